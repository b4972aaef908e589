/*
 * Shows one template cover image inside a pager and forwards taps on it to the hosting context.
 * newInstance packs a StringArgsBuilder into the fragment arguments, and onViewCreated passes
 * those arguments to the Moxy-injected presenter. loadBitmap, required by ITemplateInPagerView,
 * draws a URL into the cover with Glide. The presenter and the ButterKnife-bound view must be
 * ready before onViewCreated uses them.
 */
package com.obrobex.obrobex.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import butterknife.BindView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.controller.argbuilders.StringArgsBuilder
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.domain.intefraces.ITemplateInPagerView
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.presenters.TemplateInPagerPresenter
import com.obrobex.obrobex.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import moxy.presenter.InjectPresenter

class TemplateInPagerFragment : BaseFragment(), ITemplateInPagerView {

    @InjectPresenter
    lateinit var presenter: TemplateInPagerPresenter

    @BindView(R.id.template_in_pager_cover)
    lateinit var ivTemplateItem: ImageView

    private var listener: OnTemplateClickListener? = null

    override fun getLayoutId() = R.layout.fragment_template_in_pager

    override fun injectView(component: ManagerComponents.ObroBexComponent) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnTemplateClickListener leaves listener null, and taps on
        // the cover then do nothing.
        listener = context as? OnTemplateClickListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Bundle is nullable and is passed on unchanged, for example when the fragment was
        // created without newInstance.
        presenter.setParams(arguments)
        ivTemplateItem.setOnClickListener { listener?.onTemplateClick() }
    }

    override fun loadBitmap(url: String, cornerRadius: Int) {
        // Skips loading while the fragment has no context. The image is sized to the full screen
        // width and height, cached on disk as the transformed resource, rounded by cornerRadius
        // pixels and cross-faded in.
        context?.let {
            Glide
                .with(ivTemplateItem)
                .load(url)
                .override(AppUtils.getScreenWidth(it), AppUtils.getScreenHeight(it))
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .transform(RoundedCorners(cornerRadius))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivTemplateItem)
        }
    }

    interface OnTemplateClickListener { fun onTemplateClick() }

    companion object {
        /**
         * Fragment arguments are restored when the system recreates the fragment, so the presenter
         * receives the same parameters after recreation.
         */
        fun newInstance(builder: StringArgsBuilder): TemplateInPagerFragment {
            val fragment = TemplateInPagerFragment()
            fragment.arguments = builder.build()
            return fragment
        }
    }
}
