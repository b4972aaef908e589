package com.obrobex.obrobex.domain.controller

import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.util.AppUtils

object PlaceholderFabric {

    private const val PLACEHOLDER_CUSTOM_TEXT_RU = "Нажмите\nдважды"
    private const val PLACEHOLDER_CUSTOM_TEXT_EN = "Double tap\nto edit"
    private const val LOCALE_EN = "en"

    /**
     * Exact comparison, so only the plain "en" locale string counts as English.
     */
    private fun isEnPhoneLocale() :Boolean = AppUtils.getDeviceLocale() == LOCALE_EN

    /**
     * @param font - font the placeholder is shown with
     * @return return caption PLACEHOLDER_CUSTOM_TEXT_RU or PLACEHOLDER_CUSTOM_TEXT_EN depend on
     * phone locale and font locale
     */
    @JvmStatic
    fun getTitlePlaceholder(font: Fonts): String {
         // Caps-only fonts get the upper-cased text.
         return if (font.isOnlyCaps)  capsText(font) else notCapsText(font)
    }

    private fun capsText(font: Fonts) :String {
        // English is chosen if either the font or the phone is English. Russian is used only when
        // neither is.
        return if (isEnFontLocale(font) || isEnPhoneLocale()) {
            PLACEHOLDER_CUSTOM_TEXT_EN.toUpperCase()
        } else {
            PLACEHOLDER_CUSTOM_TEXT_RU.toUpperCase()
        }
    }

    private fun notCapsText(font: Fonts) :String {
        return if (isEnFontLocale(font) || isEnPhoneLocale()) {
            PLACEHOLDER_CUSTOM_TEXT_EN
        } else {
            PLACEHOLDER_CUSTOM_TEXT_RU
        }
    }


    /**
     * @param font - font of the template text
     * @param text - text string
     * @return return text string, in capitals if the font is caps-only
     */
    fun getTemplatePlaceholder(font: Fonts, text: String): String {
        return if (font.isOnlyCaps) text.toUpperCase() else text
    }

    @JvmStatic
    fun isPlaceholder(text: String): Boolean {
        // The check ignores case, so the upper-cased caps variants still count. The line break
        // must match too.
        return text.toLowerCase() ==  PLACEHOLDER_CUSTOM_TEXT_EN.toLowerCase() || text.toLowerCase() == PLACEHOLDER_CUSTOM_TEXT_RU.toLowerCase()
    }

    /**
     * A null font counts as not English.
     */
    private fun isEnFontLocale(font :Fonts?) :Boolean {
        return if (font != null) {
            font.language == LOCALE_EN
        } else {
            false
        }
    }

}
