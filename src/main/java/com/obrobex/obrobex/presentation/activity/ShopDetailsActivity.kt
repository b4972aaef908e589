/*
 * Shows the shop detail screen for one item as a single fragment in a fixed container. The caller
 * launches it with the intent from getInstance, which carries the item model as a Parcelable
 * extra. Only after the base class delivers the purchase history does readArgs pass that model to
 * the presenter. The set, page and template fragment methods of the view interface each replace
 * the container's fragment. Download-finished events reach the presenter over the event bus only
 * while the activity is started, and internal link clicks return the URL to the caller as the
 * activity result.
 */
package com.obrobex.obrobex.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.android.billingclient.api.Purchase
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.domain.intefraces.IMainNotificationListener
import com.obrobex.obrobex.domain.intefraces.InnAppNavigation
import com.obrobex.obrobex.presentation.base.BaseActivity
import com.obrobex.obrobex.presentation.fragments.DetailPageFragment
import com.obrobex.obrobex.presentation.fragments.SetDetailFragment
import com.obrobex.obrobex.presentation.fragments.TemplateDetailFragment
import com.obrobex.obrobex.presentation.fragments.TemplateInPagerFragment
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel
import com.obrobex.obrobex.presentation.presenters.ShopDetailActivityPresenter
import com.obrobex.obrobex.presentation.view_interface.activity_interface.IShopDetailsActivity

import moxy.presenter.InjectPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopDetailsActivity : BaseActivity(), IShopDetailsActivity,
    IMainNotificationListener,
    TemplateInPagerFragment.OnTemplateClickListener,
    InnAppNavigation {

    @InjectPresenter
    lateinit var presenter: ShopDetailActivityPresenter

    private val containerId = R.id.detail_fragment_container

    /** Instances */

    companion object {
        /**
         * Extra key shared by getInstance, which writes the model, and readArgs, which reads it
         * back; both must use this same string.
         */
        private const val DATA: String = "data"
        fun getInstance(context: Context, data: ShopDetailItemModel): Intent {
            val intent = Intent(context, ShopDetailsActivity::class.java)
            // The cast selects the Parcelable overload of putExtra, matching the getParcelable
            // call in readArgs.
            intent.putExtra(DATA, data as Parcelable)
            return intent
        }
    }

    enum class TYPE {
        SET, TEMPLATE, PAGE
    }

    /** Overrides */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The base handling runs first, then the arguments are read, so the presenter receives the
     * model only after purchase history has come back.
     */
    override fun onPurchaseHistoryResponse(purchasedList: List<Purchase>) {
        super.onPurchaseHistoryResponse(purchasedList)
        readArgs()
    }

    /**
     * Looks up the detail fragment by the simple class name that setFragment uses as its tag; if
     * no TemplateDetailFragment is present, the as? cast and ?. call make this do nothing.
     */
    override fun onTemplateClick() {
        val fragment =
            supportFragmentManager.findFragmentByTag(TemplateDetailFragment::class.java.simpleName)
        (fragment as? TemplateDetailFragment)?.onTemplateItemClick()
    }

    override fun getProgressView(): View = findViewById<FrameLayout>(R.id.pr_bar)

    override fun getNotificationView(): AppCompatTextView = findViewById(R.id.notification_top_view)

    override fun getContentViewId() = R.layout.activity_detail

    override fun getContainerId(): Int? = containerId

    override fun needCheckServerUpdates(): Boolean = false

    /**
     * A null set name is shown as an empty string rather than passed on as null.
     */
    override fun showNotification(setName: String?, isSuccessful: Boolean) {
        showTopBarNotification(setName.orEmpty(), isSuccessful)
    }

    /** Fragments */

    override fun setSetDetailFragment(setId: Int, isMyProduct: Boolean) {
        setFragment(SetDetailFragment.newInstance(setId, isMyProduct))
    }

    override fun setPageDetailFragment(pageId: Int) {
        setFragment(DetailPageFragment.newInstance(pageId))
    }

    override fun setTemplateDetailFragment(templateId: Int, isMyProduct: Boolean) {
        setFragment(TemplateDetailFragment.newInstance(templateId, isMyProduct))
    }

    /** Event Bus */

    override fun onStart() {
        super.onStart()
        // Registration here and unregistration in onStop are paired, so bus events sent while the
        // activity is stopped are not delivered to it.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so the presenter may update views from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.FinishDownload) {
        presenter.onFinishDownloadSet(event)
    }

    /** Inner App Navigation */

    override fun onInternalUrlClick(url: String?) {
        // Hands the URL back to the caller under "internal_url" and closes this screen.
        val intent = Intent()
        intent.putExtra("internal_url", url)
        setResult(RESULT_OK, intent)
        finish()
    }

    /** Helpers */

    private fun readArgs() {
        // Finishes the screen when there are no extras or no model under DATA, so
        // presenter.setData only ever receives a non-null model.
        val intent = intent
        if (intent == null || intent.extras == null)
            finish()
        else {
            val data: ShopDetailItemModel? = intent.extras!!.getParcelable(DATA)
            if (data != null)
                presenter.setData(data)
            else finish()
        }
    }

    /**
     * replace leaves at most one detail fragment in the container. The tag is the fragment's
     * simple class name, which onTemplateClick relies on. commit is asynchronous, so the new
     * fragment cannot be found by tag until the transaction has run.
     */
    private fun setFragment(fragment: Fragment) {
        val fm = supportFragmentManager.beginTransaction()

        fm.replace(
            containerId!!,
            fragment,
            fragment.javaClass.simpleName
        ).commit()
    }

}
