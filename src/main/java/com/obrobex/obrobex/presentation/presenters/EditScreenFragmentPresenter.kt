/*
 * Runs the image editor screen in one of two modes: title mode, where stickers, photos and text
 * are placed freely on the artboard, and template mode, where the subviews of a mapped template
 * (text and photo placeholders) are scaled, filled and edited. setTemplate must run before the
 * first view attach, because onFirstViewAttach chooses the mode by whether a template is set and
 * then builds the font lists and the keyboard font menu. User actions arrive through listener
 * objects held here and become viewState commands. currentEditSubviewPosition holds the selected
 * template subview, or -1 for none. Saving and sharing ask the view for a rendered bitmap, which
 * comes back through onStartSaveImage or onStartShareImage and is written to storage
 * asynchronously.
 */
package com.obrobex.obrobex.presentation.presenters

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.view.View
import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EditTemplateMapper
import com.obrobex.obrobex.data.api.model.FontMenuModel
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.controller.InstructionPageModule
import com.obrobex.obrobex.domain.controller.MemoryController
import com.obrobex.obrobex.domain.controller.PlaceholderFabric
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.domain.intefraces.IEditImageView
import com.obrobex.obrobex.domain.intefraces.IonSaveImageListener
import com.obrobex.obrobex.presentation.base.BaseBottomDialogFragment
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.presentation.view.EditTemplateFontMenu
import com.obrobex.obrobex.presentation.view.movableView.MovableStickerItemView
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.BitmapUtils
import com.obrobex.obrobex.util.ConverterUtil
import com.obrobex.obrobex.util.DragListenerWrapper
import com.obrobex.obrobex.util.MeasureHelper
import com.obrobex.obrobex.util.PreferenceHelper
import com.obrobex.obrobex.util.ShareUtils
import com.obrobex.obrobex.util.StorageHelper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import javax.inject.Inject
import moxy.InjectViewState
import timber.log.Timber

@InjectViewState
class EditScreenFragmentPresenter : BaseRealmPresenter<IEditImageView>() {

    @Inject
    lateinit var measureHelper: MeasureHelper
    @Inject
    lateinit var storageHelper: StorageHelper
    @Inject
    lateinit var fileStoreController: FileStoreController
    @Inject
    lateinit var instructionPageModule: InstructionPageModule
    @Inject
    lateinit var analyticHelper: AnalyticHelper
    @Inject
    lateinit var preferenceHelper: PreferenceHelper
    @Inject
    lateinit var storage: Storage
    @Inject
    lateinit var memoryController: MemoryController
    @Inject
    lateinit var shareUtils: ShareUtils

    /**
     * Elapsed-realtime stamp in milliseconds of the last accepted save click. It starts at 0, so
     * the first click passes once the device has been up longer than the save interval.
     */
    private var lastTimeClicked: Long = 0

    /**
     * True while a rendered bitmap is being written to storage. It is set in onStartSaveImage and
     * onStartShareImage and cleared in their completion paths, and it is public so callers can
     * check whether a save is under way.
     */
    var isSavePhotoRun = false

    /**
     * Template being edited, or null in title mode. Only setTemplate assigns it, and
     * updateTemplateSize, updateTemplateWithLocaleImageLinks and applyFontToTemplateView change
     * its subviews in place.
     */
    var template: EditTemplateMapper? = null
        private set

    /**
     * Text model captured in textIsReadyToEdit when the write layout opens. It is restored on
     * close and receives the chosen font on save.
     */
    var customText: CustomText? = null

    /**
     * Fonts in display order as built by sortFontLists, including the synthetic divider entries.
     * typefaceList is built from it index for index, so the two are rebuilt together through
     * initFontList.
     */
    var downloadedFontsList: ArrayList<Fonts> = arrayListOf()
    /**
     * Parallel to downloadedFontsList: entry i is the typeface of font i, or null when that font
     * has no URL or its file failed to load. Positions therefore stay aligned with the font list.
     */
    var typefaceList: ArrayList<Typeface?> = arrayListOf()
        private set

    /**
     * Starts as TITLE_MODE and switches to TEMPLATE_MODE only in setTemplateMode.
     */
    private var editMode = EDIT_MODE.TITLE_MODE
    /**
     * Index into template.subviews of the selected subview, with -1 meaning none. Readers check
     * for -1 before calling get.
     */
    var currentEditSubviewPosition = -1
    /**
     * Artboard width in pixels from setScreenSize. It starts at 1, so scaling before it is set
     * leaves x and width values unchanged.
     */
    private var artBoardWidth = 1

    /**
     * Refreshed on every attachView. It decides whether sortFontLists inserts the Russian divider.
     */
    private var localeIsRU = false

    /**
     * Models shown in the keyboard font menu. Positions reported by the view in
     * clickKeyboardMenuItem and clickOnSaveEditFont index into this list, not into
     * downloadedFontsList.
     */
    private val fontMenuList = mutableListOf<FontMenuModel>()

    // ids of fonts that are free to use without purchase
    private val freeFontIds = mutableSetOf(15, 62, 63)

    companion object {
        // Ids of synthetic Fonts entries used as section dividers in the font list. They are found
        // again by id to report divider positions to the view.
        const val RU_DIVIDER_ID = 99
        const val PAID_DIVIDER_ID = 98

        private const val FIRST_ITEM_POS = 0
        // Minimum gap in milliseconds between two accepted save clicks, measured with
        // SystemClock.elapsedRealtime.
        private const val TIME_BETWEEN_SAVE_IMAGE = 5000
        // Values of Fonts.language that split fonts into the Russian and English groups. Fonts
        // with any other language are dropped.
        private const val FONT_RU = "ru"
        private const val FONT_EN = "en"
    }

    enum class EDIT_MODE {
        TITLE_MODE, TEMPLATE_MODE
    }

    init {
        ObroBexApplication.getComponent().inject(this)
    }

    /**
     * The locale is read before super.attachView because the first attach runs onFirstViewAttach
     * from inside it, and updateFontMenu there needs the current localeIsRU when it sorts fonts.
     */
    override fun attachView(view: IEditImageView) {
        localeIsRU = AppUtils.isRuLocale()
        super.attachView(view)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // This runs while editMode is still the default TITLE_MODE, so it builds the sticker menu
        // order and pushes the title font grid. The template branch below then sets the mode and
        // rebuilds the menu in template order.
        updateFontMenu()
        template?.let {
            setTemplateMode(it)
            initKeyboardFontMenuTemplates()
        } ?: run {
            // The about-app instruction pager is checked only in title mode, and it is shown once
            // because the flag is saved right after showing.
            checkAboutAppInstructionCondition()
            setTitlesMode()
            initKeyboardFontMenuStickers()
        }
    }

    /**
     * When any instruction pager closes, the font lists and menus are rebuilt from storage.
     */
    private val dismissInstructionListener = object : BaseBottomDialogFragment.DismissListener {
        override fun invoke() {
            updateFontMenu()
        }
    }

    /**
     * Reattaches the artboard listener each time the view is created, picking the template or
     * title listener by whether a template is set.
     */
    fun onViewCreated() {
        viewState.initGeneralParams()
        template?.let {
            viewState.setListenerToTemplateArtboard(templateActionListener)
        } ?: run {
            viewState.setListenerToTitleArtboard(titleActionListener)
        }
    }

    fun setScreenSize(width: Int) {
        artBoardWidth = width
    }

    /**
     * Throttles saving. For example, a click at 10000 ms is accepted and stored, a click at 13000
     * ms (gap 3000 < 5000) is rejected without moving the stamp, and a click at 15000 ms (gap
     * 5000) is accepted.
     */
    private fun isSaveButtonEnabled(): Boolean {
        val timeLimit = (SystemClock.elapsedRealtime() - lastTimeClicked < EditScreenFragmentPresenter.TIME_BETWEEN_SAVE_IMAGE)
        if (timeLimit) {
            return false
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        return true
    }

    fun saveFontVisibleSize(size: Int) {
        preferenceHelper.saveFontVisibleSize(size)
    }

    fun getFontVisibleSize() = preferenceHelper.getFontVisibleSize()

    /**
     * Images go to the currently selected template subview, which may be -1 if nothing is
     * selected.
     */
    fun showSelectedImagesInPlaceholder(photoList: List<Uri>) {
        viewState.setPlaceholderImageList(photoList, currentEditSubviewPosition)
    }

    fun getPhotoUriList(): List<Uri> {
        return storageHelper.getAllGalleryItems()
    }

    /**
     * Ownership of the font product according to Storage. It sets the free flag of font menu
     * models, decides whether the paid divider is inserted, and gates text editing and previews.
     */
    fun isPurchasedFonts(): Boolean {
        return storage.isMyProduct("com.test16.font")
    }

    /**
     * An empty price is treated by clickPaidFont as the store being unavailable.
     */
    fun getFontPrice(): String {
        return storage.getProductPrice("com.test16.font")
    }

    /**
     * Sizes the write layout from the stored font size and shows the font hint once, saving the
     * flag immediately after.
     */
    fun writeLayoutOpen() {
        viewState.configWriteLayoutSize(getFontVisibleSize())
        if (!isFontHintShown()) {
            viewState.showHintDialog()
            saveFontHint()
        }
    }

    /**
     * updateTemplateSize uses artBoardWidth, so setScreenSize has to be called first. The template
     * is drawn only after its values are scaled to pixels.
     */
    fun setArtBoardHeight(artBoardHeight: Int) {
        updateTemplateSize(artBoardHeight)
        template?.let {
            viewState.drawTemplateContent(it, templateActionListener)
        }
    }

    /**
     * For each downloaded id, scans all sets from Storage. A set is kept only when its id matches
     * the id converted with toInt and StorageHelper reports its files as present. An id appearing
     * twice in the downloaded list adds its set twice.
     */
    fun getDownloadedSets(): ArrayList<Sets> {
        val downloadedSetsIdList = fileStoreController.getDownloadedIdSetList()
        val downloadedSets = arrayListOf<Sets>()
        val setsList = storage.setsList

        for (downloadedSetId in downloadedSetsIdList) {
            setsList.forEach { set ->
                if (set.id == downloadedSetId.toInt()) {
                    if (storageHelper.isSetExist(set)) {
                        downloadedSets.add(set)
                    }
                }
            }
        }
        // Ascending by orderNumber: for orders 3 and 1 the comparator returns 2, so the set with 3
        // goes after the one with 1.
        downloadedSets.sortWith { s1, s2 -> s1.orderNumber - s2.orderNumber }

        return downloadedSets
    }

    /**
     * Returns an empty map when the user has no stickers; otherwise the map has one entry under
     * the given key holding all sticker Uris.
     */
    fun getUserStickersMap(key: String): HashMap<String, List<Uri>> {
        val userStickersMap = hashMapOf<String, List<Uri>>()
        val userStickers = fileStoreController.getUserStickerList().ifEmpty { null }
        userStickers?.let {
            userStickersMap[key] = it
        }
        return userStickersMap
    }

    /**
     * A null wrapper leaves the current template untouched. Image links are rewritten to local
     * files only for downloaded templates, using setId to locate them.
     */
    fun setTemplate(templ: TemplateWrapper?, isDownloaded: Boolean, setId: Int) {
        templ?.let {
            template = EditTemplateMapper().map(it)
            if (isDownloaded) {
                updateTemplateWithLocaleImageLinks(it.getImagesUrlList(), setId)
            }
        }
    }

    fun isTranslationTitleEnable(y: Int): Boolean {
        return measureHelper.isTranslationTitleEnable(y)
    }

    /**
     * Shows the eraser instruction pager the first time only, since the flag is saved right after
     * showing.
     */
    fun checkEraserInstructionCondition() {
        if (!instructionPageModule.isEraseInstructionShown()) {
            viewState.showInstructionPager(AppUtils.erasePageId, dismissInstructionListener)
            instructionPageModule.saveEraseInstruction()
        }
    }

    fun checkFontInstructionCondition() {
        if (!instructionPageModule.isFontInstructionShown()) {
            viewState.showInstructionPager(AppUtils.fontPageId, dismissInstructionListener)
            instructionPageModule.saveFontInstruction()
        }
    }

    /**
     * Gets a Uri for the bitmap from FileStoreController and opens the sticker preparation screen
     * with it. No instruction state is read or saved here.
     */
    fun checkUserStickerInstructionCondition(currentUserSticker: Bitmap) {
        val uri = fileStoreController.getBitmapUri(currentUserSticker)
        viewState.navigateToPrepareStickerScreen(uri)
    }

    /**
     * Completes a share after the view has rendered the artboard. When the file is saved, its Uri
     * is passed to ShareUtils.shareInInstagram. A null bitmap reports an error without touching
     * isSavePhotoRun.
     */
    fun onStartShareImage(bitmap: Bitmap?) {

        // Placeholders were hidden in clickShareImage or clickSaveImage before rendering, and are
        // shown again here.
        if (isTemplateMode()) {
            viewState.setTemplatePlaceholderVisibility(true)
        }

        bitmap?.let { resultBitmap ->
            isSavePhotoRun = true
            viewState.showProgressBar()
            // The flag and the progress bar are cleared before branching, so both a saved file and
            // a null Uri end the in-progress state.
            saveImageToSdCard(resultBitmap, object : IonSaveImageListener {
                override fun saveImageCompleteListener(uri: Uri?) {
                    isSavePhotoRun = false
                    viewState.hideProgressBar()
                    uri?.let {
                        shareUtils.shareInInstagram(it)
                        viewState.onSuccessShareImage()
                    } ?: run {
                        viewState.onErrorSaveImage()
                    }

                }
            })
        } ?: run {
            viewState.onErrorSaveImage()
        }
    }

    /**
     * Throttled by isSaveButtonEnabled. In template mode, the selection, pipette, background menu
     * and placeholders are cleared or hidden before the view renders, and onStartSaveImage shows
     * the placeholders again when the bitmap arrives.
     */
    fun clickSaveImage() {
        if (isSaveButtonEnabled()) {
            when (isTemplateMode()) {
                true -> {
                    unSelectCurrentTemplateView()
                    viewState.setTemplatePipetMode(false)
                    viewState.hideTemplateBgMenu()
                    viewState.setTemplatePlaceholderVisibility(false)
                    viewState.getResultImageFromTemplate()
                }
                false -> {
                    viewState.setStickerPipetMode(false)
                    viewState.getResultImageFromTitle()
                }
            }
        }
    }

    /**
     * Logs the export event and asks the view for a share bitmap. This path is not throttled, and
     * in template mode it also clears the selection and hides placeholders first.
     */
    fun clickShareImage() {
        analyticHelper.logEvent(AnalyticHelper.ACTION.BUTTON_EXPORT_INSTAGRAM)
        when (editMode) {
            EDIT_MODE.TEMPLATE_MODE -> {
                unSelectCurrentTemplateView()
                viewState.setTemplatePlaceholderVisibility(false)
                viewState.getShareImageFromTemplate()
            }

            EDIT_MODE.TITLE_MODE -> {
                viewState.getShareImageFromTitle()
            }
        }
    }

    /**
     * On success, isSavePhotoRun is cleared inside showSuccessSaveImage; on a null Uri, it is
     * cleared here before the error is shown. A null bitmap skips saving and reports an error.
     */
    fun onStartSaveImage(bitmap: Bitmap?) {
        if (isTemplateMode()) {
            viewState.setTemplatePlaceholderVisibility(true)
        }

        bitmap?.let { resultBitmap ->
            isSavePhotoRun = true
            viewState.showProgressBar()
            saveImageToSdCard(resultBitmap, object : IonSaveImageListener {
                override fun saveImageCompleteListener(uri: Uri?) {
                    viewState.hideProgressBar()
                    uri?.let {
                        showSuccessSaveImage(it)
                    } ?: run {
                        isSavePhotoRun = false
                        viewState.onErrorSaveImage()
                    }
                }
            })
        } ?: run {
            viewState.onErrorSaveImage()
        }
    }

    /**
     * Routes the palette color to the template view or to the sticker view by the current mode.
     */
    fun handleSelectedColorFromList(colorId: Int) {
        when (isTemplateMode()) {
            true -> viewState.updateTemplateColorFromList(colorId)
            false -> viewState.updateStickerColorFromList(colorId)
        }
    }

    fun onClickPipetButton(isChecked: Boolean) {
        when (isTemplateMode()) {
            true -> viewState.setTemplatePipetMode(isChecked)
            false -> viewState.setStickerPipetMode(isChecked)
        }
    }

    /**
     * isFree is true when the fonts are purchased, the font is free, or the template uses it (see
     * getCurrentFontDataById). Any other font opens the purchase dialog instead of being applied.
     */
    fun clickKeyboardMenuItem(data: FontMenuModel, position: Int) {
        if (data.isFree) {
            viewState.applyFontToText(data.typeface)
            viewState.setCurrentFontMenuItem(position)
        } else {
            viewState.showPurchaseDialog()
        }
    }

    private fun getCustomPaletteColors(): ArrayList<Int> {
        return preferenceHelper.getCustomPaletteColorList()
    }

    /**
     * Dropping onto the remove icon clears both the thumbnail and the image of the selected
     * subview. Entering and leaving the icon toggles its zoom.
     */
    private val removeIconTemplateDragListener = object : DragListenerWrapper() {
        override fun onDrop(order: Int?, currentUri: Uri?) {
            viewState.removePlaceholderThumbnailImage(currentEditSubviewPosition)
            viewState.removePlaceholderImage(currentEditSubviewPosition)
        }

        override fun onExit() {
            viewState.setRemoveIconZooming(false)
        }

        override fun onEnter() {
            viewState.setRemoveIconZooming(true)
        }
    }

    /**
     * Writes the font id of the chosen menu item into the selected subview's context. It does
     * nothing when there is no template or no selection, and fontMenuPosition indexes
     * fontMenuList.
     */
    private fun applyFontToTemplateView(fontMenuPosition: Int) {
        template?.takeIf { currentEditSubviewPosition != -1 }
            ?.subviews?.get(currentEditSubviewPosition)?.context?.fontId =
            fontMenuList[fontMenuPosition].font.id
    }

    /**
     * Callbacks from the template font bottom menu. Every per-view change targets
     * currentEditSubviewPosition, so a subview must be selected before this menu acts.
     */
    private val editFontColorListener = object : EditTemplateFontMenu.EditTemplateFontMenuClickListener {

        override fun onClickEdit() {
            openEditFontScreen(currentEditSubviewPosition)
        }

        override fun cancelOpacityChanges() {
            viewState.cancelOpacityChanges()
        }

        override fun applyOpacityChanges() {
            viewState.applyOpacityChanges()
        }

        // The seek bar value is mapped by ConverterUtil into the 0 to 255 alpha range before being
        // applied to the selected view.
        override fun updateOpacityProgress(value: Int) {
            viewState.setOpacityToTemplateView(
                currentEditSubviewPosition, getViewAlphaFromSeekBarValue(value))
        }

        override fun cancelColorChanges() {
            viewState.cancelColorChanges()
        }

        override fun applyColorChanges() {
            viewState.applyColorChanges()
        }

        override fun updateColor(value: Int) {
            viewState.setColorToTemplateView(currentEditSubviewPosition, value)
        }

        override fun onClickPallet(isChecked: Boolean, colorId: Int?) {
            viewState.onClickExtendedPalette(isChecked, colorId)
        }

        override fun applyPalletColor() {
            viewState.applyPalletColor()
        }

        override fun updatePalletColor(value: Int) {
            viewState.updatePalletColor(value)
        }

        override fun onPipetClick(isChecked: Boolean) {
            viewState.setTemplatePipetMode(isChecked)
        }

        override fun onClickPaletteBack() {
            viewState.onClickPaletteBack()
        }

        // The value returned when the color is stored is passed straight to the save-color dialog.
        override fun onAddNewPaletteColor(color: Int) {
            preferenceHelper.addCustomPaletteColor(color).let {
                viewState.showSaveColorDialog(it)
            }
        }
    }

    /**
     * Builds menu models only from fonts that have a URL. A font whose file fails to load is
     * logged and shown with the default typeface, and the font lists are rebuilt; onEach keeps
     * iterating the list it started with. Fonts used by the template then go to the front.
     */
    private fun initKeyboardFontMenuTemplates() {
        template?.let { editTemplate ->
            fontMenuList.clear()
            downloadedFontsList.onEach { font ->
                font.fontUrl?.let {
                    val typeface: Typeface = try {
                        Typeface.createFromFile(storageHelper.getFontFile(font.id, it))
                    } catch (e: Exception) {
                        Timber.e(e)
                        initFontList() //reload fonts
                        Typeface.DEFAULT
                    }

                    val fontMenuModel = FontMenuModel(font, typeface,
                        isPurchasedFonts() || font.isFreeFont())
                    fontMenuList.add(fontMenuModel)
                }
            }

            // getCurrentFontDataById marks each used font free, so a template's own fonts can be
            // picked without a purchase. The insertion-ordered set keeps subview order and
            // collapses repeats.
            val usedFonts = mutableSetOf<FontMenuModel>()
            editTemplate.subviews.forEach {
                if (it.isFont()) {
                    it.context?.fontId?.let { fontId ->
                        getCurrentFontDataById(fontMenuList, fontId)?.let { fontMenuModel ->
                            usedFonts.add(fontMenuModel)
                        }
                    }
                }
            }

            // Boolean compareTo ranks true above false, and comparing item2 to item1 sorts
            // descending, so free fonts come first. sortWith is stable, so each group keeps its
            // earlier order.
            fontMenuList.sortWith { item1, item2 -> item2.isFree.compareTo(item1.isFree) }
            fontMenuList.removeAll(usedFonts)
            // Example: subviews using fonts 7, 7 and 3 put [7, 3] at positions 0 and 1, and the
            // remaining models follow in sorted order.
            fontMenuList.addAll(FIRST_ITEM_POS, usedFonts)
        }
    }

    /**
     * Same model building as the template version, without moving used fonts forward.
     */
    private fun initKeyboardFontMenuStickers() {
        fontMenuList.clear()
        downloadedFontsList.onEach { font ->
            font.fontUrl?.let {
                val typeface: Typeface = try {
                    Typeface.createFromFile(storageHelper.getFontFile(font.id, it))
                } catch (e: Exception) {
                    Timber.e(e)
                    initFontList() //reload fonts
                    Typeface.DEFAULT
                }

                val fontMenuModel = FontMenuModel(font, typeface,
                    isPurchasedFonts() || font.isFreeFont())
                fontMenuList.add(fontMenuModel)
            }
        }
        fontMenuList.sortWith { item1, item2 -> item2.isFree.compareTo(item1.isFree) }
    }

    /**
     * Besides finding the model, this sets its isFree to true as a side effect.
     */
    private fun getCurrentFontDataById(list: MutableList<FontMenuModel>, id: Int): FontMenuModel? {
        return list.find { it.font.id == id }?.also { it.isFree = true }
    }

    /**
     * Artboard callbacks in title mode. Double-click starts text editing, and drag feedback is
     * skipped for locked views.
     */
    private val titleActionListener = object : MovableStickerItemView.MovableViewActionListener {
        override fun onDoubleClick(view: MovableStickerItemView) {
            editSetText(view)
        }

        override fun onSelectCurrentViewClick(view: MovableStickerItemView) {
            viewState.setUiToCurrentView(view)
        }

        override fun onDragCurrentView(view: MovableStickerItemView) {
            if (!view.isLocked) {
                viewState.showPreview(view)
                viewState.setStickerMenuVisibility(false)
                viewState.setDeleteButtonVisibility(true)
            }
        }

        override fun onStopDragCurrentView(view: MovableStickerItemView) {
            if (!view.isLocked) {
                viewState.hidePreview()
                viewState.setStickerMenuVisibility(true)
                viewState.setDeleteButtonVisibility(false)
            }
        }
    }

    private fun getViewAlphaFromSeekBarValue(value: Int): Int {
        return ConverterUtil.convertPercentToValue(value, 0f, 255f).toInt()
    }

    /**
     * Dropping a thumbnail passes its order to the view for reordering. The remove icon is hidden
     * on both drop and cancel.
     */
    private fun getThumbnailDragListener(): DragListenerWrapper {
        return object : DragListenerWrapper() {
            override fun onDrop(order: Int?, currentUri: Uri?) {
                if (order != null) {
                    viewState.updateItemAfterThumbnailDragged(order)
                }

                viewState.setRemoveIconVisible(false)
            }

            override fun onExit() {
                viewState.setRemoveIconZooming(false)
            }

            override fun onEnter() {
                viewState.setRemoveIconZooming(true)
            }

            override fun onCancel() {
                viewState.setRemoveIconVisible(false)
            }
        }
    }

    /**
     * Dropping sets the dragged Uri as the image of the selected subview.
     */
    private fun getDragTemplateListener(): DragListenerWrapper {
        return object : DragListenerWrapper() {
            override fun onDrop(order: Int?, currentUri: Uri?) {
                viewState.setPlaceholderImage(currentEditSubviewPosition, currentUri)
            }

            override fun onExit() {
                viewState.setRemoveIconZooming(false)
            }

            override fun onEnter() {
                viewState.setRemoveIconZooming(true)
            }

            override fun onCancel() {
                viewState.setRemoveIconVisible(false)
            }
        }
    }

    /**
     * Like getDragTemplateListener, but it also hides the remove icon on drop.
     */
    private fun getDragActiveTemplateListener(): DragListenerWrapper {
        return object : DragListenerWrapper() {
            override fun onDrop(order: Int?, currentUri: Uri?) {
                viewState.setPlaceholderImage(currentEditSubviewPosition, currentUri)
                viewState.setRemoveIconVisible(false)
            }

            override fun onExit() {
                viewState.setRemoveIconZooming(false)
            }

            override fun onEnter() {
                viewState.setRemoveIconZooming(true)
            }

            override fun onCancel() {
                viewState.setRemoveIconVisible(false)
            }
        }
    }

    /**
     * While a drag hovers the left edge, the template menu scrolls left; leaving the edge stops
     * it.
     */
    private fun getLeftDragListener(): DragListenerWrapper {
        return object : DragListenerWrapper() {
            override fun onExit() {
                viewState.stopScrollTemplateMenu()
            }

            override fun onEnter() {
                viewState.startScrollLeftTemplateMenu()
            }
        }
    }

    private fun getRightDragListener(): DragListenerWrapper {
        return object : DragListenerWrapper() {
            override fun onExit() {
                viewState.stopScrollTemplateMenu()
            }

            override fun onEnter() {
                viewState.startScrollRightTemplateMenu()
            }
        }
    }

    /**
     * Template artboard callbacks. Each one first calls dismissFontSelection, which compares
     * against the old selection, before selectNewView stores the new one.
     */
    private val templateActionListener = object : BaseSubviewTemplate.TemplateActionListener {
        override fun onDoubleClick(viewOrder: Int) {
            dismissFontSelection(viewOrder)
            viewState.hideTemplateBgMenu()
            openEditFontScreen(viewOrder)
            selectNewView(viewOrder)
        }

        // Both the thumbnail strip and the template view start a drag for the same order. The
        // touched kind is passed true with its own listener: a thumbnail uses
        // getDragTemplateListener for the template view, and a template view uses
        // getDragActiveTemplateListener.
        override fun onLongClick(viewOrder: Int, view: View, isThumbnailView: Boolean) {
            dismissFontSelection(viewOrder)
            selectNewView(viewOrder)
            viewState.hideTemplateBgMenu()

            when {
                isThumbnailView -> {
                    viewState.startDragThumbnailItem(viewOrder, view, getThumbnailDragListener(), true)
                    viewState.startDragTemplateView(viewOrder, view, false, getDragTemplateListener())
                }
                !isThumbnailView -> {
                    viewState.startDragTemplateView(viewOrder, view, true, getDragActiveTemplateListener())
                    viewState.startDragThumbnailItem(viewOrder, view, getThumbnailDragListener(), false)
                }
            }

            viewState.setRemoveIconVisible(true)
        }

        // The font and placeholder checks run after selectNewView, so they test the clicked
        // subview. The font context menu appears only for thumbnail clicks.
        override fun onContentClick(viewOrder: Int, isThumbnailView: Boolean) {
            dismissFontSelection(viewOrder)
            selectNewView(viewOrder)
            viewState.hideTemplateBgMenu()

            when {
                currentItemIsFont() -> {
                    viewState.setFontBottomMenuVisibility(true)
                    if (isThumbnailView) {
                        viewState.showFontContextMenu(viewOrder)
                    }
                }
                currentItemIsPlaceholder() -> viewState.showPhotoContextMenu(viewOrder)
            }
        }

        // An empty item opens image editing only when it is a photo placeholder.
        override fun onEmptyItemClick(viewOrder: Int) {
            dismissFontSelection(viewOrder)
            viewState.hideTemplateBgMenu()
            selectNewView(viewOrder)
            if (currentItemIsPlaceholder()) {
                viewState.editTemplateImage(viewOrder)
            }
        }

        override fun onBackgroundItemClick() {
            viewState.moveTemplateBgMenu()
        }
    }

    /**
     * Returns -1 when fontId is null or no menu model has that id.
     */
    private fun getFontMenuPosition(fontId: Int?): Int {
        return fontMenuList.indexOfFirst { it -> fontId != null && it.font.id == fontId }
    }

    private fun selectNewView(viewOrder: Int) {
        currentEditSubviewPosition = viewOrder
        viewState.setCurrentTemplateView(viewOrder)
    }

    /**
     * Clicking the already selected view keeps its selection; any other view clears the old one
     * first.
     */
    private fun dismissFontSelection(newCurrentView: Int) {
        if (newCurrentView != currentEditSubviewPosition) {
            unSelectCurrentTemplateView()
        }
    }

    /**
     * The view is told the old position, which may already be -1, before the position is reset.
     */
    private fun unSelectCurrentTemplateView() {
        viewState.unselectItem(currentEditSubviewPosition)
        viewState.setFontBottomMenuVisibility(false)
        currentEditSubviewPosition = -1
    }

    /**
     * takeIf turns a -1 position into null, so get is never called with -1 and the result falls
     * back to false.
     */
    private fun currentItemIsFont(): Boolean {
        return template?.subviews?.takeIf { currentEditSubviewPosition != -1 }
            ?.get(currentEditSubviewPosition)?.isFont() ?: false
    }

    private fun currentItemIsPlaceholder(): Boolean {
        return template?.subviews?.takeIf { currentEditSubviewPosition != -1 }
            ?.get(currentEditSubviewPosition)?.isPlaceholder() ?: false
    }

    /**
     * Multiplies the stored x and width values by artBoardWidth and the y and height values by
     * artBoardHeight in place, so each call scales them again. For example, an xCenter of 0.5 with
     * a width of 1080 becomes 540.
     */
    private fun updateTemplateSize(artBoardHeight: Int) {
        template?.let {
            it.subviews.forEach { contentSubviews ->
                contentSubviews.xCenter *= artBoardWidth
                contentSubviews.yCenter *= artBoardHeight
                contentSubviews.width *= artBoardWidth
                contentSubviews.height *= artBoardHeight

                // A text subview keeps its scaled width as scale relative to textTemplateViewSize,
                // then takes that size for both sides. For example, a scaled width of 540 with a
                // size of 270 gives scale 2.
                if (contentSubviews.isFont()) {
                    contentSubviews.scale = contentSubviews.width / measureHelper.textTemplateViewSize
                    contentSubviews.width = measureHelper.textTemplateViewSize
                    contentSubviews.height = measureHelper.textTemplateViewSize

                    // NUL characters in the template text become line breaks.
                    contentSubviews.context?.text = contentSubviews.context?.text?.replace("\u0000", "\n")
                }

                // Border width is multiplied by artBoardWidth and by 13. In the context, letter
                // spacing is divided by 16, line spacing by dpInPixel, and font size is multiplied
                // by 100; null fields stay null.
                contentSubviews.borderWidth = contentSubviews.borderWidth * artBoardWidth * 13
                contentSubviews.context?.apply {
                    letterSpacing = letterSpacing?.div(16)
                    lineSpacing = lineSpacing?.div(measureHelper.dpInPixel)
                    fontSize = fontSize?.let { it * 100 }
                }
            }
        }
    }

    /**
     * Order matters: initTypefaceList reads the new downloadedFontsList.
     */
    private fun initFontList() {
        downloadedFontsList = initDownloadedFonts()
        typefaceList = initTypefaceList()
    }

    /**
     * Tapping the bare artboard deselects only a selected text subview; a selected photo stays
     * selected.
     */
    fun onClickArtBoard() {
        template?.let {
            if (currentItemIsFont()) {
                unSelectCurrentTemplateView()
            }
        }
    }

    /**
     * Position in downloadedFontsList by equality, or -1 when absent.
     */
    fun getFontPosition(font: Fonts): Int {
        return downloadedFontsList.indexOf(font)
    }

    fun isFontDataInit(): Boolean {
        return downloadedFontsList.isNotEmpty() && typefaceList.isNotEmpty()
    }

    /**
     * Uses the Storage font list, falling back to the Realm fonts table when that list is empty.
     */
    private fun initDownloadedFonts(): ArrayList<Fonts> {
        val fontsResult: List<Fonts> = storage.fontsList.ifEmpty { realmManager.getFontsTable() }

        return sortFontLists(fontsResult)
    }

    /**
     * Maps the template's aspect-ratio string to the code passed to initTemplateUI; a null or
     * unlisted value gives 1.
     */
    private fun getTemplateSize(): Int {
        return when (template?.artBoardSize) {
            "4:3" -> 2
            "3:4" -> 3
            "9:16" -> 4
            else -> 1
        }
    }

    /**
     * Keeps only fonts marked to show, ordered as Russian, then the Russian divider for a Russian
     * locale, then English. Free-id fonts then move to the front, and the paid divider follows
     * them when the fonts are not purchased. Example: Russian a(15), b and English c, d(62) in a
     * Russian locale become a, d, paid divider, b, Russian divider, c.
     */
    private fun sortFontLists(listResult: List<Fonts>): ArrayList<Fonts> {
        val listFontsRu = listResult.filter { it.isShowInTheApp && it.language == FONT_RU }
        val listFontsEn = listResult.filter { it.isShowInTheApp && it.language == FONT_EN }

        val sortedList = arrayListOf<Fonts>().apply {

            addAll(listFontsRu)
            if (localeIsRU) this.add(getRuDivider())

            addAll(listFontsEn)
            val freeFonts = this.filter { freeFontIds.contains(it.id) }

            this.removeAll(freeFonts)
            this.addAll(FIRST_ITEM_POS, freeFonts)

            if(!isPurchasedFonts()) {
                add(freeFonts.size, getPaidDivider())
            }
        }

        return sortedList
    }

    private fun getRuDivider(): Fonts {
        return Fonts().apply {
            id = RU_DIVIDER_ID
        }
    }

    private fun getPaidDivider(): Fonts {
        return Fonts().apply {
            id = PAID_DIVIDER_ID
        }
    }

    /**
     * Returns -1 when the divider is absent, for example the Russian one outside a Russian locale,
     * or the paid one after purchase.
     */
    private fun getRussianDividerPosition(): Int {
        return downloadedFontsList.indexOfFirst { it.id == RU_DIVIDER_ID }
    }

    private fun getPaidDividerPosition(): Int {
        return downloadedFontsList.indexOfFirst { it.id == PAID_DIVIDER_ID }
    }

    /**
     * Adds exactly one entry per font, null on a missing URL or a load error, so index i matches
     * downloadedFontsList[i].
     */
    private fun initTypefaceList(): ArrayList<Typeface?> {
        val typefaceList = arrayListOf<Typeface?>()
        downloadedFontsList.onEach {
            it.fontUrl?.let { url ->
                try {
                    val typeface = Typeface.createFromFile(
                        storageHelper.getFontFile(it.id, url))
                    typefaceList.add(typeface)
                } catch (e: Exception) {
                    Timber.e(e)
                    typefaceList.add(null)
                }
            } ?: run {
                typefaceList.add(null)
            }
        }

        return typefaceList
    }

    private fun saveImageToSdCard(bitmap: Bitmap, imageUriListener: IonSaveImageListener) {
        storageHelper.saveEditImageToSdCard(bitmap, imageUriListener)
    }

    /**
     * Loads the set's sticker image into a Glide target and adds it as a movable view when ready.
     * No failure callback is overridden.
     */
    fun addStickerToScreen(setId: Int, titleId: Int, viewPosition: Point?) {
        fileStoreController.loadFullScreenImageFromMemoryToTarget(setId, titleId, object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                setSticker(bitmap, viewPosition)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    fun addUserStickerToScreen(uri: Uri, viewPosition: Point?) {
        fileStoreController.loadPhotoAsBitmap(uri, object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                setSticker(bitmap, viewPosition)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

        })
    }

    /**
     * Stickers are added with flags false and true, and photos in setPhoto with false and false.
     */
    fun setSticker(bitmap: Bitmap, viewPosition: Point?) {
        viewState.addMovableView(bitmap, false, true, viewPosition)
    }

    /**
     * Uri.EMPTY opens the dialog for removing user stickers; any other Uri adds that sticker.
     */
    fun onClickUserSticker(uri: Uri) {
        if (uri == Uri.EMPTY) {
            viewState.showRemoveStickersDialog(fileStoreController.getUserStickerList())
        } else {
            viewState.addUserStickerToScreen(uri, null)
        }
    }

    /**
     * The loaded bitmap goes through setPhoto, which may scale it or decline it for low memory.
     */
    fun addPhotoToScreen(uri: Uri, viewPosition: Point?) {
        fileStoreController.loadPhotoAsBitmap(uri, object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                setPhoto(resource, viewPosition)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

        })
    }

    /**
     * First scales to DEFAULT_IMAGE_WIDTH. If the result is taller than that value, it rescales
     * from the original with the width multiplied by DEFAULT_IMAGE_WIDTH / height; for example,
     * with a value of 1000, a 1000x2000 result gives ratio 0.5 and a target of 500. Failing the
     * first memory check returns null, and failing the second keeps the first result; both show
     * the low-memory dialog.
     */
    private fun getScaledPhoto(resource: Bitmap): Bitmap? {
        var bitmap: Bitmap? = null

        if (memoryController.isEnoughMemory()) {
            bitmap = BitmapUtils.scaleBitmapToSize(resource, BitmapUtils.DEFAULT_IMAGE_WIDTH)
            if (bitmap.height > BitmapUtils.DEFAULT_IMAGE_WIDTH) {
                val ratio = BitmapUtils.DEFAULT_IMAGE_WIDTH.toFloat() / bitmap.height
                if (memoryController.isEnoughMemory()) {
                    bitmap = BitmapUtils.scaleBitmapToSize(resource, (bitmap.width * ratio).toInt())
                } else {
                    viewState.showLowMemoryDialog()
                }
            }
        } else {
            viewState.showLowMemoryDialog()
        }

        return bitmap
    }

    /**
     * Returns null when no photo was added because memory was short.
     */
    fun setPhoto(resource: Bitmap, viewPosition: Point?): Unit? {
        val bitmap = getScaledPhoto(resource)

        return bitmap?.let {
            viewState.addMovableView(it, false, false, viewPosition)
        }
    }

    /**
     * Editing is allowed when the fonts are purchased or the font sits within the first
     * freeFontIds.size positions of downloadedFontsList; a font not found (-1) also passes. A view
     * without a font does nothing.
     */
    private fun editSetText(view: MovableStickerItemView) {
        val font = view.customText?.font

        font?.let {
            if (isPurchasedFonts() || getFontPosition(it) < freeFontIds.size) {
                viewState.editSetText()
            } else {
                clickPaidFont()
            }
        }
    }

    /**
     * Shows the buy button when the store returned a price, otherwise the store error dialog.
     */
    fun clickPaidFont() {
        if (getFontPrice().isNotEmpty()) {
            viewState.showBuyButton()
        } else {
            viewState.showErrorDialog(R.string.google_play_error)
        }
    }

    /**
     * Rebuilding after purchase refreshes the free flags and removes the paid divider.
     */
    fun onSuccessBuyFonts() {
        analyticHelper.logEvent(AnalyticHelper.ACTION.FONT_PURCHASE)
        updateFontMenu()
    }

    /**
     * Rebuilds font data from storage. The title-mode font grid receives downloadedFontsList with
     * both divider positions, and the keyboard menu receives fontMenuList in either mode.
     */
    private fun updateFontMenu() {
        initFontList()
        // Both builders clear fontMenuList, so the last one decides the order: template order in
        // template mode, sticker order otherwise.
        initKeyboardFontMenuStickers()
        if (isTemplateMode()) {
            initKeyboardFontMenuTemplates()
        }
        if (editMode == EDIT_MODE.TITLE_MODE) {
            viewState.setFontMenuUi(downloadedFontsList, getRussianDividerPosition(), getPaidDividerPosition())
        }
        viewState.initKeyboardFontMenu(fontMenuList)
    }

    /**
     * Hides the write layout and restores the text captured when editing began.
     */
    fun clickOnCloseFontEdit() {
        viewState.hideWriteLayout()
        customText?.let {
            viewState.setPreviousCustomText(it)
        }
    }

    /**
     * currentFontPosition indexes fontMenuList. In template mode, the same font id is also written
     * into the selected subview.
     */
    fun clickOnSaveEditFont(currentFontPosition: Int) {
        customText?.let {
            val fontData: FontMenuModel = fontMenuList[currentFontPosition]
            viewState.configTextParams(it, fontData.font)
        }

        if (isTemplateMode()) {
            viewState.updateFontBottomMenu()
            applyFontToTemplateView(currentFontPosition)
        }
    }

    /**
     * Moves the model at the position to the front and resends the menu; -1 leaves the menu
     * unchanged.
     */
    private fun setFirstTemplateFontInKeyboardMenu(currentFontPosition: Int) {
        if (currentFontPosition != -1) {
            val fontData: FontMenuModel = fontMenuList[currentFontPosition]
            fontMenuList.remove(fontData)
            fontMenuList.add(0, fontData)
            viewState.initKeyboardFontMenu(fontMenuList)
        }
    }

    /**
     * Looks the position up in fontMenuList by font id, then moves that model to the front.
     */
    private fun setFirstStickerFontInKeyboardMenu(font: Fonts) {
        val currentFontPosition = getFontMenuPosition(font.id)
        val fontData: FontMenuModel = fontMenuList[currentFontPosition]
        fontMenuList.remove(fontData)
        fontMenuList.add(0, fontData)
        viewState.initKeyboardFontMenu(fontMenuList)
    }

    /**
     * Title mode asks PlaceholderFabric for sample text; template mode uses an empty string.
     */
    fun getTextPlaceholder(font: Fonts): String {
        return when (editMode) {
            EDIT_MODE.TITLE_MODE -> PlaceholderFabric.getTitlePlaceholder(font)
            EDIT_MODE.TEMPLATE_MODE -> ""
        }
    }

    /**
     * When the lists are not yet built, this call only builds them and applies nothing; a later
     * call applies the font.
     */
    fun applyFontToTextPreview(currentFontPosition: Int, viewPosition: Point? = null) {
        if (!isFontDataInit()) {
            initFontList()
        } else {
            setTextParams(currentFontPosition, viewPosition)
        }
    }

    /**
     * In title mode the position indexes the parallel typefaceList and downloadedFontsList. A
     * position outside 0 until size, or a null typeface, leaves the title unchanged. Template mode
     * only asks the view to refresh its text.
     */
    private fun setTextParams(currentFontPosition: Int, viewPosition: Point?) {
        when (editMode) {
            EDIT_MODE.TITLE_MODE -> {
                val size = typefaceList.size
                if (currentFontPosition in 0..(size - 1)) {
                    val typefaceName: Typeface? = typefaceList[currentFontPosition]
                    val fontData = downloadedFontsList[currentFontPosition]

                    typefaceName?.let {
                        viewState.updateTitleText(it, fontData, viewPosition)
                    }
                }
            }

            EDIT_MODE.TEMPLATE_MODE -> viewState.updateTemplateText()
        }
    }

    /**
     * Captures the text for later restore, opens the write layout and moves the text's font to the
     * front of the menu.
     */
    fun textIsReadyToEdit(customTextModel: CustomText?) {
        customTextModel?.let {
            customText = it
            viewState.showWriteLayout(it)
            val font = it.font
            setFirstStickerFontInKeyboardMenu(font)
        }
    }

    /**
     * Context menu actions for a template subview given by its order.
     */
    fun onClickContextMenuDelete(viewOrder: Int) {
        viewState.removePlaceholderImage(viewOrder)
    }

    fun onClickContextMenuReplace(viewOrder: Int) {
        viewState.editTemplateImage(viewOrder)
    }

    fun onClickContextMenuEdit(viewOrder: Int) {
        openEditFontScreen(viewOrder)
    }

    /**
     * Moves the subview's current font to the front of the menu and then highlights item 0, so the
     * active font is shown selected. With -1 the menu is not reordered, but the view is still
     * called.
     */
    private fun openEditFontScreen(viewOrder: Int) {
        template?.subviews?.takeIf { viewOrder != -1 }?.get(viewOrder)?.let {
            setFirstTemplateFontInKeyboardMenu(getFontMenuPosition(it.context?.fontId))
        }
        viewState.setCurrentFontMenuItem(0)
        viewState.editTemplateText(viewOrder)
    }

    /**
     * Sets the mode before configuring the view so that isTemplateMode answers correctly in
     * callbacks. The background color is applied only when withBackground() reports one, and the
     * template hint is shown once at the end.
     */
    private fun setTemplateMode(template: EditTemplateMapper) {
        editMode = EDIT_MODE.TEMPLATE_MODE

        viewState.apply {
            enableUserStickerButton(false)
            addTemplateBottomMenu()
            addFontBottomMenu(editFontColorListener, getCustomPaletteColors()) { unSelectCurrentTemplateView() }
            setListenerToTemplateArtboard(templateActionListener)
            initTemplateUI(getTemplateSize())
            addRemoveTemplateListener(removeIconTemplateDragListener)
            addSideScrollListeners(getLeftDragListener(), getRightDragListener())

            if (template.withBackground()) {
                setTemplateBackground(template.artBoardBackgroundColor!!)
            }

            setInputViewType(true)
        }

        showTemplateHintDialog()
    }

    private fun showTemplateHintDialog() {
        if (!isTemplateHintShown()) {
            viewState.showTemplateEditDialog()
            saveTemplateHint()
        }
    }

    /**
     * Configures the sticker menu, the title listener and the font grid with divider positions,
     * and enables user stickers.
     */
    private fun setTitlesMode() {
        editMode = EDIT_MODE.TITLE_MODE

        viewState.apply {
            initStickerBottomMenu()
            setListenerToTitleArtboard(titleActionListener)
            initTitleUi()
            setFontMenuUi(downloadedFontsList, getRussianDividerPosition(), getPaidDividerPosition())
            enableUserStickerButton(true)

            setInputViewType(false)
        }
    }

    /**
     * Each non-empty imageURL is used as a key into imagesUrlList, and the value found is turned
     * into a local template file path under this set id. Empty or null URLs stay as they are.
     */
    private fun updateTemplateWithLocaleImageLinks(imagesUrlList: HashMap<String, String>, id: Int) {
        template?.let {
            it.subviews.forEach { contentSubviews ->
                contentSubviews.context?.imageURL?.ifEmpty { null }?.let {
                    contentSubviews.context?.imageURL = fileStoreController.getTemplateImageFile(id.toString(), imagesUrlList[it]).path
                }
            }
        }
    }

    /**
     * Shown once: the flag is saved right after the pager opens.
     */
    private fun checkAboutAppInstructionCondition() {
        if (!instructionPageModule.isAboutAppInstructionShown()) {
            viewState.showInstructionPager(AppUtils.basePageId, dismissInstructionListener)
            instructionPageModule.saveAboutAppInstruction()
        }
    }

    fun isTemplateMode(): Boolean {
        return editMode == EDIT_MODE.TEMPLATE_MODE
    }

    /**
     * Title mode also hands the Uri to the view; both modes clear the flag and show the success
     * dialog.
     */
    private fun showSuccessSaveImage(uri: Uri) {
        when {
            editMode == EDIT_MODE.TITLE_MODE -> {
                viewState.onSuccessSaveTitleImage(uri)
            }
        }
        isSavePhotoRun = false
        viewState.onShowDialogSuccessSaveImage()
    }

    /**
     * Preview is allowed when purchased, within the free positions, or when the text is null or
     * empty. For example, an unpurchased font at position 5 with empty text is allowed, but with
     * text "Hi" it is not.
     */
    fun enableToPreviewFont(fontPosition: Int, customText: CustomText?): Boolean {
        return isPurchasedFonts() || fontPosition < freeFontIds.size || (customText?.getTextForEdit().isNullOrEmpty())
    }

    private fun saveFontHint() {
        preferenceHelper.saveFontHint()
    }

    private fun saveTemplateHint() {
        preferenceHelper.saveTemplateHint()
    }

    /**
     * These hint flags are kept in PreferenceHelper, so each hint appears once across sessions.
     */
    private fun isFontHintShown(): Boolean {
        return preferenceHelper.isFontHintShown()
    }

    private fun isTemplateHintShown(): Boolean {
        return preferenceHelper.isTemplateHintShown()
    }
}
