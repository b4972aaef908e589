/*
 * Supplies one SliderSetFragment per page for a single set, keyed by the set id and a slide index
 * wrapped into the range 0 to dataSize-1. Whenever there is data, getCount reports a large fixed
 * size, so swiping can go on while the pages repeat the same dataSize slides.
 */
package com.obrobex.obrobex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrobex.obrobex.fragments.SliderSetFragment;

/**
 * The pager looks endless: getCount is fixed while there is data and positions wrap over dataSize entries.
 */
public class SetPagerAdapter extends FragmentPagerAdapter {
    private final static int ADAPTER_SIZE = 10000; // некий, заведомо бОльший размер списка
    private int setId;
    private int dataSize = 0;

    public SetPagerAdapter(FragmentManager fm, int dataSize, int setId) {
        super(fm);
        this.dataSize = dataSize;
        this.setId = setId;
    }


    @Override
    public Fragment getItem(int position) {
        if (dataSize > 0) {
            // Wraps the page number into the real data; for example, dataSize 4 and page 9 give
            // slide 1.
            int pos = position % dataSize;
            Fragment fragment = SliderSetFragment.newInstance(new SliderSetFragment.ArgsBuilder()
                    .appendKey(setId, pos));

            return fragment;
        } else
            return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of keeping the existing fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return dataSize > 0 ? ADAPTER_SIZE : 0;


    }
}
