/*
 * Drives a template editing container: when a template is assigned it resolves each subview's font
 * into a typeface and tells the view to draw, and it keeps two background colors, a committed one
 * and a pending one. The pending color is set by palette or pipette picks, then either committed
 * on apply or discarded on cancel, after which the view is reset to the committed color. Photo
 * lists are spread over free placeholder positions before being sent to the view.
 */
package com.obrobex.obrobex.presentation.view.movableView.template_container

import android.graphics.Typeface
import android.net.Uri
import android.util.SparseArray
import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.ContentSubviews
import com.obrobex.obrobex.data.api.model.EditTemplateMapper
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.presentation.base.BasePresenter
import com.obrobex.obrobex.presentation.model.FontTypefaceModel
import com.obrobex.obrobex.presentation.view.bottomMenuTemlate.ColorTemplateMenuItem.UpdateTemplateColorMenuListener
import com.obrobex.obrobex.util.PreferenceHelper
import com.obrobex.obrobex.util.StorageHelper
import javax.inject.Inject
import moxy.InjectViewState
import timber.log.Timber

@InjectViewState
class TemplateContainerPresenter : BasePresenter<TemplateContainerMvpView>() {

    companion object {
        /**
         * Index into the photo list where the photos after the first one start.
         */
        private const val FIRST_ITEM_POSITION = 1
        /**
         * Marks that no pending background color has been picked since the last apply or cancel.
         */
        private const val UNCHECKED_COLOR = -2
    }

    @Inject
    lateinit var prefenceHelper: PreferenceHelper

    @Inject
    lateinit var storage: Storage

    @Inject
    lateinit var storageHelper: StorageHelper

    /**
     * Assigning a template redraws it; the field is set first because getSubviewsData reads it,
     * and the color menu is added before the disk palette view.
     */
    var template: EditTemplateMapper? = null
        set(value) {
            field = value
            viewState.drawItems(getSubviewsData())
            viewState.addBgColorMenuView(getBgColorListMenuListener(), getCustomPaletteColors())
            viewState.addDiskPaletteView()
        }

    /**
     * Committed background color, shown by the menu's selected item and applied to the template.
     */
    private var bgColor: Int = -1
    private var tempBgColor = UNCHECKED_COLOR


    init {
        ObroBexApplication.component.inject(this)
    }

    fun getCustomPaletteColors(): ArrayList<Int> {
        return prefenceHelper.getCustomPaletteColorList() ?: arrayListOf()
    }

    private fun getBgColorListMenuListener(): UpdateTemplateColorMenuListener {
        return object : UpdateTemplateColorMenuListener {
            override fun cancelChanges() {
                acceptBgColorList()
            }

            /**
             * Commits the pending color only if one was picked, then closes the menu;
             * cancelChanges takes the same path without committing.
             */
            override fun applyChanges() {
                if (tempBgColor != UNCHECKED_COLOR) {
                    bgColor = tempBgColor
                }
                acceptBgColorList()
            }

            override fun updateColor(value: Int) {
                tempBgColor = value
                viewState.setTempBgColor(tempBgColor)
            }

            override fun onPipetClick(isChecked: Boolean) {
                viewState.setTemplatePipetMode(isChecked)
            }

            override fun onGradientDiskClick(isChecked: Boolean, colorId: Int?) {
                // Falls back to the committed color when the disk reports no color.
                val selectedColor = colorId ?: bgColor
                viewState.setExtendedBgPalette(isChecked, selectedColor)
            }

            /**
             * Unlike applyPaletteBgColor, this also hides the menu and switches the pipette off,
             * so it suits closing the menu.
             */
            private fun acceptBgColorList() {
                tempBgColor = UNCHECKED_COLOR
                with(viewState) {
                    setTemplateBgColor(bgColor)
                    selectColorItem(bgColor)
                    hideBgColorMenu()
                    setTemplatePipetMode(false)
                }
            }
        }
    }

    fun setPhotoList(photoList: List<Uri>, firstPhotoPosition: Int, freePlaceholderList: ArrayList<Int>) {
        // An empty list sends null rather than an empty map, and setupImagesInPlaceholders needs
        // at least one photo because it reads photoList[0].
        val placeholderMap = if (photoList.isNotEmpty()) {
            setupImagesInPlaceholders(freePlaceholderList, photoList, firstPhotoPosition)
        } else {
            null
        }

        viewState.setPlaceholderImageList(placeholderMap)
    }

    // The first photo goes to firstPhotoPosition, the rest fill the other free placeholders in order;
    // placeholders left without a photo get Uri.EMPTY.
    private fun setupImagesInPlaceholders(placeholderList: ArrayList<Int>, photoList: List<Uri>, firstPhotoPosition: Int): SparseArray<Uri> {
        // Example: photos [A, B, C], firstPhotoPosition 2, free placeholders [0, 2, 3, 5] give {2:
        // A, 0: B, 3: C, 5: Uri.EMPTY}.
        val existingPlaceholderMap = SparseArray<Uri>().apply {
            put(firstPhotoPosition, photoList[0])
        }
        val newPhotoList = ArrayList<Uri>().apply {
            if (FIRST_ITEM_POSITION < photoList.size) {
                addAll(photoList.subList(FIRST_ITEM_POSITION, photoList.size))
            }
        }
        // Removing firstPhotoPosition keeps the first photo from being overwritten by a later one;
        // photos beyond the number of remaining placeholders are dropped.
        val newPlaceholderList = placeholderList.filter {
            it != firstPhotoPosition
        }.toMutableList()

        for (i in 0 until newPlaceholderList.size) {
            val uri = if (i < newPhotoList.size) newPhotoList[i] else Uri.EMPTY
            existingPlaceholderMap.put(newPlaceholderList[i], uri)
        }

        return existingPlaceholderMap
    }

    private fun getSubviewsData(): LinkedHashMap<ContentSubviews, FontTypefaceModel?> {
        return linkedMapOf<ContentSubviews, FontTypefaceModel?>().apply {
            // Each subview maps to null when it has no font id, storage finds no font, or the font
            // has no file url; insertion order follows template.subviews.
            template?.subviews?.forEach { subview ->
                put(
                        subview,
                        subview.context?.fontId
                                ?.let { fontId ->
                                    storage
                                            .getFontById(fontId.toInt())
                                }?.let { font ->
                                    font.fontUrl
                                            ?.let { fontFilePath ->
                                                try {
                                                    // If the font file is missing, the !! throws inside
                                                    // the try, so like a failed load it is logged and
                                                    // Typeface.DEFAULT is used.
                                                    Typeface.createFromFile(storageHelper.getFontFile(font.id, fontFilePath)!!)
                                                } catch (e: Exception) {
                                                    Timber.e(e)
                                                    Typeface.DEFAULT
                                                }
                                            }?.let { Pair(font, it) }
                                }?.let { FontTypefaceModel(it.first, it.second) }
                )
            }
        }
    }

    fun setBgColor(colorId: Int) {
        bgColor = colorId
        viewState.selectColorItem(colorId)
    }

    /**
     * Only previews the picked pixel color; bgColor is unchanged until applyPaletteChanges.
     */
    fun updateTempBgColor(pxColor: Int) {
        tempBgColor = pxColor
        viewState.setTempBgColor(pxColor)
    }

    fun cancelPaletteBgColor() {
        applyPaletteBgColor()
    }

    fun applyPaletteChanges() {
        if (tempBgColor != UNCHECKED_COLOR) {
            bgColor = tempBgColor
        }
        applyPaletteBgColor()
    }

    private fun applyPaletteBgColor() {
        tempBgColor = UNCHECKED_COLOR
        with(viewState) {
            setTemplateBgColor(bgColor)
            selectColorItem(bgColor)
        }
    }

    fun updateCustomPaletteColors() {
        viewState.addColors(getCustomPaletteColors())
    }

    fun updateColorSelection() {
        viewState.selectColorItem(bgColor)
    }
}
