package com.doctoror.rxcursorloader;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import io.reactivex.Observable;

/**
 * Stand-in for RxCursorLoader (com.doctoror.rxcursorloader), which no registry here serves: an
 * Observable that queries the resolver on subscribe and again whenever the queried content
 * changes, closing the cursor it emitted before; only the members the app calls.
 */
public final class RxCursorLoader {

    private RxCursorLoader() {
    }

    public static Observable<Cursor> create(ContentResolver resolver, Query query) {
        return Observable.create(emitter -> {
            Cursor[] last = new Cursor[1];
            Runnable load = () -> {
                Cursor cursor = resolver.query(query.contentUri, query.projection, query.selection, null, query.sortOrder);
                if (last[0] != null) {
                    last[0].close();
                }
                last[0] = cursor;
                if (cursor != null) {
                    emitter.onNext(cursor);
                }
            };
            ContentObserver observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    load.run();
                }
            };
            resolver.registerContentObserver(query.contentUri, true, observer);
            emitter.setCancellable(() -> {
                resolver.unregisterContentObserver(observer);
                if (last[0] != null) {
                    last[0].close();
                }
            });
            load.run();
        });
    }

    public static final class Query {
        private Uri contentUri;
        private String[] projection;
        private String selection;
        private String sortOrder;

        public static final class Builder {
            private final Query query = new Query();

            public Builder setContentUri(Uri contentUri) {
                query.contentUri = contentUri;
                return this;
            }

            public Builder setProjection(String[] projection) {
                query.projection = projection;
                return this;
            }

            public Builder setSelection(String selection) {
                query.selection = selection;
                return this;
            }

            public Builder setSortOrder(String sortOrder) {
                query.sortOrder = sortOrder;
                return this;
            }

            public Query create() {
                return query;
            }
        }
    }
}
