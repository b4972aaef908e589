/*
 * Hosts an image-editing screen. On creation it requests purchase info for a fixed list of product
 * IDs, and only when the SKU response arrives does it read the launch extra and show
 * EditImageFragment; it finishes if that extra is missing. Presenter-driven navigation swaps
 * sticker-preparation or gallery fragments into the same container and puts them on the back
 * stack. Picked image URIs return through onSuccess to the editor, which is found by the
 * class-name tag that setFragment assigns. Between onStart and onStop the activity listens on the
 * event bus and hands download-finished messages to the presenter.
 */
package com.obrobex.obrobex.presentation.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.android.billingclient.api.SkuDetails
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.domain.controller.argbuilders.EditFragmentBuilder
import com.obrobex.obrobex.domain.intefraces.ISaveUserTitleListener
import com.obrobex.obrobex.domain.intefraces.OnResultListener
import com.obrobex.obrobex.presentation.base.BaseActivity
import com.obrobex.obrobex.presentation.fragments.EditImageFragment
import com.obrobex.obrobex.presentation.fragments.PrepareUserStickerFragment
import com.obrobex.obrobex.presentation.fragments.SelectableGalleryFragment
import com.obrobex.obrobex.presentation.presenters.EditImageActivityPresenter
import com.obrobex.obrobex.presentation.view_interface.activity_interface.IEditImageActivity

import kotlin.jvm.JvmStatic

import moxy.presenter.InjectPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditImageActivity : BaseActivity(), IEditImageActivity, OnResultListener<List<Uri>> {

    @InjectPresenter
    lateinit var presenter: EditImageActivityPresenter

    override fun getContentViewId(): Int
        = R.layout.activity_detail

    override fun needCheckServerUpdates(): Boolean {
        return false
    }

    override fun getContainerId(): Int?
        = R.id.detail_fragment_container

    override fun getNotificationView(): AppCompatTextView {
        return findViewById(R.id.notification_top_view)
    }

    override fun getProgressView(): View {
        return findViewById<FrameLayout>(R.id.pr_bar)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is shown until this request gets an answer, because readArgs is only called from
        // onSkuListResponse.
        getProductPurchaseInfo(listOf("com.test16.font", "com.obrobex.mystickers",
                "com.obrobex.monthly", "com.obrobex.annual"))
    }

    override fun onSkuListResponse(skuDetailsHashMap: java.util.HashMap<String, SkuDetails>) {
        super.onSkuListResponse(skuDetailsHashMap)
        // Reading the args here rather than in onCreate means the editor appears only after
        // purchase details are known; if no response comes, the container stays empty.
        readArgs()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits FinishDownload delivery to the
        // started state, so no event reaches a stopped activity.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    override fun navigateToPrepareUserStickerScreen(bitmapUri: Uri, scale: Float, rotate: Float, listener: ISaveUserTitleListener) {
        val args = PrepareUserStickerFragment.ArgsBuilder()
        args.appendKeys(bitmapUri.toString(), scale, rotate)
        val target = PrepareUserStickerFragment.newInstance(args)
        // The listener is set on the fragment instance directly, not carried in the args bundle.
        target.setSaveUserTitleListener(listener)
        setFragment(target, true)
    }

    override fun navigateToSelectableGalleryFragment(maxSelectImages: Int, isSingleMode: Boolean) {
        setFragment(SelectableGalleryFragment.newInstance(maxSelectImages, isSingleMode), true)
    }

    override fun onSuccess(data: List<Uri>?) {
        // This lookup works because setFragment tags each fragment with its simple class name. If
        // the editor is absent or data is null, the result is dropped silently.
        val fragment = supportFragmentManager.findFragmentByTag(EditImageFragment::class.java.simpleName)
        (fragment as? EditImageFragment)?.let { f ->
            data?.let {
                f.showSelectedImages(it)
            }
        }
    }

    override fun onError(message: String?) {
        // A null message gives the dialog an empty body.
        showInfoDialog(getString(R.string.error), message.orEmpty())
    }

    private fun readArgs() {
        // A missing intent, missing extras or a missing DATA parcelable all close the screen.
        if (intent != null && intent.extras != null) {
            val args = intent.extras!!.getParcelable<EditFragmentBuilder<Parcelable>>(DATA)
            if (args != null) {
                // An editor restored after recreation keeps its state.
                if (supportFragmentManager.findFragmentByTag(EditImageFragment::class.java.simpleName) == null)
                    setFragment(EditImageFragment.newInstance(args))
            } else finish()
        } else finish()
    }

    private fun setFragment(fragment: Fragment, needToAddBackStack: Boolean = false) {
        // Each call replaces whatever is in the container. The editor is added without a
        // back-stack entry, while the sticker and gallery screens are added with one.
        val ft = supportFragmentManager.beginTransaction()
                .replace(getContainerId()!!, fragment, fragment.javaClass.simpleName)
        if (needToAddBackStack) ft.addToBackStack(fragment.javaClass.simpleName)
        ft.commit()

    }



    /**
     * Handlers are invoked on the main thread, so the presenter is called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.FinishDownload) {
        presenter.onFinishDownloadSet(event)
    }


    companion object {
        private const val DATA = "data"

        @JvmStatic
        fun getInstance(context: Context, data: EditFragmentBuilder<Parcelable>): Intent {
            val intent = Intent(context, EditImageActivity::class.java)
            // With SINGLE_TOP, a launch while this activity is already on top reuses the running
            // instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(DATA, data)
            return intent
        }
    }

}
