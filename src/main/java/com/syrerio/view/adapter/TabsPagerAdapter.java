/*
 * Supplies the three steps of adding a sound group as pager pages, creating a new fragment for
 * index 0, 1 or 2.
 */
package com.syrerio.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupFirstFragment;
import com.syrerio.view.fragments.soundgroups.AddSoundGroupSecondFragment;
import com.syrerio.view.fragments.soundgroups.AddSoundGroupThirdFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return AddSoundGroupFirstFragment.newInstance();
            case 1:
                return AddSoundGroupSecondFragment.newInstance();
            case 2:
                return AddSoundGroupThirdFragment.newInstance();
        }

        // Any index outside 0 to 2 gets null; a count of 3 keeps the pager from asking for one.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem.
        return 3;
    }

}
