/*
 * Makes a banner pager that seems endless: once data is set it reports 10,000 pages and wraps each
 * position onto the list of ids. Pages are PurchaseBannerFragment instances built from an id, or
 * from null when the list is empty.
 */
package com.obrobex.obrobex.presentation.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obrobex.obrobex.presentation.fragments.PurchaseBannerFragment

class PurchasePagerAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Page count shown to the pager: 0 until setData, then 10,000 even if the list is empty.
     */
    private var size = 0
    private var list: MutableList<Int> = mutableListOf()

    private fun setList(value: MutableList<Int>) {
        list = value
        size = ADAPTER_SIZE
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // For example, three ids and position 7 give index 7 % 3 = 1.
        val posInList = if (getRealCount() == 0) null else position % getRealCount()
        return getFragmentWithDataPosition(posInList)
    }

    override fun getCount(): Int = size
    fun getRealCount(): Int = list.size

    fun setData(list: List<Int>) {
        setList(list.toMutableList())
    }

    /**
     * Returns no saved state, so page fragments are not restored from it.
     */
    override fun saveState(): Parcelable? = null

    fun isNotEmpty() = getRealCount() > 0

    private fun getFragmentWithDataPosition(pos: Int?): Fragment {
        val id: Int? = pos?.let { list[it] }
        return PurchaseBannerFragment.newInstance(id)
    }

    companion object {
        private const val ADAPTER_SIZE = 10_000
    }
}
