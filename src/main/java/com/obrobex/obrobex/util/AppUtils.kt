package com.obrobex.obrobex.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

import com.obrobex.obrobex.data.api.ApiConstants
import com.obrobex.obrobex.data.uiModel.PushNotificationModel

import java.util.Locale

import timber.log.Timber

object AppUtils {

    private const val LOCALE_RU = "ru"
    private const val LOCALE_EN = "en"
    private const val SLOW_SWIPE_DURATION = 1000
    private val YOUTUBE_ID = Regex("(?:youtu\\.be/|[?&]v=|/embed/|/v/)([\\w-]{11})")

    /** Content comes in Russian and English only, so any other device language reads as "en". */
    @JvmStatic
    fun getDeviceLocale(): String = if (Locale.getDefault().language == LOCALE_RU) LOCALE_RU else LOCALE_EN

    val deviceLocale: String
        @JvmName("deviceLocale") get() = getDeviceLocale()

    @JvmStatic
    fun isRuLocale(): Boolean = getDeviceLocale() == LOCALE_RU

    val isRuLocale: Boolean
        @JvmName("ruLocale") get() = isRuLocale()

    val faqPageId: Int
        get() = if (isRuLocale()) ApiConstants.PAGE_ID_FAQ_RU else ApiConstants.PAGE_ID_FAQ_EN

    val basePageId: Int
        get() = if (isRuLocale()) ApiConstants.PAGE_ID_BASIC_RU else ApiConstants.PAGE_ID_BASIC_EN

    val erasePageId: Int
        get() = if (isRuLocale()) ApiConstants.PAGE_ID_ERASER_RU else ApiConstants.PAGE_ID_ERASER_EN

    val fontPageId: Int
        get() = if (isRuLocale()) ApiConstants.PAGE_ID_FONT_RU else ApiConstants.PAGE_ID_FONT_EN

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Height of the window part not covered by the status bar or the keyboard. */
    @JvmStatic
    fun getVisibleSpace(activity: Activity): Int {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }

    /** Banners are twice as wide as high. */
    @JvmStatic
    fun getBannerHeight(context: Context): Int = getScreenWidth(context) / 2

    @JvmStatic
    fun makePagerSquareForm(activity: Activity, view: View) {
        val params = view.layoutParams
        params.height = getScreenWidth(activity)
        view.layoutParams = params
    }

    /** ViewPager keeps its Scroller private: a slower one is put in its place. */
    @JvmStatic
    fun makePagerSwipeSlowly(viewPager: ViewPager) {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(viewPager, object : Scroller(viewPager.context, DecelerateInterpolator()) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
                    super.startScroll(startX, startY, dx, dy, SLOW_SWIPE_DURATION)
                }
            })
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The video id of a YouTube link (youtu.be/ID, watch?v=ID, embed/ID), or "" when there is none. */
    @JvmStatic
    fun parseYoutubeVideoUrl(videoUrl: String?): String =
        videoUrl?.let { YOUTUBE_ID.find(it)?.groupValues?.get(1) } ?: ""

    /**
     * Reads the app's links "obrobex://type/value" (or "type/value"): the type is sets, pages or
     * templatesSet, the value an id or a title; "obrobex://templatesSet" alone means all templates.
     */
    @JvmStatic
    fun parsePushNotificationUrl(url: String): PushNotificationModel {
        val uri = Uri.parse(url)
        val parts = listOfNotNull(uri.host) + uri.pathSegments
        val value = parts.getOrNull(1)
        return PushNotificationModel(
            PushNotificationModel.Type.getTypeByValue(parts.firstOrNull() ?: ""),
            value?.toIntOrNull(),
            value?.takeIf { it.toIntOrNull() == null }
        )
    }
}
