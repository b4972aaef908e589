/*
 * Hosts ChooseTemplateFragment in a single container and forwards events to it and to the Moxy
 * presenter. BaseActivity takes the layout, progress view, notification view and container ID from
 * the overridden getters, and server update checks are turned off here. Between onStart and onStop
 * the activity is registered on the event bus, so FinishDownload messages reach the presenter on
 * the main thread only while it is visible. Template clicks from pager fragments go to the current
 * ChooseTemplateFragment, and every touch first clears focus and hides the keyboard.
 */
package com.obrobex.obrobex.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.domain.intefraces.IMainNotificationListener
import com.obrobex.obrobex.presentation.base.BaseActivity
import com.obrobex.obrobex.presentation.fragments.ChooseTemplateFragment
import com.obrobex.obrobex.presentation.fragments.TemplateInPagerFragment
import com.obrobex.obrobex.presentation.presenters.ChooseTemplateActivityPresenter
import com.obrobex.obrobex.presentation.view_interface.activity_interface.IChooseTemplateActivity
import com.google.firebase.crashlytics.internal.common.CommonUtils
import moxy.presenter.InjectPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseTemplateActivity : BaseActivity(), IChooseTemplateActivity,
    IMainNotificationListener,
    TemplateInPagerFragment.OnTemplateClickListener {

    /**
     * Assigned by the PresentersBinder's bind; being lateinit, reading it before that throws.
     */
    @InjectPresenter
    lateinit var presenter: ChooseTemplateActivityPresenter

    override fun getContentViewId(): Int {
        return R.layout.activity_detail
    }

    override fun getProgressView(): View {
        return findViewById<FrameLayout>(R.id.pr_bar)
    }

    override fun getNotificationView(): AppCompatTextView? {
        return findViewById(R.id.notification_top_view)
    }

    override fun getContainerId(): Int? {
        return R.id.detail_fragment_container
    }

    override fun needCheckServerUpdates(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the first creation fills the container, so a fragment restored after recreation
        // keeps its state.
        if (savedInstanceState == null) setFragment(ChooseTemplateFragment.newInstance())
    }

    override fun onTemplateClick() {
        // getContainerId never returns null here, so the !! holds; the click is dropped if any
        // other fragment occupies the container.
        val currentFragment: Fragment? = supportFragmentManager.findFragmentById(getContainerId()!!)
        if (currentFragment is ChooseTemplateFragment) {
            currentFragment.onTemplateItemClick()
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus requires at least one @Subscribe method on a registered object, which
        // onMessageEvent supplies.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    override fun showNotification(setName: String?, isSuccessful: Boolean) {
        // A null set name becomes an empty string before it reaches the base top bar.
        super.showTopBarNotification(setName.orEmpty(), isSuccessful)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.FinishDownload) {
        presenter.onFinishDownloadSet(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val mv = currentFocus
        if (mv != null) {
            mv.clearFocus()
            // This runs before the touch is dispatched, so any tap first drops the current focus
            // and the keyboard.
            CommonUtils.hideKeyboard(this, mv.rootView)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * replace with the class's simple name as tag keeps one fragment in the container; commit is
     * applied asynchronously.
     */
    private fun setFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(getContainerId()!!, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    companion object {
        fun getInstance(context: Context): Intent {
            val intent = Intent(context, ChooseTemplateActivity::class.java)
            // NEW_TASK allows starting this activity from a non-activity context such as a
            // service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
