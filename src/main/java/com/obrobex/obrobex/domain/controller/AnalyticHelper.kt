/*
 * Sends named Firebase Analytics events built from ACTION templates. logEvent strips a few
 * characters from the view name, fills the template's %s with it and %d with the number, and
 * shortens the name when the result would pass MAX_EVENT_NAME_LENGTH. The Firebase instance is
 * taken once from the injected application context.
 */
package com.obrobex.obrobex.domain.controller

import android.content.Context
import com.obrobex.obrobex.domain.dagger.ApplicationContext
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

/**
 * Class is responsible to log different analytic event
 */
class AnalyticHelper @Inject constructor(@ApplicationContext val context: Context) {
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(action: ACTION, viewName: String? = null, number: Int? = null) {
        val viewNameFormatted = prepareName(viewName)
        // A null viewName or number is formatted as the text "null", and arguments the template
        // has no placeholder for are ignored.
        var event = String.format(action.value, viewNameFormatted, number)
        if (event.length > MAX_EVENT_NAME_LENGTH) {
            // The template length, with its placeholders, is subtracted, so the cut name leaves
            // room for the fixed text. For example, with "Page_%s" (7 chars) the name is cut to 32
            // chars, giving a 37-char event.
            val realLength = MAX_EVENT_NAME_LENGTH -  action.value.length
            event = String.format(action.value, viewNameFormatted?.substring(0, realLength), number)
        }
        analytics.logEvent(event, null)
    }

    /**
     * Removes spaces, dots, hyphens and dollar signs so they never reach the event name; null
     * stays null.
     */
    private fun prepareName(viewName: String?) =
        viewName?.replace(" ", "")
            ?.replace(".", "")
            ?.replace("-", "")
            ?.replace("$", "")

    /**
     * %s takes the prepared view name and %d the number, while templates without placeholders log
     * the same fixed name every time.
     */
    enum class ACTION(val value: String) {
        BANNER_VIEWS("Banner_%s_Views"),
        BANNER_CLICK("Banner_%s_Clicks"),

        PAGE_VIEW("Page_%s"),

        DOWNLOAD_FREE_SET("Free_%s"),
        DOWNLOAD_PAID_SET("Paid_%s"),

        FONT_PURCHASE("Paid_ALL_FONTS"),
        SET_PURCHASE("Paid_%s_Purchases"),

        USER_TITLE_PURCHASE("Paid_USER_TITLES"),
        USER_TITLE_EXPIRED("USER_TITLES_Free_Expired"),

        CLICK_PAGE_BUTTON("Button_%s_%d"),

        PAGE_PURCHASE_BUTTON("Page_%s_Purchases"),

        OPEN_PAID_TEMPLATE("Paid_%s_%d"),
        OPEN_FREE_TEMPLATE("Free_%s_%d"),

        BUTTON_EXPORT_FEED("Button_EXPORT_FEED"),
        BUTTON_EXPORT_INSTAGRAM("Button_EXPORT_INSTAGRAM"),
    }

    companion object {
        /**
         * Analytic Event name maximum length
         */
        private const val MAX_EVENT_NAME_LENGTH = 39
    }
}
