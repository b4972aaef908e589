package com.obrobex.obrobex.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.obrobex.obrobex.presentation.fragments.SliderSetFragment

/**
 * Adapter for preview sliders set
 */

class SetPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Any non-zero data size sets the page count to 10000, so pages wrap around the images rather
     * than ending; zero images give zero pages.
     */
    var dataSize = 0
        set(value) {
            field = value
            size = if (value == 0) 0 else ADAPTER_SIZE
            notifyDataSetChanged()
        }

    private var size = 0
    private var setId: Int = 0

    fun setData(setId: Int, imagesCount: Int) {
        this.setId = setId
        this.dataSize = imagesCount
    }

    override fun getItem(position: Int): Fragment {
            // With 7 images, page 300 shows image 300 % 7 = 6; dataSize must be non-zero before
            // any page is requested.
            return getFragmentWithDataPosition(position % dataSize)
    }

    private fun getFragmentWithDataPosition(pos: Int): Fragment = SliderSetFragment.newInstance(setId, pos)

    override fun getCount(): Int = size

    override fun getItemId(position: Int): Long = (setId.toLong() shl 32) or position.toLong()

    /**
     * Every page is treated as changed, so fragments are rebuilt with the new setId after
     * notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    companion object {
        const val INIT_POSITION: Int = 300

        private const val ADAPTER_SIZE = 10000
    }

}
