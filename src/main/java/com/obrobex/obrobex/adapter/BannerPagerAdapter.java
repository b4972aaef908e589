/*
 * Feeds banner fragments to a ViewPager as an endless-looking loop: it reports 10,000 pages
 * whenever banners exist and maps each page onto the list by remainder.
 */
package com.obrobex.obrobex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrobex.obrobex.api.model.Banner;
import com.obrobex.obrobex.fragments.SliderBannerFragment;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends FragmentPagerAdapter {
    private static final int ADAPTER_SIZE = 10_000;
    private List<Banner> dataBanners = new ArrayList<>();

    public BannerPagerAdapter(FragmentManager fm, List<Banner> setList) {
        super(fm);
        dataBanners = setList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        int dataSize = dataBanners.size();
        if (!dataBanners.isEmpty()) {
            // With 3 banners, page 7 gives 7 % 3 = 1, so it shows the second banner's id.
            int pos = position % dataSize;
            mFragment = SliderBannerFragment.newInstance(new SliderBannerFragment.ArgsBuilder()
                    .appendKey(dataBanners.get(pos).getId()));
        }
        return mFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild its pages on every notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return dataBanners.isEmpty() ? 0 : ADAPTER_SIZE;
    }

}
