/*
 * Shows a pager with one queue fragment per sound group, named after that group, taken from a copy
 * of the list passed in.
 */
package com.syrerio.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.view.fragments.QueueView;

import java.util.ArrayList;
import java.util.List;

public class SoundGroupPagerAdapter extends FragmentStatePagerAdapter {

    private List<SoundGroup> groups = new ArrayList<>();

    public SoundGroupPagerAdapter(FragmentManager fm, List<SoundGroup> groups) {
        super(fm);
        // The copy means later edits to the caller's list don't reach the pager; getGroups returns
        // this copy, so changes meant to show must be made to it before the pager is notified.
        this.groups = new ArrayList<>(groups);
    }

    @Override
    public Fragment getItem(int pos) {
        SoundGroup group = groups.get(pos);
        return QueueView.newInstance(group.getName());
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    public List<SoundGroup> getGroups() {
        return groups;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is the pager's POSITION_NONE, so every page gets recreated on a data change
        return -2;
    }
}
