/*
 * Shows one banner image as a slider page and forwards taps on it to the presenter and the host.
 * newInstance stores the banner id in the arguments. onViewCreated reads it back and asks the
 * presenter for the matching Banner. It then either loads that banner's image through the file
 * store controller or shows a placeholder. The host gets callbacks only if its context implements
 * IonBannerClickListener.
 */
package com.obrobex.obrobex.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.presenters.SliderFragmentPresenter

import javax.inject.Inject

import moxy.presenter.InjectPresenter

class SliderBannerFragment : BaseFragment() {

    companion object {

        /**
         * A null id leaves the fragment without arguments, so readArgs finds no item and the
         * placeholder image is shown.
         */
        fun newInstance(bannerId: Int?): SliderBannerFragment {
            val fragment = SliderBannerFragment()
            if (bannerId != null) {
                val bundle = Bundle()
                bundle.putInt("int_val", bannerId)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: SliderFragmentPresenter

    @Inject
    lateinit var fileStoreController: FileStoreController

    /**
     * Set in readArgs; stays null when no id was given or the presenter returned no banner for it.
     */
    private var item: Banner? = null

    private var onBannerClickListener: IonBannerClickListener? = null

    override fun getLayoutId(): Int = R.layout.fragment_banner_layout

    override fun injectView(component: ManagerComponents.ObroBexComponent) {
        component.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface gets no callbacks; the ?. calls in setUI
        // then do nothing.
        onBannerClickListener = if (context is IonBannerClickListener) context else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // readArgs must run before setUI, because setUI picks between the banner and the
        // placeholder based on item.
        readArgs()
        setUI()
    }

    private fun setUI() {
        // A local copy lets the null check smart-cast and makes the click lambda keep this exact
        // banner.
        val item = item
        if (item != null) {
            val url = item.bannerImage
            fileStoreController.setImage(url, requireView().findViewById(R.id.banner_iv))

            requireView().findViewById<AppCompatImageView>(R.id.banner_iv)
                    .setOnClickListener {
                        presenter.onBannerClick(item)
                        onBannerClickListener?.onBannerClick(item.bannerUrl, item.id)
                    }

            requireView().findViewById<AppCompatImageView>(R.id.banner_iv)
                    .setOnTouchListener { v, event ->
                        onBannerClickListener?.onBannerTouch(event)
                        // Returning false leaves the event unconsumed, so the click listener above
                        // still receives the tap.
                        return@setOnTouchListener false
                    }

        } else {
            requireView().findViewById<AppCompatImageView>(R.id.banner_iv)
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.placeholder))
        }
    }

    private fun readArgs() {
        val bundle = this.arguments
        item = bundle?.getInt("int_val")?.let { presenter.getBannerItemWithId(it) }
    }

    interface IonBannerClickListener {
        fun onBannerClick(url: String?, id: Int)
        fun onBannerTouch(event: MotionEvent?)
    }
}
