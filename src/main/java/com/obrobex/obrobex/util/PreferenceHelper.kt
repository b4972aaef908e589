/*
 * Keeps app flags, small settings and JSON-encoded lists in one private SharedPreferences file.
 * The hint and instruction flags are only ever set to true and are reset only by
 * clearAllPreferences. Each list goes through getTypedArrayList, so a missing key reads as an
 * empty list, and every change reads the whole list, edits it and writes it back with apply.
 * Because apply updates the in-memory values at once, a read right after a write sees the new
 * value.
 */
package com.obrobex.obrobex.util

import android.content.Context
import android.content.SharedPreferences

import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.uiModel.AlbumGalleryModel
import com.obrobex.obrobex.data.uiModel.PushNotificationModel
import com.obrobex.obrobex.domain.dagger.ApplicationContext
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope lets every injected user share one instance and one preferences handle.
 */
@Singleton
class PreferenceHelper @Inject constructor(@ApplicationContext context: Context) {

    companion object {
        private const val PREF_NAME = "AFT_prefs"

        private const val SHARE_PREF_FONT = "font_hint"
        private const val SHARE_PREF_TEMPLATE = "template_hint"
        private const val SHARE_PREF_ERASER_INSTRUCTION = "eraser_instruction"
        private const val SHARE_PREF_FONT_INSTRUCTION = "font_instruction"
        private const val SHARE_PREF_ABOUT_APP_INSTRUCTION = "about_instruction"
        private const val SHARE_PREF_USER_STICKER_INSTRUCTION = "user_sticker_instruction"
        private const val SHARE_PREF_NEW_SHOP_DATA = "new_shop_data"
        private const val SHARE_PREF_LOG_BANNERS_DATA = "log_banners_data"
        private const val SHARE_PREF_GALLERY_ALBUM = "gallery_album"
        private const val SHARE_PREF_STICKER_DIALOG = "sticker_dialog"
        private const val SHARE_PREF_VISIBLE_LAYOUT_SIZE = "font_visible_size"
        private const val SHARE_PREF_PRIVATE_DEEPLINK_SET = "private_deeplink_set"
        private const val SHARE_PREF_CUSTOM_PALETTE_COLORS = "custom_palette_colors"

        /**
         * These are public, and they also serve directly as boolean keys for the shop language
         * flags.
         */
        const val SHOP_LOCALE_RU = "ru"
        const val SHOP_LOCALE_EN = "en"
    }

    private val mSharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun clearAllPreferences() {
        mSharedPreferences.edit().clear().apply()
    }

    fun saveFontHint() {
        mSharedPreferences.edit().putBoolean(SHARE_PREF_FONT, true).apply()
    }

    fun saveTemplateHint() {
        mSharedPreferences.edit().putBoolean(SHARE_PREF_TEMPLATE, true).apply()
    }

    /**
     * Each of these reads false until its save call has run, for example on a fresh install or
     * after clearAllPreferences.
     */
    fun isFontHintShown() = mSharedPreferences.getBoolean(SHARE_PREF_FONT, false)

    fun isTemplateHintShown() = mSharedPreferences.getBoolean(SHARE_PREF_TEMPLATE, false)

    fun saveFontVisibleSize(size: Int) {
        mSharedPreferences.edit().putInt(SHARE_PREF_VISIBLE_LAYOUT_SIZE, size).apply()
    }

    /**
     * A value of -1 means no size has been saved yet, and callers must treat it as unset rather
     * than as a size.
     */
    fun getFontVisibleSize(): Int {
        return mSharedPreferences.getInt(SHARE_PREF_VISIBLE_LAYOUT_SIZE, -1)
    }

    fun saveEraserInstruction() {
        mSharedPreferences.edit().putBoolean(SHARE_PREF_ERASER_INSTRUCTION, true).apply()
    }

    fun isEraserInstructionShown() = mSharedPreferences.getBoolean(SHARE_PREF_ERASER_INSTRUCTION, false)

    fun saveFontInstruction() {
        mSharedPreferences.edit().putBoolean(SHARE_PREF_FONT_INSTRUCTION, true).apply()
    }

    fun isFontInstructionShown() = mSharedPreferences.getBoolean(SHARE_PREF_FONT_INSTRUCTION, false)

    fun saveAppInstruction() {
        mSharedPreferences.edit().putBoolean(SHARE_PREF_ABOUT_APP_INSTRUCTION, true).apply()
    }

    fun isAppInstructionShown() = mSharedPreferences.getBoolean(SHARE_PREF_ABOUT_APP_INSTRUCTION, false)

    fun saveUserStickerInstruction() {
        mSharedPreferences.edit().putBoolean(SHARE_PREF_USER_STICKER_INSTRUCTION, true).apply()
    }

    fun isUserStickerInstructionShown() = mSharedPreferences.getBoolean(SHARE_PREF_USER_STICKER_INSTRUCTION, false)

    fun setShopRuLocale(isChecked: Boolean) {
        mSharedPreferences.edit().putBoolean(SHOP_LOCALE_RU, isChecked).apply()
    }

    fun isShopRuLocale() = mSharedPreferences.getBoolean(SHOP_LOCALE_RU, false)

    fun setShopEnLocale(isChecked: Boolean) {
        mSharedPreferences.edit().putBoolean(SHOP_LOCALE_EN, isChecked).apply()
    }

    /**
     * The defaults differ: before any choice is saved, the Russian flag reads false and the
     * English flag reads true.
     */
    fun isShopEnLocale() = mSharedPreferences.getBoolean(SHOP_LOCALE_EN, true)

    fun isNewShopDataExist(): Boolean {
        return mSharedPreferences.getBoolean(SHARE_PREF_NEW_SHOP_DATA, false)
    }

    fun setNewShopDataFlag(isChecked: Boolean) {
        mSharedPreferences.edit().putBoolean(SHARE_PREF_NEW_SHOP_DATA, isChecked).apply()
    }

    /**
     * The name is appended without a duplicate check, so tracking it twice stores it twice.
     * isBannerExist still works, because it only asks whether any entry matches.
     */
    fun trackBanner(bannerName: String) {
        val banners = readBannerList()
        banners.add(bannerName)

        val data = Gson().toJson(banners)
        mSharedPreferences.edit().putString(SHARE_PREF_LOG_BANNERS_DATA, data).apply()
    }

    fun isBannerExist(name: String?): Boolean {
        return readBannerList().any { it == name }
    }

    private fun readBannerList(): ArrayList<String> {
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds a
        // list of that type.
        val mapType = object : TypeToken<ArrayList<String>>() {}.type
        return getTypedArrayList(SHARE_PREF_LOG_BANNERS_DATA, mapType)
    }

    fun getCustomPaletteColorList(): ArrayList<Int> {
        // The Int token matters because, without it, Gson would read the JSON numbers as Double.
        val mapType = object : TypeToken<ArrayList<Int>>() {}.type
        return getTypedArrayList(SHARE_PREF_CUSTOM_PALETTE_COLORS, mapType)
    }

    fun addCustomPaletteColor(color: Int): Boolean {
        val colorList = getCustomPaletteColorList()
        // The && short-circuits, so add runs only for a colour not already stored, and
        // ArrayList.add then returns true. Example: with [5] stored, adding 5 returns false and
        // writes nothing, while adding 7 stores [5,7] and returns true.
        val hasAddedIntoThePreferences = !colorList.contains(color) && colorList.add(color)

        if (hasAddedIntoThePreferences) {
            val data = Gson().toJson(colorList)
            mSharedPreferences.edit().putString(SHARE_PREF_CUSTOM_PALETTE_COLORS, data).apply()
        }

        return hasAddedIntoThePreferences
    }

    /**
     * A missing key reads as the empty string, for which Gson returns null, so the result falls
     * back to a new empty list. T is not checked against type, so each caller must pass a token
     * whose element type matches its T.
     */
    private fun <T> getTypedArrayList(prefName: String, type: Type): ArrayList<T> {
        val str = mSharedPreferences.getString(prefName, "")
        return Gson().fromJson(str, type) ?: arrayListOf()
    }

    /**
     * Only one album is kept, and each call replaces the stored JSON.
     */
    fun saveCurrentAlbum(data: AlbumGalleryModel) {
        val jsonString = Gson().toJson(data)
        mSharedPreferences.edit().putString(SHARE_PREF_GALLERY_ALBUM, jsonString).apply()
    }

    fun getCurrentAlbum(): AlbumGalleryModel? {
        // With no album saved, the null default skips parsing and null is returned.
        val jsonString = mSharedPreferences.getString(SHARE_PREF_GALLERY_ALBUM, null)
        return jsonString?.let { Gson().fromJson(it, AlbumGalleryModel::class.java) }
    }

    fun savePrivateDeeplinkSet(data: PushNotificationModel) {
        val list = getPrivateDeeplinkList()
        // Duplicates are found with the model's equals; for an equal entry nothing is added or
        // written.
        if (!list.contains(data)) {
            list.add(data)

            val jsonString = Gson().toJson(list)
            mSharedPreferences.edit().putString(SHARE_PREF_PRIVATE_DEEPLINK_SET, jsonString).apply()
        }
    }

    fun getPrivateDeeplinkList(): ArrayList<PushNotificationModel> {
        val mapType = object : TypeToken<ArrayList<PushNotificationModel>>() {}.type
        return getTypedArrayList(SHARE_PREF_PRIVATE_DEEPLINK_SET, mapType)
    }

    fun isPrivateDeeplinkTemplateExist(set: TemplateProductWrapper): Boolean {
        // Only template entries count, and either an id match or a title equal to templateSetName
        // is enough.
        return getPrivateDeeplinkList().any { it.isTemplate() && (it.id == set.id || it.title == set.templateSetName) }
    }

    fun isPrivateDeeplinkShopSetExist(set: ShopItemInterface): Boolean {
        // An id match alone is enough whatever the entry type. A title match counts only if
        // set.isEqualsType also accepts the entry.
        return getPrivateDeeplinkList().any { it.id == set.id || (it.title == set.name && set.isEqualsType(it)) }
    }

}
