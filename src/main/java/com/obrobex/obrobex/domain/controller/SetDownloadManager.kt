/*
 * Downloads every image of a shop item through DownloadService and turns the per-file results
 * arriving on EventBus into progress and completion events. downloadSet stores the item and resets
 * the counter. The set or template branch then computes the expected file count, checks free
 * memory, and starts the service once per file. onMessageEvent counts successes for the matching
 * id and posts FinishDownload when all files arrive or on the first error. The instance registers
 * on the bus only in init, and every finishing path unregisters it.
 */
package com.obrobex.obrobex.domain.controller

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.domain.service.DownloadService
import com.obrobex.obrobex.presentation.model.SetShopWrapperModel
import com.obrobex.obrobex.presentation.model.TemplateShopWrapperModel

import java.io.File

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class SetDownloadManager(private val context: Context) {

    companion object {
        /**
         * Values compared against DownloadImage.status from the service.
         */
        const val OK_CODE = 0
        const val ERROR_LOAD_CODE = -1
    }

    @Inject
    lateinit var storage: Storage

    @Inject
    lateinit var fileStoreController: FileStoreController

    @Inject
    lateinit var memoryController: MemoryController

    private var memoryListener: INoFreeMemoryListener? = null

    /**
     * Successful files so far for the current item; reset in downloadSet and compared with
     * setContentSize.
     */
    private var counter = 0

    private var needNotification = false

    private var set: ShopDownloadableItem? = null

    /**
     * Number of successful results needed to finish; for example, a sticker set with 3 title
     * images expects 6.
     */
    private var setContentSize = 0

    /**
     * Holds only the most recently built intent; on error it is passed to stopService, which stops
     * the service component as a whole.
     */
    private var serviceIntent: Intent? = null

    private val eventBus: EventBus = EventBus.getDefault()


    /**
     * Registration must happen before any download starts, or early results posted by the service
     * would be missed.
     */
    init {
        eventBus.register(this)
        ObroBexApplication.getComponent().inject(this)
    }

    /**
     * Overwrites the previous item's fields, so one instance tracks only one download at a time;
     * an item of neither wrapper type starts nothing.
     */
    fun downloadSet(
        set: ShopDownloadableItem, needNotification: Boolean,
        memoryListener: INoFreeMemoryListener?
    ) {
        this.set = set
        this.needNotification = needNotification
        this.memoryListener = memoryListener
        counter = 0

        if (set is SetShopWrapperModel) {
            downloadStickerSet(set.set)
        } else if (set is TemplateShopWrapperModel) {
            downloadTemplateSet(set.templateProductWrapper, set)
        }
    }

    /**
     * Each map entry becomes one file in the template's folder, so setContentSize equals the entry
     * count.
     */
    private fun downloadTemplateSet(split: TemplateProductWrapper, set: ShopDownloadableItem) {
        // Keys are download URLs, values are the target image names
        val images: HashMap<String, String> = split.imagesUrlList
        setContentSize = images.size
        // On a failed memory check nothing is started; the listener is told, and the instance
        // leaves the bus.
        if (memoryController.isEnoughMemoryToDownloadTitles(setContentSize)) {
            Timber.e("START DOWNLOAD TEMPLATE SET id=%s", set.id)
            for (caption in images.keys) {
                val file: File = fileStoreController.getTemplateImageFile(
                    set.id.toString(),
                    images[caption]
                )
                startDownloadData(
                    caption,
                    file,
                    ShopItemInterface.ShopItemType.TEMPLATE_TYPE
                )
            }
        } else {
            eventBus.unregister(this)
            memoryListener?.noMemoryListener()
        }
    }

    private fun downloadStickerSet(set: Sets) {
        // Each title image yields two downloads, the full image and its thumbnail, hence the
        // factor of two; for example, 4 images expect 8 successes.
        setContentSize = set.titleImages.size * 2
        if (memoryController.isEnoughMemoryToDownloadTitles(setContentSize)) {
            Timber.e("START DOWNLOAD STICKER SET id=%s", set.id)
            for (titleImage in set.titleImages) {
                val titleDestinationPath: File = fileStoreController.getTitleFile(
                    set.id.toString(),
                    titleImage.id.toString()
                )
                val thumbDestinationPath: File =
                    fileStoreController.getThumbnailFile(set.id.toString(), titleImage.id.toString())
                startDownloadData(
                    titleImage.url,
                    titleDestinationPath,
                    ShopItemInterface.ShopItemType.SET_TYPE
                )
                startDownloadData(
                    titleImage.thumbNails,
                    thumbDestinationPath,
                    ShopItemInterface.ShopItemType.SET_TYPE
                )
            }
        } else {
            eventBus.unregister(this)
            memoryListener?.noMemoryListener()
        }
    }

    /**
     * On Android O and later, startForegroundService obliges the started service to call
     * startForeground promptly, or the system stops it.
     */
    private fun startDownloadData(url: String?, file: File, type: ShopItemInterface.ShopItemType) {
        if (set == null) return
        serviceIntent = DownloadService.getIntent(
            context, url, set!!.id, Uri.fromFile(file), type
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventData: EventBusMessage.DownloadImage) {
        // The bus is shared, so results for other item ids are ignored.
        if (set == null || eventData.id != set!!.id) return
        if (eventData.status == OK_CODE) {
            // With setContentSize 6, successes 1 to 5 each post a progress event, and the sixth
            // posts FinishDownload(true) instead and unregisters.
            counter++
            if (counter == setContentSize) {
                eventBus.post(
                    EventBusMessage().FinishDownload(
                        set!!.id,
                        set!!.name,
                        needNotification,
                        set!!.shopItemType,
                        true
                    )
                )
                eventBus.unregister(this)
            } else {
                eventBus.post(
                    EventBusMessage().SuccessProcessDownloading(
                        set!!.id,
                        counter,
                        set!!.shopItemType
                    )
                )
            }
        }
        // The first failed file ends the whole item with success false, and later results go
        // unheard because the instance unregisters.
        if (eventData.status == ERROR_LOAD_CODE) {
            eventBus.post(
                EventBusMessage().FinishDownload(
                    set!!.id,
                    set!!.name,
                    needNotification,
                    set!!.shopItemType,
                    false
                )
            )
            eventBus.unregister(this)
            context.stopService(serviceIntent)
        }
    }
}
