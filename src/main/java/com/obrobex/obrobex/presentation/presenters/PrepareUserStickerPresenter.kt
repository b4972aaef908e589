/*
 * Prepares a user-made sticker and saves it as an image file, allowing the save only when the
 * sticker product is owned or free stickers remain. The view passes the image holder to
 * prepareSaveImage, which either saves at once or asks MyStickersCounterHelper for the remaining
 * free count. A count of zero or less opens the purchase dialog, and onSuccessPurchase later
 * retries with the stored holder. Saving renders the holder on the calling thread, writes the file
 * on one background thread, then posts the result to the main looper, which updates the free
 * counter, closes the screen and deletes the temporary source image.
 */
package com.obrobex.obrobex.presentation.presenters

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.controller.MemoryController
import com.obrobex.obrobex.domain.controller.MyStickersCounterHelper
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.domain.intefraces.IGetDataListener
import com.obrobex.obrobex.domain.intefraces.IPrepareStickerView
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.util.BitmapUtils
import com.obrobex.obrobex.util.MeasureHelper
import com.obrobex.obrobex.util.StorageHelper

import java.lang.ref.WeakReference
import java.util.concurrent.Executors

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class PrepareUserStickerPresenter : BaseRealmPresenter<IPrepareStickerView>() {

    companion object {
        /**
         * Width and height in pixels of the saved sticker; the rendered holder is scaled to this
         * square whatever the screen size.
         */
        private const val USER_STICKER_SIZE = 1600
    }

    init {
        // Injection runs at construction, so the lateinit fields are set before any method can use
        // them.
        ObroBexApplication.component.inject(this)
    }

    @Inject
    lateinit var analytic: AnalyticHelper
    @Inject
    lateinit var storage: Storage
    @Inject
    lateinit var fileStoreController: FileStoreController
    @Inject
    lateinit var memoryController: MemoryController
    @Inject
    lateinit var storageHelper: StorageHelper
    @Inject
    lateinit var measureHelper: MeasureHelper
    @Inject
    lateinit var stickersCounterHelper: MyStickersCounterHelper

    /**
     * Posts save results back to the main thread, where the viewState calls are made.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single background thread, so saves run one at a time in call order; it is shut down in
     * onDestroy.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Uri of the temporary source image; it sizes the background and is deleted when the screen
     * closes or goes back.
     */
    private var tempUriBitmap: Uri? = null
    /**
     * Kept so onSuccessPurchase can restart the save after the purchase dialog without the view
     * passing the holder again.
     */
    private var imageHolder: FrameLayout? = null


    private val checkLimitFreeStickersListener = object : IGetDataListener<Int> {
        override fun getData(data: Int) {
            when {
                // Zero or fewer free stickers left blocks the save until a purchase.
                data <= 0 -> {
                    analytic.logEvent(AnalyticHelper.ACTION.USER_TITLE_EXPIRED)
                    viewState.showPurchaseDialog()
                }
                else -> startSaveImage()
            }
        }
    }


    fun getStickerPrice(): String = storage.getProductPrice("com.obrobex.mystickers")

    fun getStickerPurchased(): Boolean = storage.isMyProduct("com.obrobex.mystickers")

    fun prepareViewSize() {
        // The background is a square as wide as the screen, and nothing happens until setUriBitmap
        // has supplied a uri.
        val size = measureHelper.getScreenWidth()
        val bitmap = tempUriBitmap
        if (bitmap != null)
            viewState.setBackgroundSize(size, size, bitmap)
    }

    fun prepareSaveImage(imageHolder: FrameLayout?) {
        // Stored before branching because the purchase path comes back later through
        // onSuccessPurchase.
        this.imageHolder = imageHolder

        when {

            getStickerPurchased() -> startSaveImage()

            else -> stickersCounterHelper.checkLimitFreeStickers(checkLimitFreeStickersListener)
        }
    }

    fun clickBack() {
        removeTempBitmap()
        viewState.goBack()
    }

    private fun startSaveImage() {
        when {

            // Checks for room for one item; when short, the screen closes without saving and the
            // temporary image is removed.
            !memoryController.isEnoughMemoryToDownloadTitles(1) -> {
                viewState.notifyLowMemory()
                viewState.saveAndCloseScreen()
                removeTempBitmap()
            }
            else -> {
                viewState.showProgress(true)
                // The bitmap is taken on the calling thread because it reads the view's drawing
                // cache; with no holder, or low memory in getBitmap, it is null and the saved flag
                // becomes false.
                val bitmap = imageHolder?.let { WeakReference(getBitmap(it)).get() }
                executor.execute {
                    // The file name is the current time in milliseconds, so each save gets its own
                    // file.
                    notifySaveImage(bitmap != null
                            && fileStoreController.saveImageToFile(bitmap
                            , storageHelper.getUserStickerFile(System.currentTimeMillis().toString())!!))
                }
            }
        }
    }

    private fun notifySaveImage(imageSaved: Boolean) {
        // Runs on the main looper whatever the outcome: a failed save is reported as low memory,
        // and in both cases the progress is hidden, the screen closed and the temporary image
        // removed.
        handler.post {
            when {
                imageSaved -> updateStickerCounter()
                else -> viewState.notifyLowMemory()
            }
            viewState.showProgress(false)
            viewState.saveAndCloseScreen()
            removeTempBitmap()
        }
    }

    private fun updateStickerCounter() {
        // Only users without the product spend a free sticker; owners have no limit.
        if (!getStickerPurchased())
            stickersCounterHelper.decrementFreeStickers()
    }

    // Renders the holder through its drawing cache, scaled to USER_STICKER_SIZE
    private fun getBitmap(imageHolder: FrameLayout): Bitmap? {
        var scaledBitmap: Bitmap? = null
        when {
            // When memory is short the view is told and null is returned.
            memoryController.isEnoughMemory() -> {
                imageHolder.isDrawingCacheEnabled = true
                imageHolder.buildDrawingCache()
                val bitmap = imageHolder.drawingCache
                bitmap?.let {
                    bitmap.copy(Bitmap.Config.ARGB_8888, false)
                    scaledBitmap = BitmapUtils.getScaledBitmap(bitmap, USER_STICKER_SIZE, USER_STICKER_SIZE)
                }
                // The cache is released and disabled after scaling, so the view does not keep
                // holding the full-size bitmap.
                imageHolder.destroyDrawingCache()
                imageHolder.isDrawingCacheEnabled = false
            }

            else -> viewState.notifyLowMemory()
        }

        return scaledBitmap
    }

    fun onSuccessPurchase(productId: String) {
        // Only the sticker product resumes the save; other product ids are ignored.
        if (productId == "com.obrobex.mystickers") {
            analytic.logEvent(AnalyticHelper.ACTION.USER_TITLE_PURCHASE)
            prepareSaveImage(imageHolder)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops accepting new saves; a save already queued still runs and posts its result to the
        // handler.
        executor.shutdown()
    }

    fun setUriBitmap(uri: Uri) {
        this.tempUriBitmap = uri
    }

    private fun removeTempBitmap() {
        // There is nothing to remove when no uri was set.
        tempUriBitmap?.let { fileStoreController.removeUri(it) }
    }
}
