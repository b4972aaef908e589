/*
 * Routes font, edited-image, gallery, sticker and downloaded-product file work to
 * FileStoreController. For shop items it reads the set and template flags to pick the set or
 * template call. The controller is field-injected in init through the application component, so
 * that component must be built before any StorageHelper is created.
 */
package com.obrobex.obrobex.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.intefraces.IRemoveProductSetListener
import com.obrobex.obrobex.domain.intefraces.IonSaveImageListener
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.presentation.model.SetShopWrapperModel
import com.obrobex.obrobex.presentation.model.TemplateShopWrapperModel

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StorageHelper(var context: Context) {

    @Inject
    lateinit var fileStoreController: FileStoreController

    init {
        // fileStoreController is lateinit and every method here uses it, so this injection must
        // finish before any call.
        ObroBexApplication.component.inject(this)
    }

    fun getFontFile(fontId: Int, fontUrl: String): File? {
        return fileStoreController.getFontFile(fontId, fontUrl)
    }

    fun saveEditImageToSdCard(bitmap: Bitmap, listener: IonSaveImageListener) =
        fileStoreController.saveEditImageToSdCard(bitmap, listener)

    fun getAllGalleryItems(): List<Uri> = fileStoreController.getAllGalleryItemsUri()

    fun removeProductsFromDevice(
        item: ShopItemInterface
    ) {
        // The set flag is checked first. An item flagged as neither set nor template is silently
        // ignored.
        if (item.isItSet) {
            removeSet(item.id)
        } else if (item.isItTemplate) {
            removeTemplateSet(item.id)
        }
    }

    /**
     * Set removal passes no listener, so callers get no completion callback. Template removal
     * through removeTemplateSet can take one.
     */
    private fun removeSet(currentSetId: Int) =
        fileStoreController.removeSet(currentSetId, null)

    fun getUserStickerFile(name: String): File? {
        return fileStoreController.getUserStickerFile(name)
    }

    fun isFontExist(fontId: Int, fontUrl: String) =
        fileStoreController.checkFontExist(fontId, fontUrl)

    /**
     * Both the flag and the concrete class must match. For example, an item flagged as a set that
     * is not a SetShopWrapperModel reports false rather than being looked up.
     */
    fun isProductDownloaded(item: ShopItemInterface) =
        if (item.isItSet && item is SetShopWrapperModel) {
            isSetExist(item.set)
        } else if (item.isItTemplate && item is TemplateShopWrapperModel) {
            isTemplateExist(item.templateProductWrapper)
        } else false

    fun isTemplateExist(
        item: TemplateProductWrapper
    ) = fileStoreController.checkTemplateExist(item)

    fun isSetExist(set: Sets)=  fileStoreController.checkSetExist(set)

    fun removeTemplateSet(id: Int, removeSetListener: IRemoveProductSetListener? = null) =
        fileStoreController.removeTemplateSet(id, removeSetListener)
}
