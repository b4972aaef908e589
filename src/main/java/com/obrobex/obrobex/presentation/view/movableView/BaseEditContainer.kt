/*
 * Base container that keeps a list of child items, sizes the artboard from a chosen aspect ratio
 * and produces bitmaps of its content. Snapshots come from a view's drawing cache, and
 * getBitmapResultImage scales one to a fixed width of 2048 with the height from the same ratio
 * table used for on-screen sizing. A MagnifierPipetView looked up by id shows the color-picker
 * magnifier, and bitmapForTakeColor and setPipetEnable keep it in step with pipet mode. Low
 * memory, checked through MemoryController, turns snapshot requests into null plus an error dialog
 * through the dialog listener.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.controller.MemoryController
import com.obrobex.obrobex.domain.intefraces.IDialogListener
import com.obrobex.obrobex.domain.intefraces.PipetListener
import com.obrobex.obrobex.util.AppUtils

import java.util.ArrayList

import timber.log.Timber

abstract class BaseEditContainer<Data>(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    protected var currentArtBoardSize: Int = 0

    protected val screenWidth: Int = AppUtils.getScreenWidth(context)
    protected val screenHeight: Int = AppUtils.getScreenHeight(context)

    protected var currentViewIndex = -1

    protected var artBoardHeight = -1

    protected var memoryController = MemoryController()

    @JvmField
    protected val viewList = ArrayList<Data>()

    protected var initArtboardSideCoef = 0f

    protected var bitmapForTakeColor: Bitmap? = null
        set(value) {
            // Every assignment, including null, is pushed to the magnifier so it samples the
            // current snapshot.
            field = value
            findViewById<MagnifierPipetView>(R.id.magnifier_pipet_view).updateBitmap(field)
        }

    private var pipetColor: Int = 0
    protected var isPipetMode = false
    private var dialogListener: IDialogListener? = null

    fun hasMoreThanOneChild(): Boolean {
        return viewList.size > 1
    }

    fun calculateArtBoardHeight(artBoardSize: Int): Int {
        // Stores the ratio code so getBitmapResultImage later uses the same ratio; e.g. screen
        // width 1080 with code 2 gives 810.
        currentArtBoardSize = artBoardSize
        return getRelativeHeight(screenWidth, artBoardSize)
    }

    fun setDialogListener(dialogListener: IDialogListener?) {
        this.dialogListener = dialogListener
    }

    fun setResetColorListener(iResetColorListener: PipetListener) {
        findViewById<MagnifierPipetView>(R.id.magnifier_pipet_view).setResetColorListener(
            iResetColorListener
        )
    }

    abstract fun setBackColor(color: Int, isTempColor: Boolean = false)

    fun setBackgroundColorId(resource: Int, isTempColor: Boolean = false) {
        try {
            // Positive values are resolved as color resource ids; zero and negatives are passed on
            // as raw color ints. If resolving fails, the error is logged and no color is applied.
            setBackColor((if (resource > 0) ContextCompat.getColor(context, resource) else resource), isTempColor)
        } catch (e: Resources.NotFoundException) {
            Timber.e(e)
        }
    }

    open fun setModePreview() {
        // Recycled before nulling; the setter then hands null to the magnifier.
        bitmapForTakeColor?.recycle()
        bitmapForTakeColor = null
        setPipetEnable(false)
    }


    open fun getBitmapResultImage(view: View): Bitmap?{
        var resultBitmap: Bitmap? = getBitmapForTakeColor(view)
        resultBitmap?.let {
            val height = calculateResultImageHeight(currentArtBoardSize)
            // A non-positive height, e.g. the fallback ratio with initArtboardSideCoef still 0, is
            // treated like low memory.
            resultBitmap = if (!memoryController.isEnoughMemory() || height <= 0) {
                notifyLowMemory()
                null
            } else {
                Bitmap.createScaledBitmap(it, 2048, height, false)
            }
        }
        return resultBitmap
    }

    fun getBitmapForTakeColor(view: View): Bitmap? {
        var resultBitmap: Bitmap? = null

        if (!memoryController.isEnoughMemory()) {
            notifyLowMemory()
            return  null
        }

            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            // The cache is copied because it is destroyed right after; a missing cache yields
            // null.
            resultBitmap = view.drawingCache?.copy(Bitmap.Config.ARGB_8888, false)
            view.destroyDrawingCache()
            view.isDrawingCacheEnabled = false


        return resultBitmap
    }

    val currentViewChild: Data? get() {
        if (viewList.isNotEmpty()) {
            // Clamps a stale index after items were removed, so the last item is returned instead
            // of throwing.
            if (currentViewIndex >= viewList.size) {
                currentViewIndex = viewList.size - 1
            }
            return viewList[currentViewIndex]
        }
        return null
    }

    fun getViewAt(position: Int): Data? {
        if (position < viewList.size) {
            return viewList[position]
        }
        return null
    }


    protected fun notifyLowMemory() = dialogListener?.showDialog(
        context.resources.getString(R.string.error),
        context.resources.getString(R.string.low_memory)
    )

    protected fun initStartPipetCoordinates() {
        findViewById<MagnifierPipetView>(R.id.magnifier_pipet_view).initStartPipetCoordinates()
    }

    protected fun setPipetEnable(isEnable: Boolean) {
        isPipetMode = isEnable
        // Hiding the magnifier and disabling its listener go together, so pipet touches are not
        // handled while it is hidden.
        findViewById<MagnifierPipetView>(R.id.magnifier_pipet_view).visibility =
            if (isPipetMode) View.VISIBLE else View.GONE
        findViewById<MagnifierPipetView>(R.id.magnifier_pipet_view).enablePipetListener(isEnable)
        showColorCircle(isPipetMode)
    }

    private fun showColorCircle(isPipetMode: Boolean) {
        if (isPipetMode) {
            findViewById<MagnifierPipetView>(R.id.magnifier_pipet_view).updateMagnifierCircle()
        }
    }

    private fun calculateResultImageHeight(size: Int): Int {
        return getRelativeHeight(2048, size)
    }

    // Height for the given width according to the artboard aspect ratio
    private fun getRelativeHeight(width: Int, size: Int): Int {
        // Integer division happens before multiplying: width 1000 with code 4 gives (1000 / 9) *
        // 16 = 111 * 16 = 1776, not 1777. Unknown codes scale by initArtboardSideCoef.
        return when (size) {
            1 -> {
                width
            }
            2 -> {
                (width / 4) * 3
            }
            3 -> {
                (width / 3) * 4
            }
            4 -> {
                (width / 9) * 16
            }
            else -> {
                (width * initArtboardSideCoef).toInt()
            }
        }
    }

    companion object {
        const val UNCHECKED_VALUE = -1
    }

    open fun needToSaveChanges() = false
}
