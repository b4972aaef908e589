/*
 * Pages template cover fragments in an endless loop. While there is data, the count is fixed at a
 * large value and each position maps to data[position % realCount]. Each data change bumps a
 * generation counter that feeds getItemId, so pages are rebuilt rather than reused across data
 * sets.
 */
package com.obrobex.obrobex.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.obrobex.obrobex.domain.controller.argbuilders.StringArgsBuilder
import com.obrobex.obrobex.presentation.fragments.TemplateInPagerFragment

class TemplatePagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        /**
         * The count stays at 10000 whenever there is data, so the pager can keep scrolling.
         */
        private const val ADAPTER_SIZE = 10000
    }

    private var size = 0

    private var generation = 0L

    private var data: List<TemplateWrapper> = ArrayList()

    private fun setData(models: List<TemplateWrapper>) {
        data = models
        size = if (models.isEmpty()) 0 else ADAPTER_SIZE
        // New ids make FragmentPagerAdapter, which keys fragments by item id, create fresh pages
        // for the new data.
        generation++
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // Reached only with non-empty data, since the count is 0 otherwise; with 3 models,
        // position 7 shows data[1].
        return getFragmentWithDataPosition(
            (position % realCount)
        )
    }

    private fun getFragmentWithDataPosition(pos: Int): Fragment {
        return TemplateInPagerFragment.newInstance(
            StringArgsBuilder().appendKey(
                data[pos].coverImage ?: ""
            )
        )
    }

    override fun getCount(): Int {
        return size
    }

    override fun getItemId(position: Int): Long {
        // Positions stay below 10000, so ids never collide across generations: generation 2 at
        // position 37 gives 20037.
        return generation * ADAPTER_SIZE + position
    }

    val realCount: Int
        get() = data.size

    fun updateData(dataModels: List<TemplateWrapper>) {
        // The list is copied, so later changes to the caller's list do not reach the pager.
        setData(dataModels.toMutableList())
    }

    override fun getItemPosition(item: Any): Int {
        // Every page is dropped and rebuilt on notifyDataSetChanged.
        return POSITION_NONE
    }
}
