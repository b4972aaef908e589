/*
 * Binds a banner row by handing setup, touch input and teardown to the BannerListItemView found by
 * id in the item view. The fragment manager and MvpDelegate given at construction are kept and
 * passed to initView on bind, handleMotionEvent relays touches, and unbindData calls
 * removeHandler.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.homeTab

import android.net.Uri
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.FragmentManager

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.view.BannerListItemView

import moxy.MvpDelegate

class BannerHolder(v: View, fragmentManager: FragmentManager? = null, delegate: MvpDelegate<*>? = null) :
        BaseViewHolder<Uri>(v) {

    private val childFragmentManager: FragmentManager? = fragmentManager
    private val mvpDelegate: MvpDelegate<*>? = delegate

    /**
     * The Uri argument is not read. Each method looks the view up again by id, and a null manager
     * or delegate is passed on unchanged.
     */
    override fun bindData(data: Uri) {
        val bannerListItemView: BannerListItemView =
                itemView.findViewById(R.id.banner_list_item) as BannerListItemView
        bannerListItemView.initView(childFragmentManager, mvpDelegate)
    }

    fun handleMotionEvent(motionEvent: MotionEvent) {
        val bannerListItemView: BannerListItemView =
                itemView.findViewById(R.id.banner_list_item) as BannerListItemView
        bannerListItemView.newMotionEvent(motionEvent)
    }

    override fun unbindData() {
        val bannerListItemView: BannerListItemView =
                itemView.findViewById(R.id.banner_list_item) as BannerListItemView
        bannerListItemView.removeHandler()
    }

}
