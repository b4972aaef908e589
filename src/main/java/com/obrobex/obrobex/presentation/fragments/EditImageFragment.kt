/*
 * Hosts the image editor and passes nearly every user action to EditScreenFragmentPresenter, which
 * updates the screen through the IEditImageView callbacks here. The arguments read in onCreate
 * pick the mode: a template type hands the TemplateWrapper to the presenter, and anything else is
 * a background Uri for the free artboard. initTitleUi or initTemplateUI then shows either
 * edit_layout_container or template_layout_container. Drags from the bottom menu share dropAction:
 * starting a drag stores what a drop should add, and artboardDragListener runs that with the drop
 * point and then clears it. seekBarMode, set when a left-menu item opens, decides what the slider
 * changes.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.DragEvent
import android.view.Menu
import android.view.View
import android.widget.PopupMenu

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EditTemplateMapper
import com.obrobex.obrobex.data.api.model.FontMenuModel
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.ErasedImageListener
import com.obrobex.obrobex.domain.controller.argbuilders.DialogArgBuilders
import com.obrobex.obrobex.domain.controller.argbuilders.EditFragmentBuilder
import com.obrobex.obrobex.domain.controller.argbuilders.IntArgsBuilder
import com.obrobex.obrobex.domain.controller.argbuilders.ParcelableArgsBuilder
import com.obrobex.obrobex.domain.controller.argbuilders.SerializableArgsBuilder
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.domain.intefraces.IChangeViewListener
import com.obrobex.obrobex.domain.intefraces.IDialogListener
import com.obrobex.obrobex.domain.intefraces.IEditImageView
import com.obrobex.obrobex.domain.intefraces.IGetBitmapListener
import com.obrobex.obrobex.domain.intefraces.IOnTouchFonts
import com.obrobex.obrobex.domain.intefraces.IOnTouchTitle
import com.obrobex.obrobex.domain.intefraces.IOnTouchUserTitle
import com.obrobex.obrobex.domain.intefraces.ISaveUserTitleListener
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.domain.intefraces.PipetListener
import com.obrobex.obrobex.domain.intefraces.view.ARROW_DOWN
import com.obrobex.obrobex.domain.intefraces.view.ARROW_UP
import com.obrobex.obrobex.domain.intefraces.view.BACKGROUND_COLOR_ITEM
import com.obrobex.obrobex.domain.intefraces.view.COLOR_ITEM
import com.obrobex.obrobex.domain.intefraces.view.ERASER_BRUSH_ITEM
import com.obrobex.obrobex.domain.intefraces.view.ERASER_CLEAN_ITEM
import com.obrobex.obrobex.domain.intefraces.view.ERASER_EYE_ITEM
import com.obrobex.obrobex.domain.intefraces.view.ERASER_ITEM
import com.obrobex.obrobex.domain.intefraces.view.ERASER_MODE
import com.obrobex.obrobex.domain.intefraces.view.FONT_ITEM
import com.obrobex.obrobex.domain.intefraces.view.LOCK_ITEM
import com.obrobex.obrobex.domain.intefraces.view.NONE_MODE
import com.obrobex.obrobex.domain.intefraces.view.OPACITY_ITEM
import com.obrobex.obrobex.domain.intefraces.view.OPACITY_MODE
import com.obrobex.obrobex.domain.intefraces.view.PHOTO_CAMERA_ITEM
import com.obrobex.obrobex.domain.intefraces.view.PHOTO_GALLERY_ITEM
import com.obrobex.obrobex.domain.intefraces.view.PURCHASE_BUTTON
import com.obrobex.obrobex.domain.intefraces.view.ROTATE_ITEM
import com.obrobex.obrobex.domain.intefraces.view.ROTATE_MODE
import com.obrobex.obrobex.domain.intefraces.view.SCALE_ITEM
import com.obrobex.obrobex.domain.intefraces.view.SCALE_MODE
import com.obrobex.obrobex.domain.intefraces.view.STICKER_ITEM
import com.obrobex.obrobex.presentation.activity.PurchaseActivity
import com.obrobex.obrobex.presentation.base.BaseBottomDialogFragment
import com.obrobex.obrobex.presentation.base.BasePhotoFragment
import com.obrobex.obrobex.presentation.dialogs.AskDialog
import com.obrobex.obrobex.presentation.dialogs.InfoDialog
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.presentation.presenters.EditScreenFragmentPresenter
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.presentation.view.ArtboardSizeButton
import com.obrobex.obrobex.presentation.view.EditTemplateFontMenu
import com.obrobex.obrobex.presentation.view.bottomMenuView.BottomMenuView
import com.obrobex.obrobex.presentation.view.bottomMenuView.DragRemoveViewListener
import com.obrobex.obrobex.presentation.view.movableView.MovableStickerItemView
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate
import com.obrobex.obrobex.presentation.view.templateView.TemplatePlaceholderContentView
import com.obrobex.obrobex.presentation.view_interface.activity_interface.IEditImageActivity
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.ConverterUtil
import com.obrobex.obrobex.util.DragListenerWrapper
import com.obrobex.obrobex.util.IKeyboardVisibilityListener
import com.obrobex.obrobex.util.setKeyboardVisibilityListener
import com.obrobex.obrobex.util.startDragView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_edit_image.*

import moxy.presenter.InjectPresenter

/**
 * The editor: stickers, photos, text and eraser on a free artboard (title mode), or a template
 * whose photo places and texts are filled in (template mode).
 */
class EditImageFragment : BasePhotoFragment(), IEditImageView {

    /**
     * Moxy can keep this presenter when the fragment is re-created, which is why readArgs checks
     * presenter.template before setting it again.
     */
    @InjectPresenter
    lateinit var presenter: EditScreenFragmentPresenter

    /**
     * Injected in injectView; here it only logs the export click.
     */
    @Inject
    lateinit var analyticFirebaseController: AnalyticHelper

    /**
     * Background photo for the free artboard; it stays null in template mode, and null or
     * Uri.EMPTY makes initTitleUi use the default artboard size.
     */
    private var backgroundUri: Uri? = null
    /**
     * A value of 0, which getInt also returns when the key is absent, means no set was passed; any
     * other value makes initTitleUi open the sticker item.
     */
    private var stickerSetId = 0
    /**
     * Set by onMenuItem when the opacity, scale, rotate or eraser item opens, and read by
     * getProgressBarUpdate.
     */
    private var seekBarMode = NONE_MODE
    /**
     * True only while the eraser really switched on, so closing the eraser item saves and
     * collapses it only then.
     */
    private var isEraserOpened = false
    /**
     * Raised when the text input opens and lowered on the next keyboard show, so the typing area
     * is measured once per opening.
     */
    private var isWriteLayoutOpening = false
    /**
     * Mirrors the last value given to setSmoothVisibility, so repeated calls with the same value
     * are skipped.
     */
    private var isStickerMenuShown = true
    /**
     * The photo click and long-click handlers turn a menu position into a uri through this list.
     */
    private var photoList: List<Uri> = emptyList()
    /**
     * Screen rectangle of edit_remove_view. The same Rect object is passed to the artboard in
     * initTitleUi, and set() later fills it in place rather than replacing it.
     */
    private val removeRect = Rect()

    /**
     * What a drop on the artboard adds; set when a sticker, photo or font starts being dragged.
     */
    private var dropAction: ((Point) -> Unit)? = null

    /**
     * Read from resources on each access, so it needs the fragment to be attached to a context.
     */
    private val userStickersKey: String
        get() = getString(R.string.my)

    /**
     * The launcher is registered while the fragment is being created, as registerForActivityResult
     * requires. A RESULT_OK from the purchase screen hides the buy button and tells the presenter;
     * any other result changes nothing.
     */
    private val fontPurchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                bottom_sticker_menu.hideBuyButton()
                presenter.onSuccessBuyFonts()
            }
        }

    override fun getLayoutId(): Int = R.layout.fragment_edit_image

    override fun injectView(component: ManagerComponents.ObroBexComponent) { component.inject(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read before the view exists, so backgroundUri and stickerSetId are set
        // before any view callback reads them.
        readArgs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        edit_back_button.setOnClickListener { activity?.onBackPressed() }
        edit_save_button.setOnClickListener {
            // The export is logged before the presenter starts saving.
            analyticFirebaseController.logEvent(AnalyticHelper.ACTION.BUTTON_EXPORT_FEED)
            presenter.clickSaveImage()
        }
        edit_share_button.setOnClickListener { presenter.clickShareImage() }
        edit_user_sticker_button.setOnClickListener {
            // Nothing happens when there is no current user sticker.
            edit_layout_container.getCurrentUserSticker()?.let { presenter.checkUserStickerInstructionCondition(it) }
        }
        edit_close_font_button.setOnClickListener { presenter.clickOnCloseFontEdit() }
        edit_save_font_button.setOnClickListener {
            // The save uses the position currently selected in the keyboard font menu.
            presenter.clickOnSaveEditFont(keyboard_fonts_menu.getCurrentFontPosition())
        }
        // The presenter is told about the view only after every button listener is in place.
        presenter.onViewCreated()
    }

    /**
     * The artboard is kept while another screen (gallery, own sticker) is on top, and its bitmaps
     * are released only when the editor closes.
     */
    override fun shouldReBind(): Boolean = false

    override fun onDestroyView() {
        // Both containers are released whichever mode was in use; if the activity is not
        // finishing, they keep their data.
        if (activity?.isFinishing == true) {
            edit_layout_container.releaseData()
            template_layout_container.releaseData()
        }
        super.onDestroyView()
    }

    private fun readArgs() {
        // Without arguments nothing is read: stickerSetId stays 0 and backgroundUri stays null, so
        // the free artboard falls back to the default size.
        val args = arguments ?: return
        val data = args.getParcelable<Parcelable>(ParcelableArgsBuilder.DATA)
        stickerSetId = args.getInt(EditFragmentBuilder.ID_DATA)
        // Any TYPE other than TEMPLATE_TYPE, including a missing one, treats DATA as a background
        // Uri; data of another class becomes null through the safe cast.
        if (args.getString(ParcelableArgsBuilder.TYPE) == TEMPLATE_TYPE) {
            // A kept presenter already holds the template and its edits, so the arguments must not
            // replace it.
            if (presenter.template == null) {
                presenter.setTemplate(data as? TemplateWrapper, args.getBoolean(EditFragmentBuilder.IS_DOWNLOADED_DATA), stickerSetId)
            }
        } else {
            backgroundUri = data as? Uri
        }
    }

    /**
     * Uris picked in the gallery screen: photos for the template's places, or photos added to the
     * artboard.
     */
    fun showSelectedImages(list: List<Uri>) {
        if (presenter.isTemplateMode()) {
            presenter.showSelectedImagesInPlaceholder(list)
        } else {
            // Each uri is added with a null position, as for a tap, while the drag path passes the
            // drop Point.
            list.forEach { presenter.addPhotoToScreen(it, null) }
        }
    }

    /**
     * Back first closes the text input, and asks before dropping unsaved changes.
     */
    override fun enableBackPressed(): Boolean {
        // An open text input is closed first, and the back press is consumed.
        if (write_text_view.visibility == View.VISIBLE) {
            presenter.clickOnCloseFontEdit()
            return false
        }
        // While a save is running, back is ignored.
        if (presenter.isSavePhotoRun) return false
        // Only the container of the current mode is asked about unsaved changes.
        val needToSave = if (presenter.isTemplateMode()) template_layout_container.needToSaveChanges()
        else edit_layout_container.needToSaveChanges()
        if (needToSave) {
            // Confirming finishes the activity directly, so the callback does not pass through
            // enableBackPressed again.
            showSaveChangesDialog { activity?.finish() }
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A camera result is added to the artboard like a tapped photo, with no drop point; a
        // cancelled capture, or a null from getPhotoContainer, adds nothing.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            getPhotoContainer()?.let { presenter.addPhotoToScreen(it, null) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The camera opens only when the permission request comes back granted; a refusal does
        // nothing.
        if (requestCode == REQUEST_CAMERA && arePermissionsGranted(grantResults)) {
            takePhotoFromCamera()
        }
    }

    //region setting
    override fun initGeneralParams() {
        // Both containers get the dialog listener, because at this point either mode may still be
        // shown.
        edit_layout_container.setDialogListener(dialogListener)
        template_layout_container.setDialogListener(dialogListener)
        write_text_view.initFontListener()
        write_text_view.setContainerToEditText()
        edit_keyboard_bar.setOnTouchListener(NoOpTouchListener)
        // This listener, together with isWriteLayoutOpening, triggers the typing-area measurement
        // when the keyboard appears.
        edit_root.setKeyboardVisibilityListener(keyboardVisibilityListener)
        // The remove area is where a dragged sticker is dropped to delete it.
        edit_remove_view.doOnLayout {
            // getLocationOnScreen gives screen coordinates, so removeRect is in screen space. For
            // example, a location of (40, 1800) with a 100 by 80 view gives the Rect (40, 1800,
            // 140, 1880). Width and height are known only after layout, which is why this runs in
            // doOnLayout.
            val location = IntArray(2)
            edit_remove_view.getLocationOnScreen(location)
            removeRect.set(location[0], location[1], location[0] + edit_remove_view.width,
                location[1] + edit_remove_view.height)
        }
    }

    override fun initTitleUi() {
        template_layout_container.visibility = View.GONE
        edit_layout_container.visibility = View.VISIBLE
        bottom_sticker_menu.visibility = View.VISIBLE
        // These listeners serve only the free artboard; initTemplateUI sets none of them.
        edit_layout_container.apply {
            setChangeViewListener(changeViewListener)
            setEraseViewListener(erasedImageListener)
            setRemoveLayoutData(removeRect, dragRemoveViewListener)
            setResetColorListener(stickerPipetListener)
            setDragEditContainerListener(artboardDragListener)
            // The brush starts at the size already chosen in the bottom menu.
            setEraserBrushSize(bottom_sticker_menu.eraserBrushSize)
        }
        val photoUri = backgroundUri
        // Uri.EMPTY is treated the same as having no photo.
        if (photoUri != null && photoUri != Uri.EMPTY) {
            // The progress bar stays until the bitmap callback, which hides it even when the
            // bitmap is null.
            showProgressBar()
            edit_layout_container.addBackgroundImage(photoUri, object : IGetBitmapListener {
                override fun onGetBitmap(bitmap: Bitmap?) { hideProgressBar() }
            })
        } else {
            edit_layout_container.setDefaultArtBoardSize()
        }
        // A set id passed in opens the sticker item straight away.
        if (stickerSetId != 0) bottom_sticker_menu.showStickerItem()
    }

    override fun initStickerBottomMenu() {
        bottom_sticker_menu.setListener(updateMenuListener)
        bottom_sticker_menu.setStickersData(childFragmentManager, presenter.getDownloadedSets(),
            presenter.getUserStickersMap(userStickersKey), userStickerListener, stickerListener)
        // The list is stored because the photo click handlers look up uris by position in it, so
        // it must match what setPhotoData shows.
        photoList = presenter.getPhotoUriList()
        bottom_sticker_menu.setPhotoData(photoList, photoClickListener)
        bottom_sticker_menu.setFontPrice(presenter.getFontPrice())
    }

    override fun onShowDialogSuccessSaveImage() {
        showInfo(getString(R.string.editor_save_success_title), getString(R.string.editor_save_success_message))
    }

    override fun onErrorSaveImage() { showErrorDialog(R.string.editor_save_error) }

    override fun showSaveChangesDialog(callback: () -> Unit) {
        // The same SaveChangesClickListener wrapper is used by showPurchaseDialog, with buyFonts
        // as its callback.
        AskDialog.newInstance(DialogArgBuilders().appendKey(getString(R.string.editor_leave_title),
            getString(R.string.editor_leave_message), getString(R.string.editor_leave), getString(R.string.cancel)))
            .setOnClickButtonListener(SaveChangesClickListener(callback))
            .show(childFragmentManager, AskDialog::class.java.simpleName)
    }

    override fun showHintDialog() {
        showInfo(getString(R.string.editor_font_hint_title), getString(R.string.editor_font_hint_message))
    }

    override fun showRemoveStickersDialog(listStickerUri: ArrayList<Uri>) {
        RemoveStickersDialogFragment.newInstance(SerializableArgsBuilder<ArrayList<Uri>>().appendKey(listStickerUri))
            .setDismissListener(object : BaseBottomDialogFragment.DismissListener {
                override fun invoke() {
                    // When the removal sheet closes, the user sticker tab is reloaded from the
                    // presenter, whether or not anything was removed.
                    bottom_sticker_menu.updateUserStickerData(presenter.getUserStickersMap(userStickersKey))
                }
            })
            .show(childFragmentManager, RemoveStickersDialogFragment::class.java.simpleName)
    }

    override fun showInstructionPager(pageId: Int, dismissListener: BaseBottomDialogFragment.DismissListener) {
        PagerHowToDialogFragment.newInstance(IntArgsBuilder().appendKey(pageId))
            .setDismissListener(dismissListener)
            .show(childFragmentManager, PagerHowToDialogFragment::class.java.simpleName)
    }

    override fun showLowMemoryDialog() { showInfo(getString(R.string.error), getString(R.string.low_memory)) }
    override fun showSaveColorDialog(isSuccess: Boolean) { edit_save_color_view.showView(isSuccess) }
    //endregion

    //region Text
    override fun updateTitleText(previousTypeface: Typeface?, font: Fonts, fontPosition: Point?) {
        // If the artboard refuses a font change, nothing happens.
        if (!edit_layout_container.enableToReplaceFont()) return
        // The text item is created if needed before the lambda runs, and the lambda does nothing
        // if customText is still null.
        edit_layout_container.initCustomTextIfNotExist(font, previousTypeface) {
            edit_layout_container.customText?.let { customText ->
                val textView = previousTypeface?.let { write_text_view.updateTitleText(customText, it) }
                    ?: customText.textView
                edit_layout_container.updateTextConfig(textView, font, customText.fontGravity, fontPosition)
                updateMenuForCurrentView()
            }
        }
    }

    override fun editSetText() { presenter.textIsReadyToEdit(edit_layout_container.customText) }

    override fun showWriteLayout(customText: CustomText) {
        isWriteLayoutOpening = true
        write_text_view.visibility = View.VISIBLE
        edit_keyboard_bar.visibility = View.VISIBLE
        write_text_view.setFont(customText.font)
        write_text_view.configEditTextDueToCustomText(customText)
        write_text_view.showKeyboardAndFocus(customText)
        // The keyboard font menu always starts at its first item when the input opens.
        keyboard_fonts_menu.setCurrentItemPos(0)
        presenter.writeLayoutOpen()
    }

    override fun hideWriteLayout() {
        write_text_view.hideKeyboard()
        write_text_view.visibility = View.GONE
        edit_keyboard_bar.visibility = View.GONE
    }

    /**
     * Saving clears the change flag, so back no longer asks about leaving.
     */
    override fun onSuccessSaveTitleImage(titleImage: Uri) { edit_layout_container.setChangesFlag(false) }
    override fun getResultImageFromTitle() { presenter.onStartSaveImage(edit_layout_container.resultTitleImage) }
    override fun getShareImageFromTitle() { presenter.onStartShareImage(edit_layout_container.resultTitleImage) }

    override fun setTemplatePlaceholderVisibility(isVisible: Boolean) {
        template_layout_container.makePlaceholdersBorderVisible(isVisible)
    }

    override fun applyFontToText(typeface: Typeface) { write_text_view.applyFontToText(typeface) }
    override fun applyPalletColor() { template_layout_container.applyPalletColor() }
    override fun cancelColorChanges() { template_layout_container.cancelCurrentItemColorChanges() }
    override fun applyColorChanges() { template_layout_container.applyCurrentItemColorChanges() }
    override fun updatePalletColor(colorId: Int) { template_layout_container.updatePalletColor(colorId) }
    override fun applyOpacityChanges() { template_layout_container.applyCurrentItemOpacityChanges() }
    override fun cancelOpacityChanges() { template_layout_container.cancelCurrentItemOpacityChanges() }
    override fun onClickPaletteBack() { template_layout_container.onClickExtendedPalette(false) }

    /**
     * Cancelled input: the editor goes back to the text as it was.
     */
    override fun setPreviousCustomText(customText: CustomText) {
        write_text_view.configEditTextDueToCustomText(customText)
    }

    override fun configTextParams(customText: CustomText, font: Fonts?) {
        // A null font keeps the text's own font.
        val textFont = font ?: customText.font
        write_text_view.configTextParams(customText, textFont, presenter.getTextPlaceholder(textFont))
        // Template mode refreshes the template texts; title mode applies font and gravity to the
        // artboard item with no position and then saves the title.
        if (presenter.isTemplateMode()) {
            template_layout_container.updateTextConfig()
        } else {
            edit_layout_container.updateTextConfig(customText.textView, textFont, customText.fontGravity, null)
            edit_layout_container.saveTitleChanges()
        }
        // The input closes in both modes.
        hideWriteLayout()
    }

    override fun setFontMenuUi(fontList: List<Fonts>, ruDividerPosition: Int, paidFontDividerPosition: Int) {
        bottom_sticker_menu.setFontData(fontList, ruDividerPosition, paidFontDividerPosition, fontClickListener)
    }

    override fun initKeyboardFontMenu(editFontMenuModelList: List<FontMenuModel>) {
        keyboard_fonts_menu.setData(editFontMenuModelList, keyboardFontClickListener)
    }

    override fun addFontBottomMenu(alignmentListener: EditTemplateFontMenu.EditTemplateFontMenuClickListener, customColorList: ArrayList<Int>, callback: () -> Unit) {
        template_layout_container.addFontBottomMenu(alignmentListener, customColorList, callback)
    }

    override fun setFontBottomMenuVisibility(isVisible: Boolean) {
        template_layout_container.setFontBottomMenuVisibility(isVisible)
    }

    override fun setCurrentFontMenuItem(position: Int) { keyboard_fonts_menu.setCurrentItemPos(position) }

    override fun setListenerToTitleArtboard(listener: MovableStickerItemView.MovableViewActionListener) {
        edit_layout_container.setDetectOnClickViewListener(listener)
    }

    override fun setUiToCurrentView(titleSubView: MovableStickerItemView) {
        (titleSubView.tag as? Int)?.let { edit_layout_container.setCurrentElementView(it) }
        updateMenuForCurrentView()
    }

    /**
     * Sharing also clears the change flag, as a successful save does.
     */
    override fun onSuccessShareImage() { edit_layout_container.setChangesFlag(false) }
    override fun setRemoveIconVisible(isVisible: Boolean) { template_layout_container.setRemoveIconVisible(isVisible) }
    override fun setRemoveIconZooming(isZooming: Boolean) { template_layout_container.setRemoveIconZooming(isZooming) }
    override fun updateFontBottomMenu() { template_layout_container.updateFontBottomMenu() }

    override fun setStickerPipetMode(isPipetMode: Boolean) {
        edit_layout_container.setPipetModeToChildItems(isPipetMode)
    }

    override fun addUserStickerToScreen(fileUri: Uri, lastTouchDownPosition: Point?) {
        presenter.addUserStickerToScreen(fileUri, lastTouchDownPosition)
    }

    override fun showTemplateEditDialog() {
        showInfo(getString(R.string.editor_template_hint_title), getString(R.string.editor_template_hint_message))
    }

    override fun getShareImageFromTemplate() {
        presenter.onStartShareImage(template_layout_container.getResultTemplateImage())
    }

    override fun getResultImageFromTemplate() {
        presenter.onStartSaveImage(template_layout_container.getResultTemplateImage())
    }

    override fun setTemplatePipetMode(isPipetMode: Boolean) {
        template_layout_container.setTemplatePipetMode(isPipetMode)
    }

    override fun onClickExtendedPalette(isPipetMode: Boolean, colorId: Int?) {
        template_layout_container.onClickExtendedPalette(isPipetMode, colorId)
    }

    override fun enableUserStickerButton(isEnabled: Boolean) {
        edit_user_sticker_button.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    override fun showBuyButton() {
        bottom_sticker_menu.setFontPrice(presenter.getFontPrice())
        bottom_sticker_menu.showBuyButton()
    }

    override fun showPurchaseDialog() {
        // The title is the buy text with the font price filled in by String.format, there is no
        // message, and confirming starts buyFonts.
        AskDialog.newInstance(DialogArgBuilders().appendKey(
            String.format(getString(R.string.buy_all_fonts_btn), presenter.getFontPrice()), null,
            getString(R.string.buy_dialog), getString(R.string.cancel)))
            .setOnClickButtonListener(SaveChangesClickListener { buyFonts() })
            .show(childFragmentManager, AskDialog::class.java.simpleName)
    }

    override fun addMovableView(bitmapFromScreen: Bitmap, isText: Boolean, isCustomColor: Boolean, lastTouchDown: Point?) {
        edit_layout_container.addMovableView(null, bitmapFromScreen, isText, isCustomColor)
        // Without a touch point, the view keeps the place addMovableView gave it.
        lastTouchDown?.let { edit_layout_container.setViewPosition(it) }
        updateMenuForCurrentView()
    }

    override fun navigateToPrepareStickerScreen(stickerUri: Uri) {
        // The save comes while the own-sticker screen still covers the editor: the kept menu runs it once it is back.
        val menu = bottom_sticker_menu
        (activity as? IEditImageActivity)?.navigateToPrepareUserStickerScreen(stickerUri,
            edit_layout_container.getCurrentScale(), edit_layout_container.currentRotate,
            object : ISaveUserTitleListener {
                override fun onClickSaveUserTitle() {
                    // menu was captured before navigating away; post runs the refresh on the main
                    // thread after the current work, and inside it bottom_sticker_menu is looked
                    // up again.
                    menu.post {
                        bottom_sticker_menu.updateUserStickerData(presenter.getUserStickersMap(userStickersKey))
                        bottom_sticker_menu.openUserStickerMenu()
                    }
                }
            })
    }

    override fun moveTemplateBgMenu() { template_layout_container.moveTemplateBgMenu() }
    override fun hideTemplateBgMenu() { template_layout_container.hideTemplateBgMenu() }

    override fun updateItemAfterThumbnailDragged(currentEditSubviewPosition: Int) {
        template_layout_container.updateSubviewAfterThumbnailDragged(currentEditSubviewPosition)
    }

    /**
     * INVISIBLE rather than GONE keeps the remove area's size and place, so removeRect stays valid
     * while it is hidden.
     */
    override fun setDeleteButtonVisibility(isVisible: Boolean) {
        edit_remove_view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
    //endregion

    //region Template
    override fun initTemplateUI(templateSize: Int) {
        edit_layout_container.visibility = View.GONE
        bottom_sticker_menu.visibility = View.GONE
        template_layout_container.visibility = View.VISIBLE
        // The container gets mvpDelegate before any listener or size is set on it.
        template_layout_container.init(mvpDelegate)
        template_layout_container.setOnClickListener { presenter.onClickArtBoard() }
        // The presenter gets the screen width first, then the artboard height that setArtBoardSize
        // returns for templateSize.
        presenter.setScreenSize(AppUtils.getScreenWidth(requireContext()))
        presenter.setArtBoardHeight(template_layout_container.setArtBoardSize(templateSize))
    }

    override fun configWriteLayoutSize(layoutHeight: Int) {
        // Zero or negative heights are ignored, so the input keeps its previous height.
        if (layoutHeight > 0) write_text_view.applyHeight(layoutHeight)
    }

    override fun drawTemplateContent(templateMapper: EditTemplateMapper, templateActionListener: BaseSubviewTemplate.TemplateActionListener) {
        template_layout_container.setTemplateSubviews(templateMapper, templateActionListener)
    }

    override fun setListenerToTemplateArtboard(actionListener: BaseSubviewTemplate.TemplateActionListener) {
        template_layout_container.setDetectOnClickViewListener(actionListener)
    }

    override fun addTemplateBottomMenu() { template_layout_container.addTemplateBottomMenu() }
    override fun setInputViewType(isTemplateType: Boolean) { write_text_view.setTextType(isTemplateType) }
    override fun setCurrentTemplateView(viewOrder: Int) { template_layout_container.setCurrentView(viewOrder) }

    /**
     * Only a placeholder view takes an image; any other view at viewOrder, or no view, is ignored.
     */
    override fun setPlaceholderImage(viewOrder: Int, uri: Uri?) {
        (template_layout_container.getViewAt(viewOrder) as? TemplatePlaceholderContentView)?.setGalleryImage(uri)
    }

    /**
     * The same safe cast makes removal a no-op for non-placeholder positions.
     */
    override fun removePlaceholderImage(viewOrder: Int) {
        (template_layout_container.getViewAt(viewOrder) as? TemplatePlaceholderContentView)?.removeImage()
    }

    override fun setTemplateMenuVisibility(isVisible: Boolean) {
        template_layout_container.setTemplateMenuVisibility(isVisible)
    }

    /**
     * Called on every move of a dragged sticker, so the menu fades only when its state changes.
     */
    override fun setStickerMenuVisibility(isVisible: Boolean) {
        if (isStickerMenuShown != isVisible) {
            isStickerMenuShown = isVisible
            bottom_sticker_menu.setSmoothVisibility(isVisible)
        }
    }

    override fun setColorToTemplateView(viewOrder: Int, color: Int) {
        template_layout_container.setColorToTemplateView(viewOrder, color)
    }

    override fun setOpacityToTemplateView(viewOrder: Int, opacity: Int) {
        template_layout_container.setOpacityToTemplateView(viewOrder, opacity)
    }

    /**
     * The colour comes as "#RRGGBB" or "#AARRGGBB" and also becomes the first colour of the
     * background palette.
     */
    override fun setTemplateBackground(bgcolor: String) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so a bad
        // template colour stops here before anything is applied.
        val color = Color.parseColor(bgcolor)
        template_layout_container.setBackColor(color)
        template_layout_container.updateDropColor(color)
        template_layout_container.addFirstTemplateColor(color)
    }

    override fun editTemplateImage(viewOrder: Int) {
        // The gallery is asked for as many photos as the place needs, and the second argument is
        // true only when exactly one is needed.
        val photoCount = template_layout_container.getRequiredPhotosCount(viewOrder)
        (activity as? IEditImageActivity)?.navigateToSelectableGalleryFragment(photoCount, photoCount == 1)
    }

    override fun editTemplateText(viewOrder: Int) {
        // If there is no view at viewOrder, or the view has no text, nothing opens; otherwise the
        // presenter keeps the text before the input shows it.
        template_layout_container.getViewAt(viewOrder)?.getCustomText()?.let {
            presenter.customText = it
            showWriteLayout(it)
        }
    }

    override fun addRemoveTemplateListener(dragListenerWrapper: DragListenerWrapper) {
        template_layout_container.addRemoveTemplateListener(dragListenerWrapper)
    }

    override fun startDragTemplateView(viewOrder: Int, imageView: View, isMove: Boolean, dragListenerWrapper: DragListenerWrapper) {
        template_layout_container.setDragUri(viewOrder, imageView, isMove, dragListenerWrapper)
    }

    override fun unselectItem(viewOrder: Int) { template_layout_container.unSelectCurrentItem() }

    override fun setPlaceholderImageList(photoList: List<Uri>, currentEditSubviewPosition: Int) {
        template_layout_container.setPhotoUriList(photoList, currentEditSubviewPosition)
    }

    override fun updateTemplateText() { template_layout_container.updateTextConfig() }

    override fun updateTemplateColorFromList(colorId: Int) {
        template_layout_container.updateTemplateColorFromPallet(colorId)
    }

    override fun updateStickerColorFromList(colorId: Int) { edit_layout_container.setItemColorId(colorId) }

    override fun showFontContextMenu(currentEditSubviewPosition: Int) {
        // Posting defers the menu until the current event has been handled; if the view is already
        // gone, nothing is shown.
        view?.post(FontContextMenuRunnable(this, currentEditSubviewPosition))
    }

    override fun hidePreview() { edit_preview_iv.visibility = View.GONE }

    /**
     * Shows the dragged sticker in a corner while the finger covers it.
     */
    override fun showPreview(currentSubviewContainer: MovableStickerItemView?) {
        // Only the first call while the preview is hidden sets the bitmap, so repeated calls
        // during one drag do not redraw it.
        if (edit_preview_iv.visibility != View.VISIBLE) {
            currentSubviewContainer?.let { edit_preview_iv.setImageBitmap(it.getBitmapTitleImage()) }
            edit_preview_iv.visibility = View.VISIBLE
        }
    }

    override fun showPhotoContextMenu(currentEditSubviewPosition: Int) {
        // Without a view at that position, no menu is shown.
        val anchor = template_layout_container.getViewAt(currentEditSubviewPosition) ?: return
        PopupMenu(requireContext(), anchor).apply {
            menu.add(Menu.NONE, R.id.replace_template, Menu.NONE, R.string.editor_replace)
            menu.add(Menu.NONE, R.id.delete_template, Menu.NONE, R.string.editor_delete)
            setOnMenuItemClickListener(PhotoContextMenuItemListener(requireContext(), this@EditImageFragment, currentEditSubviewPosition))
        }.show()
    }

    override fun addSideScrollListeners(leftDragListener: DragListenerWrapper, rightDragListener: DragListenerWrapper) {
        template_layout_container.addSideScrollListeners(leftDragListener, rightDragListener)
    }

    override fun startScrollLeftTemplateMenu() { template_layout_container.startScrollLeftTemplateMenu() }
    override fun startScrollRightTemplateMenu() { template_layout_container.startScrollRightTemplateMenu() }
    override fun stopScrollTemplateMenu() { template_layout_container.stopScrollTemplateMenu() }

    override fun startDragThumbnailItem(viewOrder: Int, imageView: View, dragListenerWrapper: DragListenerWrapper, isMove: Boolean) {
        template_layout_container.startDragThumbnailItem(viewOrder, imageView, dragListenerWrapper, isMove)
    }

    override fun removePlaceholderThumbnailImage(viewOrder: Int) {
        template_layout_container.removePlaceholderThumbnailImage(viewOrder)
    }
    //endregion

    fun onChangeCapsModeClick() { write_text_view.findViewById<View>(R.id.tv_font_caps).performClick() }

    private fun buyFonts() {
        // The result comes back to fontPurchaseLauncher, which hides the buy button on success.
        fontPurchaseLauncher.launch(PurchaseActivity.newIntent(requireContext(), FONTS_PRODUCT_ID,
            PurchasePresenter.PurchaseType.FONTS.typeValue))
    }

    private fun showInfo(title: String, message: String) {
        // Info dialogs have only an OK button, and it uses DismissClickListener.
        InfoDialog.newInstance(DialogArgBuilders().appendKey(title, message, getString(R.string.ok), null))
            .setOnClickButtonListener(DismissClickListener)
            .show(childFragmentManager, InfoDialog::class.java.simpleName)
    }

    /**
     * Brings the left menu in step with the selected artboard item.
     */
    private fun updateMenuForCurrentView() {
        // With nothing selected, the menu is left as it was.
        val currentView = edit_layout_container.currentViewChild ?: return
        bottom_sticker_menu.apply {
            lockCurrentLayout(currentView.isLocked)
            enableColorMenuItem(currentView.enableChangeColor(), itemChangeColorItemIsOpened())
            configOrderArrows(edit_layout_container.enableBringCurrentViewUp(), edit_layout_container.enableBringCurrentViewDown())
            selectColor(currentView.colorId)
            // Opacity runs from 0 to MAX_OPACITY, scale from MIN_SCALE to MAX_SCALE and rotation
            // from MIN_ROTATE to MAX_ROTATE; ConverterUtil turns each into a slider value, and
            // getProgressBarUpdate turns it back with the same bounds.
            selectOpacity(ConverterUtil.convertValueToPercent(edit_layout_container.getViewOpacity().toFloat(), 0f, MAX_OPACITY))
            selectScale(ConverterUtil.convertScaleValueToPercent(edit_layout_container.getViewScale(), MIN_SCALE, MAX_SCALE))
            selectRotate(ConverterUtil.convertRotateValueToPercent(edit_layout_container.getViewRotate(), MIN_ROTATE, MAX_ROTATE))
        }
    }

    private fun startDragToArtboard(view: View?, action: (Point) -> Unit): Boolean {
        // A missing view starts no drag, returns false and leaves dropAction untouched.
        view ?: return false
        // dropAction must be set before the drag starts, because ACTION_DRAG_STARTED in
        // artboardDragListener accepts the drag only when it is set.
        dropAction = action
        view.startDragView()
        return true
    }

    private fun onMenuItem(itemId: Int, isVisible: Boolean) {
        // Only items being opened are remembered as the last selected item.
        if (isVisible) bottom_sticker_menu.setLastSelectedLeftMenuItem(itemId)
        when (itemId) {
            // Opening puts children in colour mode and selects the current colour; closing saves
            // the colour, turns the pipette off and puts children back in preview mode.
            COLOR_ITEM -> if (isVisible) {
                seekBarMode = NONE_MODE
                edit_layout_container.setColorModeInChildViews()
                bottom_sticker_menu.selectColor(edit_layout_container.getViewColor())
            } else {
                edit_layout_container.saveColorChanges()
                presenter.onClickPipetButton(false)
                edit_layout_container.setPreviewModeInChildViews()
            }
            // Closing the background colour item only turns the pipette off.
            BACKGROUND_COLOR_ITEM -> if (!isVisible) presenter.onClickPipetButton(false)
            OPACITY_ITEM -> if (isVisible) {
                seekBarMode = OPACITY_MODE
                bottom_sticker_menu.selectOpacity(ConverterUtil.convertValueToPercent(edit_layout_container.getViewOpacity().toFloat(), 0f, MAX_OPACITY))
            } else edit_layout_container.saveOpacityChanges()
            SCALE_ITEM -> if (isVisible) {
                seekBarMode = SCALE_MODE
                bottom_sticker_menu.selectScale(ConverterUtil.convertScaleValueToPercent(edit_layout_container.getViewScale(), MIN_SCALE, MAX_SCALE))
            }
            ROTATE_ITEM -> if (isVisible) {
                seekBarMode = ROTATE_MODE
                bottom_sticker_menu.selectRotate(ConverterUtil.convertRotateValueToPercent(edit_layout_container.getViewRotate(), MIN_ROTATE, MAX_ROTATE))
            }
            ERASER_ITEM -> if (isVisible) {
                presenter.checkEraserInstructionCondition()
                // setModeEraser reports whether the eraser could open; if it could not, the eraser
                // menu collapses and seekBarMode is left as it was.
                isEraserOpened = edit_layout_container.setModeEraser(false)
                if (isEraserOpened) {
                    seekBarMode = ERASER_MODE
                    edit_layout_container.setEraserBrushSize(bottom_sticker_menu.eraserBrushSize)
                } else bottom_sticker_menu.collapsedEraser()
            } else if (isEraserOpened) {
                isEraserOpened = false
                seekBarMode = NONE_MODE
                edit_layout_container.saveEraserChanges()
                bottom_sticker_menu.collapsedEraser()
            }
            ERASER_CLEAN_ITEM -> if (isVisible) edit_layout_container.setModeBrush(false)
            ERASER_BRUSH_ITEM -> if (isVisible) edit_layout_container.setModeBrush(true)
            ERASER_EYE_ITEM -> edit_layout_container.setShowMask(isVisible)
            // A visible lock item unlocks the current layout, and a hidden one locks it.
            LOCK_ITEM -> edit_layout_container.lockCurrentLayout(!isVisible)
            ARROW_UP, ARROW_DOWN -> {
                if (itemId == ARROW_UP) edit_layout_container.bringChildUp() else edit_layout_container.bringChildDown()
                // The arrows are read again after the move, because the view may now sit at the
                // top or the bottom.
                bottom_sticker_menu.configOrderArrows(edit_layout_container.enableBringCurrentViewUp(),
                    edit_layout_container.enableBringCurrentViewDown())
            }
            FONT_ITEM -> if (isVisible) presenter.checkFontInstructionCondition()
            // These three act on every call, whatever isVisible is.
            PURCHASE_BUTTON -> buyFonts()
            PHOTO_CAMERA_ITEM -> takePhotoFromCamera()
            // From here the gallery is asked for exactly one photo.
            PHOTO_GALLERY_ITEM -> (activity as? IEditImageActivity)?.navigateToSelectableGalleryFragment(1, true)
            STICKER_ITEM -> if (!isVisible) bottom_sticker_menu.collapsedStickers()
        }
    }

    private val updateMenuListener = object : BottomMenuView.UpdateMenuListener {
        override fun getColorUpdate(colorId: Int) {
            // A palette colour goes to the background while that item is open; otherwise the
            // presenter decides where it goes.
            if (bottom_sticker_menu.backGroundColorItemIsOpened()) {
                edit_layout_container.setBackgroundColorId(colorId)
            } else {
                presenter.handleSelectedColorFromList(colorId)
            }
        }

        override fun getProgressBarUpdate(value: Int) {
            // Slider values reach only the mode set in onMenuItem; NONE_MODE has no branch, so the
            // slider then does nothing.
            when (seekBarMode) {
                OPACITY_MODE -> edit_layout_container.setOpacityLabel(ConverterUtil.convertPercentToValue(value, 0f, MAX_OPACITY).toInt())
                SCALE_MODE -> edit_layout_container.setScaleValue(ConverterUtil.convertScalePercentToValue(value, MIN_SCALE, MAX_SCALE))
                // The rotation bounds are passed as Ints here, -180 and 180.
                ROTATE_MODE -> edit_layout_container.setRotateValue(ConverterUtil.convertRotatePercentToValue(value, MIN_ROTATE.toInt(), MAX_ROTATE.toInt()))
                ERASER_MODE -> {
                    // The brush size is read back from the menu after showEraserSizeView, so the
                    // artboard uses the size the menu derived from the slider.
                    bottom_sticker_menu.showEraserSizeView(value)
                    edit_layout_container.setEraserBrushSize(bottom_sticker_menu.eraserBrushSize)
                }
            }
        }

        override fun onPipetChecked(isChecked: Boolean) { presenter.onClickPipetButton(isChecked) }
        override fun showItem(itemId: Int, isVisible: Boolean) { onMenuItem(itemId, isVisible) }

        override fun onArtBtnClick(artboardSizeButton: ArtboardSizeButton) {
            artboardSizeButton.refreshDrawableState()
            edit_layout_container.setArtBoardSize(artboardSizeButton.currentSize)
        }
    }

    private val stickerPipetListener = object : PipetListener {
        override fun onGetColorFromPipet(pxColor: Int) {
            bottom_sticker_menu.setPipetColor(pxColor)
            // As with palette colours, a picked colour goes to the background while that item is
            // open, otherwise to the selected item.
            if (bottom_sticker_menu.backGroundColorItemIsOpened()) {
                edit_layout_container.setBackgroundColorId(pxColor, true)
            } else {
                edit_layout_container.setItemColorId(pxColor)
            }
        }
    }

    private val changeViewListener = object : IChangeViewListener {
        // Keeps the sliders in step while the user rotates or zooms on the artboard itself, using
        // the same bounds as the slider callbacks.
        override fun getRotateValue(rotateValue: Float) {
            bottom_sticker_menu.selectRotate(ConverterUtil.convertRotateValueToPercent(rotateValue, MIN_ROTATE, MAX_ROTATE))
        }

        override fun getZoomValue(zoomValue: Float) {
            bottom_sticker_menu.selectScale(ConverterUtil.convertScaleValueToPercent(zoomValue, MIN_SCALE, MAX_SCALE))
        }
    }

    private val erasedImageListener = object : ErasedImageListener {
        // The own-sticker button is enabled only once something has been erased.
        override fun isImageErased(isErased: Boolean) { edit_user_sticker_button.isEnabled = isErased }
    }

    private val dragRemoveViewListener = object : DragRemoveViewListener {
        override fun removeCurrentView() {
            edit_layout_container.removeCurrentMovableView()
            // After the deletion, the menu is refreshed for whichever view is now current.
            updateMenuForCurrentView()
        }
    }

    private val dialogListener = object : IDialogListener {
        override fun showDialog(title: String, text: String) { showInfo(title, text) }
    }

    private val keyboardVisibilityListener = object : IKeyboardVisibilityListener {
        override fun onChangeState(isVisible: Boolean) {
            // The space left above the keyboard is measured once per opened text input.
            if (isVisible && isWriteLayoutOpening) {
                isWriteLayoutOpening = false
                // The measurement is posted so that it runs after the layout has changed for the
                // keyboard; without an activity, nothing is measured.
                activity?.let { view?.post(TypeAreaSizeRunnable(it, this@EditImageFragment)) }
            }
        }
    }

    private val artboardDragListener = View.OnDragListener { _, event ->
        when (event.action) {
            // Returning false when no dropAction is set makes the artboard ignore the rest of that
            // drag, so drags not started from this fragment's menus add nothing.
            DragEvent.ACTION_DRAG_STARTED -> dropAction != null
            DragEvent.ACTION_DROP -> {
                // Drop coordinates are relative to the artboard view, and toInt truncates them: a
                // drop at (120.7, 300.2) becomes Point(120, 300).
                dropAction?.invoke(Point(event.x.toInt(), event.y.toInt()))
                // The action is cleared after a drop and again at DRAG_ENDED, so a drag released
                // elsewhere leaves nothing behind for the next one.
                dropAction = null
                true
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                dropAction = null
                true
            }
            else -> true
        }
    }

    private val stickerListener = object : IOnTouchTitle {
        override fun onClickListener(setId: Int, titleId: Int) { presenter.addStickerToScreen(setId, titleId, null) }

        // Returns whether a drag started; when it does, the drop adds the sticker at the drop
        // point.
        override fun onLongClickListener(setId: Int, titleId: Int, view: View?): Boolean =
            startDragToArtboard(view) { presenter.addStickerToScreen(setId, titleId, it) }
    }

    private val userStickerListener = object : IOnTouchUserTitle {
        override fun onClickUserStickerListener(position: Int, uri: Uri?) {
            uri?.let { presenter.onClickUserSticker(it) }
        }

        // A null uri returns false, and the && keeps startDragToArtboard from running.
        override fun onLongClickUserStickerListener(position: Int, uri: Uri?, view: View?): Boolean =
            uri != null && startDragToArtboard(view) { presenter.addUserStickerToScreen(uri, it) }
    }

    private val photoClickListener = object : IOnTouchFonts {
        override fun onClickListener(itemId: Int) {
            // getOrNull ignores a position outside photoList.
            photoList.getOrNull(itemId)?.let { presenter.addPhotoToScreen(it, null) }
        }

        override fun onLongClickListener(itemPosition: Int, view: View?) {
            photoList.getOrNull(itemPosition)?.let { uri ->
                startDragToArtboard(view) { presenter.addPhotoToScreen(uri, it) }
            }
        }
    }

    /**
     * Font list: a tap puts the text in that font, a drag puts it where it is dropped. A paid
     * font shows the buy button, unless the text is still the placeholder.
     */
    private val fontClickListener = object : IOnTouchFonts {
        override fun onClickListener(itemId: Int) { selectFont(itemId, null) }

        override fun onLongClickListener(itemPosition: Int, view: View?) {
            // A dropped font goes through selectFont with the drop point, so the same paid-font
            // check applies.
            startDragToArtboard(view) { selectFont(itemPosition, it) }
        }
    }

    private fun selectFont(position: Int, viewPosition: Point?) {
        // enableToPreviewFont decides using the current artboard text; when it refuses, the
        // presenter handles a paid-font click, and the selected font position stays unchanged.
        if (presenter.enableToPreviewFont(position, edit_layout_container.customText)) {
            bottom_sticker_menu.setFontSelectPosition(position)
            presenter.applyFontToTextPreview(position, viewPosition)
        } else {
            presenter.clickPaidFont()
        }
    }

    private val keyboardFontClickListener = object : OnItemClickListener<FontMenuModel> {
        override fun onItemClick(data: FontMenuModel, position: Int) { presenter.clickKeyboardMenuItem(data, position) }
    }

    companion object {
        /**
         * Compared with the TYPE argument in readArgs.
         */
        private const val TEMPLATE_TYPE = "Template"
        /**
         * Product id that buyFonts passes to PurchaseActivity.
         */
        private const val FONTS_PRODUCT_ID = "com.test16.font"
        /**
         * Opacity runs from 0 to 255, the range of an alpha channel.
         */
        private const val MAX_OPACITY = 255f
        /**
         * Scale is limited to between 0.2 and 7.
         */
        private const val MIN_SCALE = 0.2f
        private const val MAX_SCALE = 7f
        /**
         * Rotation runs from -180 to 180.
         */
        private const val MIN_ROTATE = -180f
        private const val MAX_ROTATE = 180f

        fun newInstance(args: EditFragmentBuilder<Parcelable>): EditImageFragment {
            val fragment = EditImageFragment()
            // The builder's Bundle becomes the arguments that readArgs reads in onCreate.
            fragment.arguments = args.build()
            return fragment
        }
    }
}
