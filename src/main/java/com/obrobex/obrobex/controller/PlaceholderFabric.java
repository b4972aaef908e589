/*
 * Picks the placeholder text for a font. It uses English if either the font's language or the
 * device locale is "en", and Russian otherwise. The text is upper-cased when the font is
 * caps-only.
 */
package com.obrobex.obrobex.controller;

import com.obrobex.obrobex.api.model.Fonts;
import com.obrobex.obrobex.util.AppUtils;

public class PlaceholderFabric {

    /**
     * Each text holds a newline, so the placeholder always shows as two lines.
     */
    public static final String PLACEHOLDER_CUSTOM_TEXT_RU = "Нажмите\nдважды";
    public static final String PLACEHOLDER_CUSTOM_TEXT_EN = "Double tap\nto edit";
    private static final String LOCALE_EN = "en";

    /**
     * Requires a non-null fonts, because isOnlyCaps is called on it before any null check.
     */
    public static String getPlaceholder(Fonts fonts) {
        String content;
        if (fonts.isOnlyCaps()) {
            // Example: a caps-only font with language "en" yields "DOUBLE TAP\nTO EDIT".
            content = (isEnFontLocale(fonts) || isEnPhoneLocale())
                    ?
                    PLACEHOLDER_CUSTOM_TEXT_EN.toUpperCase()
                    :
                    PLACEHOLDER_CUSTOM_TEXT_RU.toUpperCase();
        } else {
            content = (isEnFontLocale(fonts) || isEnPhoneLocale())
                    ?
                    PLACEHOLDER_CUSTOM_TEXT_EN
                    :
                    PLACEHOLDER_CUSTOM_TEXT_RU;
        }
        return content;
    }

    private static boolean isEnFontLocale(Fonts fonts) {
        // The comparison is exact, so a language value of "EN" or "en-US" does not count as
        // English here.
        return fonts != null ? fonts.getLanguage().equals(LOCALE_EN) : false;
    }

    private static boolean isEnPhoneLocale() {
        return AppUtils.getDeviceLocale().equals(LOCALE_EN);
    }
}
