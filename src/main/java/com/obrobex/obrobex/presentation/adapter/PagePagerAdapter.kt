/*
 * Serves one PageFragment per PageWrapperModel and passes the item to it as a parcelable argument.
 * Only the page on screen is resumed.
 */
package com.obrobex.obrobex.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.domain.controller.argbuilders.ParcelableArgsBuilder
import com.obrobex.obrobex.presentation.fragments.PageFragment

class PagePagerAdapter(
    fm: FragmentManager,
    private val data: List<PageWrapperModel>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment =
        PageFragment.newInstance(ParcelableArgsBuilder<PageWrapperModel>().appendKey(data[position]))

    override fun getCount(): Int = data.size
    /**
     * Every page reports POSITION_NONE, so a data set change rebuilds all pages instead of keeping
     * the existing fragments.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
}
