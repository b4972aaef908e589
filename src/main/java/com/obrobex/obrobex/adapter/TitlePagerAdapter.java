/*
 * Builds one GridTitleRecycleFragment page per Sets entry, passing that set's id as the
 * ArgsBuilder key. updateTitlePager swaps in the new list reference and notifies; since
 * getItemPosition returns POSITION_NONE, the pager treats every existing page as gone and
 * instantiates pages again.
 */
package com.obrobex.obrobex.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.fragments.GridTitleRecycleFragment;

import java.util.List;

public class TitlePagerAdapter extends FragmentPagerAdapter {

    private List<Sets> setsList;

    public TitlePagerAdapter(FragmentManager fm, List<Sets> setsList) {
        super(fm);
        this.setsList = setsList;
    }

    public void updateTitlePager(List<Sets> setsList ){
        this.setsList = setsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and finds its fragments by this id, so two sets with the same
        // id would map to one fragment.
        return setsList.get(position).getId();
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        return GridTitleRecycleFragment.newInstance(new GridTitleRecycleFragment.ArgsBuilder()
                .appendKey(setsList.get(position).getId()));
    }

    @Override
    public int getCount() {
        return setsList.size();
    }
}
