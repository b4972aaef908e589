/*
 * Shows one page by id, with an optional back button. newInstance packs the id and the flag into
 * arguments, onCreate reads them back, and onViewCreated sets the back button's visibility and
 * asks PageDetailPresenter for the page. The presenter answers through setData, which fills the
 * title and swaps in a child PageFragment built from the same model. Arguments must be read in
 * onCreate, before onViewCreated passes pageId on.
 */
package com.obrobex.obrobex.presentation.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import butterknife.OnClick

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.domain.controller.argbuilders.ParcelableArgsBuilder
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.presenters.PageDetailPresenter
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IDetailPageView

import moxy.presenter.InjectPresenter

class DetailPageFragment : BaseFragment(), IDetailPageView {

    @InjectPresenter
    lateinit var pageDetailPresenter: PageDetailPresenter

    /**
     * These defaults last only when arguments is null; a bundle that lacks the keys gives 0 and
     * false instead.
     */
    private var pageId = 0
    private var withBackButton = true

    override fun getLayoutId(): Int = R.layout.fragment_page_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArgs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackButton()
        pageDetailPresenter.getData(pageId)
    }

    private fun setBackButton() {
        // Runs from onViewCreated, so view is set here; GONE also frees the button's layout space.
        view!!.findViewById<AppCompatImageView>(R.id.page_detail_back).visibility =
            if (withBackButton) View.VISIBLE else View.GONE
    }

    /**
     * Needs the view to exist, since both steps look up or fill views inside it.
     */
    override fun setData(pageWrapperModel: PageWrapperModel) {
        view!!.findViewById<AppCompatTextView>(R.id.page_title).text = pageWrapperModel.name
        addPageFragment(pageWrapperModel)
    }

    @OnClick(R.id.page_detail_back)
    fun onBackClick() {
        // The safe call skips the back action when the fragment is not attached to an activity.
        activity?.onBackPressed()
    }

    private fun readArgs() {
        arguments?.let {
            pageId = it.getInt("int_val")
            withBackButton = it.getBoolean("bool_val")
        }
    }

    /**
     * Each call replaces the PageFragment in page_container and keeps a single back stack entry
     * for it under PageFragment.TAG.
     */
    private fun addPageFragment(pageWrapperModel: PageWrapperModel) {
        val bundle = ParcelableArgsBuilder<PageWrapperModel>()
            .appendKey(pageWrapperModel, null)
        val fragment = PageFragment.newInstance(bundle)
        // The inclusive pop removes the entry named PageFragment.TAG and everything above it. Pops
        // and commits are queued in order, so the old entry is gone before the new one is added.
        childFragmentManager.popBackStack(PageFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager.beginTransaction()
            .replace(R.id.page_container, fragment, PageFragment.TAG)
            .addToBackStack(PageFragment.TAG)
            .commit()
    }

    companion object {
        /**
         * The keys must match those read in readArgs; withBackButton defaults to true.
         */
        fun newInstance(pageId: Int, withBackButton : Boolean = true): DetailPageFragment {
            val fragment = DetailPageFragment()
            val bundle = Bundle()
            bundle.putInt("int_val", pageId)
            bundle.putBoolean("bool_val", withBackButton)
            fragment.arguments = bundle
            return fragment
        }
    }

}
