/*
 * Shows one drawable resource, passed in the arguments, in the banner_iv image view. newInstance
 * stores the resource id under a private key, and onViewCreated reads it back and sets it once the
 * view exists. Dagger fills FileStoreController through injectView with the ObroBex component.
 */
package com.obrobex.obrobex.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.presentation.base.BaseFragment
import javax.inject.Inject

class PurchaseBannerFragment : BaseFragment() {

    @Inject
    lateinit var fileStoreController : FileStoreController

    override fun injectView(component: ManagerComponents.ObroBexComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // getInt gives 0 when the key is missing or newInstance stored null, and that 0 is
            // passed on to setImage.
            val int_val = it.getInt(IMAGE)
            setImage(int_val)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_banner_layout

    companion object {
        private const val IMAGE = "int_val"

        fun newInstance(@DrawableRes drawableRes: Int?): PurchaseBannerFragment =
            PurchaseBannerFragment().apply {
                arguments = bundleOf(IMAGE to drawableRes)
            }
    }

    /**
     * Needs the view, so it can run only from onViewCreated or later.
     */
    private fun setImage(id: Int) {
        val imageView = requireView().findViewById<AppCompatImageView>(R.id.banner_iv)
        imageView.setImageResource(id)
    }

}
