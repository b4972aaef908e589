/*
 * A bottom dialog that pages through PageWrapperModel pages in a ViewPager, with left, right and
 * close controls driven by MultiPagePresenter. The "item_id" argument reaches the presenter in
 * onCreateDialog, before any view exists. Every onResume then asks the presenter to load from the
 * database and then to fetch data. The presenter moves the pager and toggles the arrows through
 * the view methods, while user swipes are reported back through swipePager, keeping page position
 * and arrow state in step.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import butterknife.OnClick
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.domain.controller.argbuilders.IntArgsBuilder
import com.obrobex.obrobex.domain.intefraces.IPagerInstructionView
import com.obrobex.obrobex.presentation.adapter.PagePagerAdapter
import com.obrobex.obrobex.presentation.base.BaseBottomDialogFragment
import com.obrobex.obrobex.presentation.presenters.MultiPagePresenter
import kotlinx.android.synthetic.main.bottom_dialog_view_pager.*
import moxy.presenter.InjectPresenter

class PagerHowToDialogFragment : BaseBottomDialogFragment(), IPagerInstructionView {

    private var pagerAdapter: PagePagerAdapter? = null
    @InjectPresenter
    lateinit var presenter: MultiPagePresenter

    override fun getDialogHeight(): Int =
        10

    override fun isStaticExpandedDialog(): Boolean =
        true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.bottom_dialog_view_pager, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs before super because DialogFragment calls onCreateDialog ahead of onCreateView, so
        // the presenter knows the page id before any view work starts.
        readArgs()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This binding wires the @OnClick methods, and without it the arrows and close button
        // would do nothing.
        ButterKnife.bind(this, view)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog reloads the pages, with the database
        // request made before getData.
        presenter.getDataFromDB()
        presenter.getData()
    }

    @OnClick(R.id.left_bottom_dialog)
    fun onLeftClick() {
        presenter.clickPagerLeft()
    }

    @OnClick(R.id.right_bottom_dialog)
    fun onRightClick() {
        presenter.clickPagerRight()
    }

    @OnClick(R.id.close_how_to)
    fun onCloseClick() {
        closeView()
    }

    private fun readArgs() {
        arguments?.apply {
            // Bundle.getInt returns 0 when "item_id" is missing.
            presenter.setCurrentPageId(getInt("item_id"))
        }
    }

    override fun navigatePagerToPosition(position: Int) {
        // Changing currentItem fires onPageSelected, so the presenter also gets swipePager for
        // moves it asked for itself.
        howto_view_pager.currentItem = position
    }

    override fun enableLeftArrow(isEnable: Boolean) {
        left_bottom_dialog.isEnabled = isEnable
    }

    override fun enableRightArrow(isEnable: Boolean) {
        right_bottom_dialog.isEnabled = isEnable
    }

    /**
     * Closing goes through the base collapsedDialog.
     */
    override fun closeView() {
        collapsedDialog()
    }

    override fun setData(pageList: List<PageWrapperModel>) {
        pageList?.apply {
            initPagerView(this)
        }
    }

    private fun initPagerView(pageList: List<PageWrapperModel>) {
        // The child fragment manager hosts the pages, so they are tied to this dialog's lifecycle.
        pagerAdapter = PagePagerAdapter(childFragmentManager, pageList)
        howto_view_pager.pageMargin = resources.getDimensionPixelSize(R.dimen.margin_3)
        howto_view_pager.adapter = pagerAdapter
        // Keeps one page on each side of the current one alive.
        howto_view_pager.offscreenPageLimit = 1
        howto_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only page selection matters here, and the scroll callbacks are left empty.
                presenter.swipePager(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    companion object {

        /**
         * The builder must supply "item_id", or readArgs passes 0.
         */
        fun newInstance(argsBuilder: IntArgsBuilder): PagerHowToDialogFragment {
            val fragment = PagerHowToDialogFragment()
            fragment.arguments = argsBuilder.build()
            return fragment
        }
    }
}
