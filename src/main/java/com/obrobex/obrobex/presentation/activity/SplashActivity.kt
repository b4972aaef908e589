/*
 * Launch screen that gets storage permissions, lets the presenter start the app, then opens
 * MainActivity after a fixed delay. onResume calls the presenter's startApp, and the view
 * callbacks checkPermission and navigateToMainActivity do the permission request and the delayed
 * hand-off. Every branch of checkPermission ends in runApp with the launching intent: below
 * Marshmallow, with both permissions already granted, or once the permission dialog returns. A
 * pending hand-off is removed in onPause. The event bus subscription lasts from onCreate to
 * onDestroy.
 */
package com.obrobex.obrobex.presentation.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler

import androidx.core.app.ActivityCompat

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.presentation.base.BaseActivity
import com.obrobex.obrobex.presentation.presenters.SplashPresenter
import com.obrobex.obrobex.presentation.view_interface.activity_interface.ISplashView

import moxy.presenter.InjectPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseActivity(), ISplashView {

    @InjectPresenter
    lateinit var splashPresenter: SplashPresenter

    /**
     * Created in onCreate; it schedules the hand-off and lets onPause remove it.
     */
    private var handler: Handler? = null
    private var runnable: SplashRunnable? = null
    /**
     * Never assigned, so getContainerId always returns null for this screen.
     */
    private var containerId: Int? = null

    override fun getContainerId(): Int? = containerId

    companion object {
        /**
         * Request code passed to requestPermissions; onRequestPermissionsResult does not compare
         * against it.
         */
        private const val PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 100
        /**
         * Delay in milliseconds between navigateToMainActivity and the start of MainActivity.
         */
        private const val SPLASH_DURATION: Long = 2500
    }

    /** Overrides */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handler = Handler()
        eventBus.register(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // runApp is called whatever the outcome, so the app continues whether the permissions were
        // granted or denied.
        splashPresenter.runApp(intent)
    }

    override fun onPause() {
        super.onPause()
        // Removes a hand-off that has not run yet, so MainActivity is not started while this
        // screen is paused.
        if (runnable != null && handler != null)
            handler!!.removeCallbacks(runnable!!)
    }

    override fun onResume() {
        super.onResume()

        splashPresenter.startApp()
    }

    /** Splash View Overrides */

    override fun checkPermission() {
        // Below API 23, permissions are granted at install time, so the code goes straight to
        // runApp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either permission is missing, both are requested together.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
                )
            } else {
                splashPresenter.runApp(intent)
            }
        } else {
            splashPresenter.runApp(intent)
        }
    }

    override fun navigateToMainActivity(url: String?) {
        // The runnable is kept in a field so onPause can remove it; it runs SPLASH_DURATION (2500
        // ms) after posting.
        runnable = SplashRunnable(url)
        if (handler != null)
            handler!!.postDelayed(runnable, SPLASH_DURATION)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        eventBus.unregister(this)
    }

    /** Event Bus */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.GetNewShopData) {
        splashPresenter.saveNewShopDataFlag()
    }

    override fun getContentViewId(): Int = R.layout.activity_splash

    /** Runnable to start next Activity */

    private inner class SplashRunnable(private val url: String?) : Runnable {
        /**
         * Opens MainActivity with the optional URL and finishes the splash, so Back does not
         * return to it.
         */
        override fun run() {
            startActivity(MainActivity.getInstance(this@SplashActivity, url))
            if (handler != null) {
                handler!!.removeCallbacks(this)
            }
            finish()
        }
    }

}
