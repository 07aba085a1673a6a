/*
 * Pages through a list of media covers, creating one PlaybackView fragment per cover. A null list
 * gives no pages.
 */
package com.syrerio.view.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrerio.model.media.MediaCoverModel;
import com.syrerio.view.fragments.PlaybackView;

import java.util.List;

public class MediaCoverPagerAdapter extends FragmentStatePagerAdapter {
    private List<MediaCoverModel> covers;

    public MediaCoverPagerAdapter(FragmentManager fragmentManager, List<MediaCoverModel> covers) {
        super(fragmentManager);
        // Holds the list as given, so changes to it appear only after notifyDataSetChanged is
        // called on this adapter.
        this.covers = covers;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment for the cover at that position each time the pager asks for one.
        return PlaybackView.create(covers.get(position));
    }

    @Override
    public int getCount() {
        return covers == null ? 0 : covers.size();
    }

    // Forces every page to be recreated on a data set change.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
