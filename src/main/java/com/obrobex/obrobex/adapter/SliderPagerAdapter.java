/*
 * Supplies the fragments for a looping slider that shows either banners or sets. The pager reports
 * a fixed large page count, and getItem wraps each position by the data size to pick a fragment.
 * Banner pages look up an id in a list that updateAdapterData supplies later. Set pages get the
 * set id and the wrapped index.
 */
package com.obrobex.obrobex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obrobex.obrobex.api.model.Banner;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.fragments.SliderBannerFragment;
import com.obrobex.obrobex.fragments.SliderSetFragment;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class SliderPagerAdapter<T extends RealmObject> extends FragmentStatePagerAdapter {

    // Large page count so the slider appears to loop; positions wrap by dataSize
    private final static int ADAPTER_SIZE = 10000;

    private Class objectClass;
    private List<Banner> dataBanners = new ArrayList<>();
    private int dataSize;
    private int setId;

    public SliderPagerAdapter(FragmentManager fm, int dataSize, Class<T> objectClass) {
        super(fm);
        this.dataSize = dataSize;
        this.objectClass = objectClass;
    }

    public SliderPagerAdapter(FragmentManager fm, int dataSize, Class<T> objectClass, int setId) {
        super(fm);
        this.dataSize = dataSize;
        this.objectClass = objectClass;
        this.setId = setId;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        if (dataSize != 0) {

            // Wraps the pager position into the data range: with dataSize 3, position 7 gives page
            // 1.
            int pos = position % dataSize;

            // The page type is chosen by comparing the simple name of the constructor's class
            // argument with Banner and Sets.
            if (objectClass.getSimpleName().equals(Banner.class.getSimpleName()) && !dataBanners.isEmpty()) {

                fragment = SliderBannerFragment.newInstance(
                        new SliderBannerFragment.ArgsBuilder()
                                .appendKey(dataBanners.get(pos).getId()));

            } else if (objectClass.getSimpleName().equals(Sets.class.getSimpleName())) {

                fragment = SliderSetFragment.newInstance(
                        new SliderSetFragment.ArgsBuilder()
                                .appendKey(setId, pos));
            }
        }
        return fragment;

    }

    public void updateAdapterData(List<Banner> dataBanners) {

        // Banner lookups index this list with positions below dataSize, so it needs at least
        // dataSize entries.
        this.dataBanners = dataBanners;
        notifyDataSetChanged();

    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all fragments instead of
        // keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return ADAPTER_SIZE;
    }
}
