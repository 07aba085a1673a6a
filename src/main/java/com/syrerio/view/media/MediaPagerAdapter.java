/*
 * Pages through an observable list of media items, with one VolumeView fragment per item. The
 * constructor subscribes to the list so that any insert, remove, move or change calls
 * notifyDataSetChanged. getItemPosition then makes the pager recreate every page. Each page
 * receives its item, its position and the shared item listener.
 */
package com.syrerio.view.media;

import android.databinding.ObservableList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrerio.callback.IndexedConsumer;
import com.syrerio.model.media.MediaModel;
import com.syrerio.view.fragments.VolumeView;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    private ObservableList<MediaModel> items;
    private final IndexedConsumer<MediaModel> itemListener;

    public MediaPagerAdapter(FragmentManager fragmentManager, ObservableList<MediaModel> items,
                             IndexedConsumer<MediaModel> itemListener) {
        super(fragmentManager);
        this.items = items;
        // Any change to the list refreshes all pages.
        this.items.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<MediaModel>>() {
            @Override
            public void onChanged(ObservableList<MediaModel> mediaModels) {
                MediaPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<MediaModel> mediaModels, int i, int i1) {
                MediaPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(ObservableList<MediaModel> mediaModels, int i, int i1) {
                MediaPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(ObservableList<MediaModel> mediaModels, int i, int i1, int i2) {
                MediaPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<MediaModel> mediaModels, int i, int i1) {
                MediaPagerAdapter.this.notifyDataSetChanged();
            }
        });
        this.itemListener = itemListener;
    }

    @Override
    public Fragment getItem(int position) {
        // The page's position is fixed when it is created. Every list change recreates all pages,
        // so that position stays current.
        VolumeView volumeView = VolumeView.create(items.get(position), position);
        volumeView.setListener(itemListener);
        return volumeView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    // Forces every page to be recreated on a data set change.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
