/*
 * Pages one AlarmView fragment per SpeakerModel, using a copy of the speaker list taken at
 * construction. getItemPosition returns POSITION_NONE for every fragment, so each
 * notifyDataSetChanged makes the pager drop its fragments and rebuild them through getItem.
 */
package com.syrerio.view.devices;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.view.fragments.AlarmView;

import java.util.ArrayList;
import java.util.List;

public class SpeakerPagerAdapter extends FragmentStatePagerAdapter {

    private List<SpeakerModel> speakers;

    public SpeakerPagerAdapter(FragmentManager fragmentManager, List<SpeakerModel> speakers) {
        super(fragmentManager);
        // The copy means later changes to the caller's list do not reach the pager; a new adapter
        // is needed to show them.
        this.speakers = new ArrayList<>(speakers);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for each request, holding the speaker at that index of the
        // copied list.
        return AlarmView.newInstance(speakers.get(position));
    }

    @Override
    public int getCount() {
        return speakers == null ? 0 : speakers.size();
    }

    @Override
    public int getItemPosition(Object item) {
        // No fragment keeps its position across a data change, so every page is recreated.
        return POSITION_NONE;
    }
}
