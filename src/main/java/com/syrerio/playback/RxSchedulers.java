package com.syrerio.playback;

import io.reactivex.CompletableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * All three use the scheduler from Schedulers.io(); only the observable variant calls subscribeOn.
 */
public class RxSchedulers {
    public static <T> SingleTransformer<T, T> observeOnIo() {
        return single -> single.subscribeOn(Schedulers.io());
    }

    public static CompletableTransformer completableObserveOnIo() {
        return completable -> completable.subscribeOn(Schedulers.io());
    }

    public static <T> ObservableTransformer<T, T> subscribeOnIo() {
        return observable -> observable.subscribeOn(Schedulers.io());
    }

    public static <T> SingleTransformer<T, T> applySingle() {
        return observeOnIo();
    }

    public static CompletableTransformer applyCompletable() {
        return completableObserveOnIo();
    }

    public static <T> ObservableTransformer<T, T> applyObservable() {
        return subscribeOnIo();
    }
}
