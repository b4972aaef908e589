/*
 * Feeds a ViewPager a slideshow of banners that seems endless. Once data arrives, the reported
 * page count is fixed, and each page position wraps onto the real banner list by modulo to build a
 * SliderBannerFragment from that banner's id.
 */
package com.obrobex.obrobex.presentation.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.presentation.fragments.SliderBannerFragment

/**
 * Адаптер для слайдшоу баннеров
 *
 */
class BannerPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * This stays 0 until the first updateData call, so the pager shows no pages before data
     * arrives.
     */
    private var size = 0
    private var dataBanners: MutableList<Banner> = mutableListOf()

    private fun setDataBanners(value: List<Banner>) {
        dataBanners = value.toMutableList()
        size = ADAPTER_SIZE
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // For example, with 3 banners page 7 maps to banner 7 % 3 = 1. With no banners, every page
        // gets a fragment built with a null id.
        val dataPosition: Int? = if (realCount == 0) null else position % realCount
        return getFragmentWithDataPosition(dataPosition)
    }

    private fun getFragmentWithDataPosition(pos: Int?): Fragment {
        val id = if (pos != null) dataBanners[pos].id else null
        return SliderBannerFragment.newInstance(id)
    }

    override fun getCount(): Int {
        return size
    }

    //реальный размер
    val realCount: Int
        get() = dataBanners.size

    fun updateData(bannerList: List<Banner>) {
        setDataBanners(bannerList)
    }

    @Suppress("unused")
    fun getBanner(position: Int): Banner {
        val pos = position % realCount
        return dataBanners[pos]
    }

    fun isNotEmpty(): Boolean {
        return realCount > 0
    }

    /**
     * Returning null means the pager keeps no saved fragment state to restore later.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    companion object {
        private const val ADAPTER_SIZE = 10000
    }

}
