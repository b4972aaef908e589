/*
 * Holds the fixed strings and numbers that the networking layer and the app share: header names
 * and values, endpoint paths relative to the API base address, store product ids, page and font
 * ids, aspect ratios and outside links. RESTService reads the path constants inside its
 * annotations, so they must stay compile-time constants.
 */
package com.obrobex.obrobex.data.api

class ApiConstants {
    companion object {
        const val HEADER_CONTENT_TYPE: String = "Content-Type"
        const val HEADER_CONTENT_VALUE: String = "application/json"
        const val HEADER_AUTHORIZATION: String = "Authorization"
        /**
         * Ends in a space so that the encoded credentials can be appended directly after it.
         */
        const val HEADER_AUTHORIZATION_BASIC: String = "Basic "

        const val PUSH_NOTIF_AUTHORIZATION: String = "subscribe_device_token"
        const val MY_STICKERS_PRODUCT_ID: String = "com.obrobex.mystickers"
        const val INVALID_ID: Int = -1

        const val SIZE_4_3: String = "4:3"
        const val SIZE_3_4: String = "3:4"
        const val SIZE_9_16: String = "9:16"

        const val SETS_URL: String = "sets"
        const val BANNERS_URL: String = "banners"
        const val FONTS_URL: String = "fonts"
        const val ALL_PAGES_URL: String = "pages"
        const val PAGES_ID_URL: String = "pages/{id}"
        const val SHOP_ITEMS_URL: String = "shop/items"
        const val ALL_TEMPLATES_URL: String = "template_sets"
        const val CREDENTIALS: String = "USERNAME:PASSWORD"
        const val IOS_RU_FONTS: String = "com.obrobex.fonts"
        const val IOS_EN_FONTS: String = "com.obrobex.fonts.us"

        const val MONTHLY_SUBS_ID: String = "com.obrobex.monthly"
        const val ANNUALLY_SUBS_ID: String = "com.obrobex.annual"

        const val FONT_PRODUCT_ID: String = "com.test16.font"

        // IDs
        const val FONT_COURIER_ID: Int = 15
        const val FONT_PEACH_CREAM_ID: Int = 62
        const val FONT_TENOR_SANS_ID: Int = 63
        /**
         * Most page ids come in RU and EN pairs, while PAGE_ID_USER_STICKER has one shared id.
         */
        const val PAGE_ID_FAQ_RU: Int = 1
        const val PAGE_ID_FAQ_EN: Int = 3
        const val PAGE_ID_BASIC_RU: Int = 18
        const val PAGE_ID_BASIC_EN: Int = 17
        const val PAGE_ID_ERASER_RU: Int = 20
        const val PAGE_ID_ERASER_EN: Int = 19
        const val PAGE_ID_FONT_RU: Int = 22
        const val PAGE_ID_FONT_EN: Int = 21
        const val PAGE_ID_USER_STICKER: Int = 23

        const val EMS_DEFAULT_SIZE: Int = 16

        const val TERMS_OF_USE: String = "https://sample-studio.example/termsofuse/"
        const val PRIVACY: String = "https://sample-studio.example/privacy/"

        const val INSTAGRAM_DIRECT: String = "@samplestudio"
        const val INSTAGRAM_DIRECT_WORLD: String = "@samplestudio_world"
        const val INSTAGRAM_PAGE: String = "https://www.instagram.com/samplestudio/"
        const val INSTAGRAM_PAGE_WORLD: String = "https://www.instagram.com/samplestudio_world/"

        const val PREVIEW_FULL_PHOTO_DELAY: Long = 500
    }
}
