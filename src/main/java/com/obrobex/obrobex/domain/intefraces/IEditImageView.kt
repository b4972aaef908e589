/*
 * Declares the commands a presenter sends to its screen through Moxy, covering general dialogs,
 * title text editing and template editing. Moxy generates a view-state class that implements this
 * interface, records each call and forwards it to the attached view. The interface-level strategy
 * applies to every method, so each call is delivered once and then dropped. As a result, commands
 * such as the init calls are not replayed when a view is recreated and have to be issued again.
 */
package com.obrobex.obrobex.domain.intefraces

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.view.View

import com.obrobex.obrobex.data.api.model.EditTemplateMapper
import com.obrobex.obrobex.data.api.model.FontMenuModel
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.presentation.base.BaseBottomDialogFragment
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.presentation.view.EditTemplateFontMenu
import com.obrobex.obrobex.presentation.view.movableView.MovableStickerItemView
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate
import com.obrobex.obrobex.util.DragListenerWrapper

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * OneExecutionStateStrategy queues a command while no view is attached, runs it on the next attach
 * and then removes it. No method here overrides this strategy.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface IEditImageView: ImvpFragment {
    //setting
    fun initGeneralParams()
    fun initTitleUi()
    fun onShowDialogSuccessSaveImage()
    fun onErrorSaveImage()
    /**
     * The queued command holds this callback lambda until a view executes it, which keeps whatever
     * the lambda captures alive in the meantime.
     */
    fun showSaveChangesDialog(callback: () -> Unit)
    fun showHintDialog()
    /**
     * The view state keeps a reference to this list until delivery, so changing the list after the
     * call can change what the view receives.
     */
    fun showRemoveStickersDialog(listStickerUri: ArrayList<Uri>)
    fun initStickerBottomMenu()
    fun showInstructionPager(pageId: Int, dismissListener: BaseBottomDialogFragment.DismissListener)
    fun showLowMemoryDialog()
    fun showSaveColorDialog(isSuccess: Boolean)

    //Text
    fun updateTitleText(previousTypeface: Typeface?, font: Fonts, fontPosition: Point?)
    fun editSetText()
    fun showWriteLayout(customText: CustomText)
    fun hideWriteLayout()
    fun onSuccessSaveTitleImage(titleImage: Uri)
    fun getResultImageFromTitle()
    fun getShareImageFromTitle()
    fun setTemplatePlaceholderVisibility(isVisible: Boolean)
    fun applyFontToText(typeface: Typeface)
    fun applyPalletColor()
    fun cancelColorChanges()
    fun applyColorChanges()
    fun updatePalletColor(colorId: Int)
    fun applyOpacityChanges()
    fun cancelOpacityChanges()
    fun onClickPaletteBack()
    fun setPreviousCustomText(customText: CustomText)
    fun configTextParams(customText: CustomText, font: Fonts?)
    fun setFontMenuUi(fontList: List<Fonts>, ruDividerPosition: Int, paidFontDividerPosition: Int)
    fun initKeyboardFontMenu(editFontMenuModelList: List<FontMenuModel>)
    fun addFontBottomMenu(alignmentListener: EditTemplateFontMenu.EditTemplateFontMenuClickListener, customColorList: ArrayList<Int>, callback: () -> Unit)
    fun setFontBottomMenuVisibility(isVisible: Boolean)
    fun setCurrentFontMenuItem(position: Int)
    fun setListenerToTitleArtboard(listener: MovableStickerItemView.MovableViewActionListener)
    fun setUiToCurrentView(titleSubView: MovableStickerItemView)
    fun onSuccessShareImage()
    fun setRemoveIconVisible(isVisible: Boolean)
    fun setRemoveIconZooming(isZooming: Boolean)
    fun updateFontBottomMenu()
    fun setStickerPipetMode(isPipetMode: Boolean)
    /**
     * The Point is nullable here and in addMovableView, so implementations have to handle a
     * missing touch position.
     */
    fun addUserStickerToScreen(fileUri: Uri, lastTouchDownPosition: Point?)
    fun showTemplateEditDialog()
    fun getShareImageFromTemplate()
    fun getResultImageFromTemplate()
    fun setTemplatePipetMode(isPipetMode: Boolean)
    fun onClickExtendedPalette(isPipetMode: Boolean, colorId: Int?)
    fun enableUserStickerButton(isEnabled: Boolean)
    fun showBuyButton()
    fun showPurchaseDialog()
    fun addMovableView(bitmapFromScreen: Bitmap, isText: Boolean, isCustomColor: Boolean, lastTouchDown: Point?)
    fun navigateToPrepareStickerScreen(stickerUri: Uri)
    fun moveTemplateBgMenu()
    fun hideTemplateBgMenu()
    fun updateItemAfterThumbnailDragged(currentEditSubviewPosition: Int)
    fun setDeleteButtonVisibility(isVisible: Boolean)
    //Template
    fun initTemplateUI(templateSize: Int)
    fun configWriteLayoutSize(layoutHeight: Int)
    fun drawTemplateContent(templateMapper: EditTemplateMapper, templateActionListener: BaseSubviewTemplate.TemplateActionListener)
    fun setListenerToTemplateArtboard(actionListener: BaseSubviewTemplate.TemplateActionListener)
    fun addTemplateBottomMenu()
    fun setInputViewType(isTemplateType: Boolean)
    /**
     * Template methods address subviews by the integer viewOrder. The same value must therefore
     * refer to the same subview across calls such as setCurrentTemplateView, setPlaceholderImage
     * and unselectItem.
     */
    fun setCurrentTemplateView(viewOrder : Int)
    fun setPlaceholderImage(viewOrder: Int, uri: Uri?)
    fun removePlaceholderImage(viewOrder: Int)
    fun setTemplateMenuVisibility(isVisible: Boolean)
    fun setStickerMenuVisibility(isVisible: Boolean)
    fun setColorToTemplateView(viewOrder: Int, color: Int)
    fun setOpacityToTemplateView(viewOrder: Int, opacity: Int)
    /**
     * setColorToTemplateView takes an Int color, but the background color arrives as a String, so
     * parsing it is left to the implementation.
     */
    fun setTemplateBackground(bgcolor: String)
    fun editTemplateImage(viewOrder: Int)
    fun editTemplateText(viewOrder: Int)
    fun addRemoveTemplateListener(dragListenerWrapper: DragListenerWrapper)
    /**
     * isMove comes before dragListenerWrapper and defaults to true, so a caller that omits isMove
     * must pass dragListenerWrapper by name. Implementations inherit the default and cannot
     * restate it.
     */
    fun startDragTemplateView(viewOrder: Int, imageView: View, isMove: Boolean = true, dragListenerWrapper: DragListenerWrapper)
    fun unselectItem(viewOrder: Int)
    fun setPlaceholderImageList(photoList: List<Uri>, currentEditSubviewPosition: Int)
    fun updateTemplateText()
    fun updateTemplateColorFromList(colorId: Int)
    fun updateStickerColorFromList(colorId: Int)
    fun showFontContextMenu(currentEditSubviewPosition: Int)
    fun hidePreview()
    fun showPreview(currentSubviewContainer: MovableStickerItemView?)
    fun showPhotoContextMenu(currentEditSubviewPosition: Int)
    fun addSideScrollListeners(leftDragListener: DragListenerWrapper, rightDragListener: DragListenerWrapper)
    fun startScrollLeftTemplateMenu()
    fun startScrollRightTemplateMenu()
    fun stopScrollTemplateMenu()
    /**
     * Here isMove comes last, the reverse of startDragTemplateView, so positional arguments for
     * the two drag methods are not interchangeable.
     */
    fun startDragThumbnailItem(viewOrder: Int, imageView: View, dragListenerWrapper: DragListenerWrapper, isMove: Boolean = true)
    fun removePlaceholderThumbnailImage(viewOrder: Int)
}
