/*
 * Lays out a template's items (font, image and photo placeholder views) over an artboard, and
 * connects them to bottom menus, a gradient palette, a pipet color picker and drag-and-drop of
 * photos. drawItems builds each item from ContentSubviews data and adds it both to the
 * edit_movable_views_container frame and to the shared viewList, placed by margins taken from the
 * subview's start coordinates. Background and palette choices go to TemplateContainerPresenter,
 * reached through a Moxy MvpDelegate that exists only after init supplies a parent delegate; the
 * presenter answers through the TemplateContainerMvpView overrides. Color input from the pipet,
 * the palette and the menus goes to the background menu when it is open, else to the current item
 * when the font menu's color view is open. Dragging a placeholder photo records its Uri in
 * setDragUri, and a drop on a placeholder applies it in invokeDragListener.
 */
package com.obrobex.obrobex.presentation.view.movableView.template_container

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.util.AttributeSet
import android.util.SparseArray
import android.view.DragEvent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

import butterknife.ButterKnife

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ContentSubviews
import com.obrobex.obrobex.data.api.model.EditTemplateMapper
import com.obrobex.obrobex.domain.intefraces.PipetListener
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.presentation.model.FontTypefaceModel
import com.obrobex.obrobex.presentation.view.BgTemplateColorMenu
import com.obrobex.obrobex.presentation.view.ColorGradientPaletteView
import com.obrobex.obrobex.presentation.view.EditTemplateFontMenu
import com.obrobex.obrobex.presentation.view.EditTemplateFontMenu.EditTemplateFontMenuClickListener
import com.obrobex.obrobex.presentation.view.bottomMenuTemlate.BottomMenuTemplateView
import com.obrobex.obrobex.presentation.view.bottomMenuTemlate.ColorTemplateMenuItem
import com.obrobex.obrobex.presentation.view.movableView.BaseEditContainer
import com.obrobex.obrobex.presentation.view.movableView.MagnifierPipetView
import com.obrobex.obrobex.presentation.view.movableView.MoveViewUtils
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate
import com.obrobex.obrobex.presentation.view.templateView.TemplateFontContentView
import com.obrobex.obrobex.presentation.view.templateView.TemplateImageContentView
import com.obrobex.obrobex.presentation.view.templateView.TemplatePlaceholderContentView
import com.obrobex.obrobex.util.ConverterUtil
import com.obrobex.obrobex.util.DragListenerWrapper
import com.obrobex.obrobex.util.startAlphaAnimation
import com.obrobex.obrobex.util.startDragView
import com.obrobex.obrobex.util.startZoomAnimation

import moxy.MvpDelegate
import moxy.presenter.InjectPresenter

class TemplateLayoutContainer : BaseEditContainer<BaseSubviewTemplate>, TemplateContainerMvpView {
    /**
     * Read only when an item is created: font items get it as a double-click listener,
     * placeholders through initListeners. It must be set through setDetectOnClickViewListener
     * before drawItems, because items created earlier never receive it.
     */
    private var templateActionCallback: BaseSubviewTemplate.TemplateActionListener? = null

    @InjectPresenter
    lateinit var presenter: TemplateContainerPresenter

    private var viewDelegate: MvpDelegate<TemplateLayoutContainer>? = null
    /**
     * Stays null until init; while it is null the mvpDelegate getter returns null and every
     * lifecycle call on the delegate is skipped.
     */
    private var parentDelegate: MvpDelegate<*>? = null

    private var removeIconTemplateDragListener: DragListenerWrapper? = null
    private var bottomFontMenu: EditTemplateFontMenu? = null
    private var bgTemplateMenu: BgTemplateColorMenu? = null
    internal var bottomTemplateMenu: BottomMenuTemplateView? = null
    /**
     * Uri of the placeholder photo being dragged, set in setDragUri and cleared after a drop;
     * while it is null a drop changes nothing.
     */
    private var dragImageUri: Uri? = null
    internal var dragListener: DragListenerWrapper? = null
    private var colorGradientPaletteView: ColorGradientPaletteView? = null

    private var editFontBottomMenuClickListener: EditTemplateFontMenuClickListener? = null

    /**
     * The getter builds a new listener object on each read, so each item added in
     * addViewToStackSuccessfully gets its own instance; each one forwards preview changes to the
     * bottom template menu by item order.
     */
    private val changeContentListener: BaseSubviewTemplate.ChangeContentListener
        get() = object : BaseSubviewTemplate.ChangeContentListener {
            override fun onChangePreview(changedBitmap: Bitmap?, uri: Uri?, itemOrder: Int) {
                bottomTemplateMenu?.updateItemImage(changedBitmap, uri, itemOrder)
            }
        }

    /**
     * A picked color becomes the temporary background color while the background menu is open,
     * otherwise the current item's color while the font color view is open; when neither is open
     * the color is dropped.
     */
    private val pipetTemplateListener: PipetListener
        get() = object : PipetListener {
            override fun onGetColorFromPipet(pxColor: Int) {
                if (bgTemplateMenu?.isMenuOpened() == true) {
                    presenter.updateTempBgColor(pxColor)
                } else if (bottomFontMenu?.isTemplateItemColorViewOpened() == true) {
                    setColorToTemplateView(currentViewIndex, pxColor)
                }
            }
        }

    /**
     * Every callback forwards to editFontBottomMenuClickListener, so palette events do nothing
     * until addFontBottomMenu has stored that listener.
     */
    private val extendedPalletClickListener: ColorGradientPaletteView.IColorPalletGradient
        get() {
            return object : ColorGradientPaletteView.IColorPalletGradient {
                override fun onBackClick() {
                    editFontBottomMenuClickListener?.onClickPaletteBack()
                }

                override fun onCheckClick() {
                    editFontBottomMenuClickListener?.applyPalletColor()
                }

                override fun onSaveColor(pxColor: Int) {
                    editFontBottomMenuClickListener?.onAddNewPaletteColor(pxColor)

                }

                override fun updateColor(pxColor: Int) {
                    editFontBottomMenuClickListener?.updatePalletColor(pxColor)
                }
            }
        }


    /**
     * parentDelegate is stored first so the mvpDelegate getter can build the delegate; Moxy's
     * onCreate then injects the presenter field, which is why init must run before any method that
     * uses the presenter.
     */
    fun init(parentDelegate: MvpDelegate<*>) {
        this.parentDelegate = parentDelegate
        mvpDelegate?.onCreate()
        mvpDelegate?.onAttach()
        setRemoveIconDragListener()
        // Installs the pipet listener, so picked colors are routed by which menu is open.
        setResetColorListener(pipetTemplateListener)
    }

    private fun updateCustomPaletteColors() {
        presenter.updateCustomPaletteColors()
    }

    /**
     * A drop on the delete icon reports the order of the current item. Returning true for every
     * event, including drag start, keeps the icon receiving the later enter, exit and drop events.
     */
    private fun setRemoveIconDragListener() {
        findViewById<AppCompatImageView>(R.id.delete_template_iv).run {
            setOnDragListener { _, event ->
                when (event.action) {
                    DragEvent.ACTION_DROP -> removeIconTemplateDragListener?.onDrop(currentViewChild?.order, null)
                    DragEvent.ACTION_DRAG_ENTERED -> removeIconTemplateDragListener?.onEnter()
                    DragEvent.ACTION_DRAG_EXITED -> removeIconTemplateDragListener?.onExit()
                }
                true
            }
        }

    }

    /**
     * Number of photos needed for the placeholder at the given position
     *
     * @param viewOrder position of the item
     * @return 1 if the placeholder already has a photo, else the number of free placeholders; 0 for other items
     */
    fun getRequiredPhotosCount(viewOrder: Int): Int {
        // viewOrder must be a valid index into viewList. Example: three placeholders, two of them
        // empty; asking about an empty one returns 2, asking about the filled one returns 1, and
        // asking about a font item returns 0.
        val view = viewList[viewOrder] as? TemplatePlaceholderContentView
        return if (view != null) {
            if (view.containsPhoto()) 1 else getEmptyPlaceholderCount()
        } else {
            0
        }
    }

    override fun addColors(customPaletteColorList: ArrayList<Int>) {
        bgTemplateMenu?.addCustomColors(customPaletteColorList)
        bottomFontMenu?.addCustomColors(customPaletteColorList)
    }

    override fun setTemplatePipetMode(setPipetMode: Boolean) {
        // Leaving an unchanged mode alone avoids capturing the snapshot again.
        if (setPipetMode == isPipetMode) {
            return
        }
        var pipetBitmap: Bitmap? = null
        if (setPipetMode) {
            // When the mode turns on, a snapshot of the movable views container is taken so the
            // pipet samples colors from it; when it turns off, bitmapForTakeColor is set to null.
            initStartPipetCoordinates()
            val editMovableViewsContainerLayout = findViewById<FrameLayout>(R.id.edit_movable_views_container)
            pipetBitmap = getBitmapForTakeColor(editMovableViewsContainerLayout)
        }
        bitmapForTakeColor = pipetBitmap
        setPipetEnable(setPipetMode)

        // Every item is told the new mode as well.
        viewList.forEach { template ->
            template.setPipetMode(setPipetMode)
        }
    }

    /**
     * Get empty placeholders photos count
     *
     * @return number of free placeholders
     */
    private fun getEmptyPlaceholderCount(): Int {
        return viewList
            .filterIsInstance<TemplatePlaceholderContentView>()
            .filter { !it.containsPhoto() }
            .count()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaches the delegate again when the view returns to a window after a detach.
        mvpDelegate?.onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // State is saved before the detach so the presenter binding can be restored on the next
        // attach.
        mvpDelegate?.onSaveInstanceState()
        mvpDelegate?.onDetach()
    }

    override fun setBackColor(colorId: Int, isTemp: Boolean) {
        // A temporary color only repaints the container and is not sent to the presenter;
        // setTempBgColor uses this for previews while a color is being chosen.
        if (!isTemp) {
            presenter.setBgColor(colorId)
        }
        findViewById<FrameLayout>(R.id.edit_movable_views_container)
            .setBackgroundColor(colorId)
    }

    fun setArtBoardSize(artBoardSpinnerPosition: Int): Int {
        // Stores the spinner position, resizes the pipet and movable containers, and returns the
        // height calculated for that size.
        currentArtBoardSize = artBoardSpinnerPosition
        updateContainerSize(currentArtBoardSize)
        return artBoardHeight
    }

    fun setTemplateSubviews(template: EditTemplateMapper, templateActionListener: BaseSubviewTemplate.TemplateActionListener) {
        bottomTemplateMenu?.setDefaultTemplateMenuItems(template, templateActionListener)
        // The presenter keeps the template for its later color work, after the menu has been given
        // its default items.
        presenter.template = template
    }

    /**
     * True when at least one item is flagged unsaved; getResultTemplateImage clears every flag.
     */
    override fun needToSaveChanges(): Boolean = viewList.any { it.isUnsavedChanges }

    override fun drawItems(subviewsData: LinkedHashMap<ContentSubviews, FontTypefaceModel?>) {
        // LinkedHashMap keeps insertion order, so the stacking order and each item's order number
        // follow the map. Items of unknown type, or items refused for low memory, are skipped;
        // setParams then places each item that was added through updateViewLocation.
        subviewsData.onEach { (subview, model) ->
            createSubviewTypeItem(subview, model)?.run {
                if (addViewToStackSuccessfully(this, subview)) {
                    setParams(subview) {
                        updateViewLocation(it)
                    }
                }
            }
        }
    }
    override fun setPlaceholderImageList(photoMap: SparseArray<Uri>?) {
        // Keys are item positions and values are photo Uris; positions that hold no placeholder
        // are ignored, and a null map does nothing.
        photoMap?.run {
            for (i in 0 until photoMap.size()) {
                (getViewAt(photoMap.keyAt(i)) as? TemplatePlaceholderContentView)?.setGalleryImage(photoMap.valueAt(i))
            }
        }
    }

    override fun addBgColorMenuView(bgColorMenuListener: ColorTemplateMenuItem.UpdateTemplateColorMenuListener, customPaletteColors: ArrayList<Int>) {
        context?.run {
            // The menu starts hidden, sits at the bottom of this container, and is brought in
            // front of the children added before it.
            bgTemplateMenu = BgTemplateColorMenu(this, bgColorMenuListener, customPaletteColors).apply {
                id = R.id.edit_template_bg_menu
                visibility = View.GONE
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                this@TemplateLayoutContainer.addView(this)
                bringToFront()
            }
        }
    }

    /**
     * Set a current view in focus
     *
     * @param index new current item position
     */
    fun setCurrentView(index: Int) {
        // The index is stored even when it is past the end of viewList; only the highlight is
        // guarded by the size check.
        currentViewIndex = index
        if (index < viewList.size) {
            viewList[currentViewIndex].setItemSelectingVisibility(true)
        }
    }

    /**
     * unselect current item Template
     */
    fun unSelectCurrentItem() {
        currentViewChild?.setItemSelectingVisibility(false)
    }

    /**
     * Update view params according to the template
     *
     * @param view current view
     */
    private fun updateViewLocation(view: BaseSubviewTemplate) {
        // Recomputes size and margins from the item's own content data.
        view.layoutParams = getLayoutParam(view.content)
    }

    fun setDetectOnClickViewListener(movableViewActionCallback: BaseSubviewTemplate.TemplateActionListener) {
        this.templateActionCallback = movableViewActionCallback
    }

    fun getResultTemplateImage(): Bitmap? {
        // Clears every unsaved flag before rendering the result, so needToSaveChanges returns
        // false afterwards.
        viewList.forEach { it.isUnsavedChanges = false }
        val editMovableViewsContainerLayout = findViewById<FrameLayout>(R.id.edit_movable_views_container)
        return super.getBitmapResultImage(editMovableViewsContainerLayout)
    }

    fun makePlaceholdersBorderVisible(isVisible: Boolean) {
        viewList.filterIsInstance<TemplatePlaceholderContentView>()
            .forEach { it.makeBorderVisible(isVisible) }
    }

    val customTextModel: CustomText?
        get() = currentViewChild?.getCustomText()

    fun releaseData() {
        // After the container is emptied its childCount is 0 again, so items added later by
        // drawItems are numbered from 0.
        findViewById<FrameLayout>(R.id.edit_movable_views_container).removeAllViews()


        // Each item recycles its data before the list is emptied.
        viewList.forEach { it.recycleData() }
        viewList.clear()
    }

    fun updateSubviewAfterThumbnailDragged(subviewPosition: Int) {
        val view = getViewAt(subviewPosition)
        (view as? TemplatePlaceholderContentView)?.let { view ->
            invokeDragListener(view)
        }
    }

    /**
     * On drag and drop to the placeholder this method is invoked.
     * Set a new photo to the current Placeholder and update Thumbnail image if needed
     *
     * @param contentView current placeholder view
     */
    private fun invokeDragListener(contentView: TemplatePlaceholderContentView) {
        // With no recorded drag Uri this does nothing. The drop is reported with the target's
        // previous Uri before the new photo replaces it, and the Uri is then cleared so a second
        // drop cannot apply it again.
        dragImageUri?.also { uri ->
            dragListener?.onDrop(contentView.order, contentView.getCurrentUri())
            contentView.setGalleryImage(uri)
            dragImageUri = null
        }
    }

    /**
     * Get LayoutParams for the current view
     *
     * @param subview view parameters
     * @return custom FrameLayout.LayoutParams
     */
    private fun getLayoutParam(subview: ContentSubviews): FrameLayout.LayoutParams {
        // Width, height and margins are floats truncated to Int pixels.
        val frameSize = FrameLayout.LayoutParams(subview.width.toInt(), subview.height.toInt())
        frameSize.run {
            leftMargin = subview.getStartX().toInt()
            topMargin = subview.getStartY().toInt()
        }
        return frameSize
    }

    /**
     * Get item view according using type of subview
     *
     * @param subview current view parameters
     * @param fontTypefaceModel font model for text items
     * @return Subview Item view
     */
    private fun createSubviewTypeItem(subview: ContentSubviews, fontTypefaceModel: FontTypefaceModel?): BaseSubviewTemplate? {
        // The type string selects the view: "title" and "photo" share the image view, and any
        // other unknown type returns null so drawItems skips it.
        return when (subview.type) {
            "font" -> TemplateFontContentView(context, fontTypefaceModel).apply {
                templateActionCallback?.run { addDoubleClickListener(this) }
            }
            "title", "photo" -> TemplateImageContentView(context)
            "placeholder" -> {
                val orderNumber = subview.orderPlaceholderNumber
                TemplatePlaceholderContentView(context, orderNumber).apply {
                    templateActionCallback?.run { initListeners(this) }
                    // A drop on this placeholder applies the recorded drag photo. Android sends
                    // ACTION_DRAG_ENDED to every view that is listening to the drag, even after a
                    // successful drop, so onCancel also runs when each drag ends.
                    setDragAndDropListener { _, event ->
                        when (event.action) {
                            DragEvent.ACTION_DROP -> invokeDragListener(this)
                            DragEvent.ACTION_DRAG_ENDED -> dragListener?.onCancel()
                        }
                        true
                    }
                }
            }
            else -> null
        }
    }

    private fun updateContainerSize(size: Int) {
        // Both the pipet view and the movable container get the screen width and the computed
        // height, so the picker covers the same area as the items.
        artBoardHeight = calculateArtBoardHeight(size)
        setPipetContainerSize(screenWidth, artBoardHeight)
        setMovableContainerSize(screenWidth, artBoardHeight)
    }

    /**
     * Add children to the movable items container
     *
     * @param view current view
     * @param contentSubview current view parameters
     * @return successfully add to the stack or not
     */
    private fun addViewToStackSuccessfully(view: BaseSubviewTemplate, contentSubview: ContentSubviews): Boolean {
        // Example: with two children already in the container, the new item gets order 2 and
        // becomes current. Order equals the item's index in viewList only while the container and
        // viewList hold the same items in the same order. On low memory nothing is added and the
        // caller is told it failed.
        return if (memoryController.isEnoughMemory()) {
            val containerChildCount = findViewById<FrameLayout>(R.id.edit_movable_views_container).childCount
            view.order = containerChildCount
            view.changeContentListener = changeContentListener
            viewList.add(view)
            findViewById<FrameLayout>(R.id.edit_movable_views_container)
                .addView(view, getLayoutParam(contentSubview))
            currentViewIndex = containerChildCount
            true
        } else {
            notifyLowMemory()
            false
        }
    }

    /**
     * Initial main layout for the Edit Container
     */
    private fun initLayout() {
        // Inflates straight into this view (attachToRoot is true) from the constructor, so later
        // findViewById calls on the containers and the delete icon can resolve.
        val mRootView = LayoutInflater.from(context).inflate(R.layout.layout_edit_photo, this, true)
        ButterKnife.bind(this, mRootView)
    }

    /**
     * Setting the layout params for the pipet container
     *
     * @param width  container width
     * @param height container height
     */
    private fun setPipetContainerSize(width: Int, height: Int) {
        MoveViewUtils.setViewLayoutParams(findViewById<MagnifierPipetView>(R.id.magnifier_pipet_view), width, height)
    }

    /**
     * Setting the layout params for the movableViews container
     *
     * @param width  container width
     * @param height container height
     */
    private fun setMovableContainerSize(width: Int, height: Int) {
        val editMovableViewsContainer = findViewById<FrameLayout>(R.id.edit_movable_views_container)
        MoveViewUtils.setViewLayoutParams(editMovableViewsContainer, width, height)
    }

    /**
     * If the font was changed we can redraw it to the bitmap
     */
    fun updateTextConfig() {
        // Only a font item redraws its text bitmap, and only when the memory check passes.
        if (memoryController.isEnoughMemory()) {
            (currentViewChild as? TemplateFontContentView)?.setTextBitmap()
        } else {
            notifyLowMemory()
        }
    }

    /**
     * Setting a list of photos
     *
     * @param photoList      list of photos uri
     * @param firstItemIndex index of the clicked placeholder
     */
    fun setPhotoUriList(photoList: List<Uri>, firstItemIndex: Int) {
        // The presenter also receives the indices of the empty placeholders, so it can place
        // photos from firstItemIndex onward.
        presenter.setPhotoList(photoList, firstItemIndex, getFreePlaceholderList())
    }

    /**
     * Create list of free Placeholder positions
     *
     * @return free Placeholder positions
     */
    private fun getFreePlaceholderList(): ArrayList<Int> {
        val freePlaceholderList = ArrayList<Int>()
        viewList.forEach { view ->
            if (view is TemplatePlaceholderContentView && !view.containsPhoto()) {
                // indexOf gives the item's position in viewList; for example, with placeholders at
                // 1 and 3 and only 3 empty, the result is [3].
                freePlaceholderList.add(viewList.indexOf(view))
            }
        }
        return freePlaceholderList
    }

    private val mvpDelegate: MvpDelegate<TemplateLayoutContainer>?
        get() {
            // Built at most once, and only after init has stored a parent; the child delegate is
            // keyed under the parent by this view's id as text.
            if (viewDelegate == null && parentDelegate != null) {
                viewDelegate = MvpDelegate(this)
                viewDelegate?.setParentDelegate(parentDelegate, id.toString())
            }

            return viewDelegate
        }

    fun setOpacityToTemplateView(index: Int, value: Int) {
        val viewsCount = viewList.size
        // Indices outside viewList are ignored.
        if (index < 0 || index >= viewsCount) {
            return
        }
        viewList[index]?.setOpacity(value)
    }

    fun setColorToTemplateView(index: Int, value: Int) {
        val viewsCount = viewList.size
        // Out-of-range indices and a color of 0 (fully transparent) are ignored, so such a pick
        // leaves the item unchanged.
        if (index < 0 || index >= viewsCount || value == 0) {
            return
        }
        viewList[index]?.setColor(value)
    }

    fun cancelCurrentItemOpacityChanges() {
        getViewAt(currentViewIndex)?.cancelOpacityChanges()
    }

    fun applyCurrentItemOpacityChanges() {
        getViewAt(currentViewIndex)?.applyOpacityChanges()
    }

    fun cancelCurrentItemColorChanges() {
        getViewAt(currentViewIndex)?.cancelColorChanges()
    }

    fun applyCurrentItemColorChanges() {
        (getViewAt(currentViewIndex) as? TemplateFontContentView)?.run {
            applyColorChanges()
            bottomFontMenu?.setFontColor(currentColor)
        }
    }

    fun applyPalletColor() {
        // Commits the palette color for whichever menu is open, closes the palette, and marks the
        // matching color in the visible menu.
        if (bgTemplateMenu?.isMenuOpened() == true) {
            presenter.applyPaletteChanges()
        } else if (bottomFontMenu?.isTemplateItemColorViewOpened() == true) {
            applyCurrentItemColorChanges()
        }
        hideGragientPaletteView()
        selectCurrentColor()
    }

    fun updatePalletColor(pxColor: Int) {
        if (bgTemplateMenu?.isMenuOpened() == true) {
            presenter.updateTempBgColor(pxColor)
        } else if (bottomFontMenu?.isTemplateItemColorViewOpened() == true) {
            setColorToTemplateView(currentViewIndex, pxColor)
        }
    }

    fun showFontContextMenu(onClickEdit: () -> Unit) {
        // Without a current item no menu is shown.
        val childView = currentViewChild ?: return

        // A 1x1 transparent anchor is placed inside the item at its lowest point so the popup
        // opens below it; the anchor is removed when the popup is dismissed.
        val anchorView = addAnchorView(childView.getLowestViewPoint(), childView)

        PopupMenu(context, anchorView).apply {
            menuInflater.inflate(R.menu.edit_font_actions, menu)

            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.edit_template -> onClickEdit()
                }
                true
            }
            setOnDismissListener {
                childView.removeView(anchorView)
            }
        }.show()
    }

    private fun addAnchorView(point: PointF?, view: BaseSubviewTemplate) = View(context)
        .apply {
            layoutParams = ViewGroup.LayoutParams(1, 1)
            setBackgroundColor(Color.TRANSPARENT)
            view.addView(this)
            // Without a point the anchor falls back to the item's x position and the y of its
            // bottom edge.
            x = point?.x ?: view.x
            y = point?.y ?: view.y + view.height
        }

    companion object {
        /**
         * Delay in milliseconds before setFontBottomMenuVisibility swaps the menus.
         */
        private const val CHANGE_MENU_DELAY = 50L
    }


    fun setRemoveIconVisible(isVisible: Boolean) {
        findViewById<AppCompatImageView>(R.id.delete_template_iv).run {
            startAlphaAnimation(!isVisible)
            // When hiding, any zoom on the icon is also reset.
            if (!isVisible) startZoomAnimation(false)
        }
    }

    fun setRemoveIconZooming(isZooming: Boolean) {
        findViewById<AppCompatImageView>(R.id.delete_template_iv)
            .startZoomAnimation(isZooming)
    }

    fun addRemoveTemplateListener(dragListenerWrapper: DragListenerWrapper) {
        removeIconTemplateDragListener = dragListenerWrapper
    }

    fun addSideScrollListeners(scrollLeftListener: DragListenerWrapper, scrollRightListener: DragListenerWrapper) {
        bottomTemplateMenu?.addSideScrollListeners(scrollLeftListener, scrollRightListener)
    }

    fun updateDropColor(backgroundColor: Int) {
        bottomTemplateMenu?.updateDropColor(backgroundColor)
    }

    fun addTemplateBottomMenu() {
        context?.run {
            bottomTemplateMenu = BottomMenuTemplateView(this).apply {
                id = R.id.bottom_template_menu
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                this@TemplateLayoutContainer.addView(this)
            }
        }
    }

    /***
     *  Added horizontal pallet view with current template colors
     ***/
    fun addFontBottomMenu(editFontBottomMenuClickListener: EditTemplateFontMenuClickListener, customPaletteColors: ArrayList<Int>, showExtendedPaletteAddIcon: () -> Unit) {
        // Stored first so the gradient palette callbacks can reach the listener.
        this@TemplateLayoutContainer.editFontBottomMenuClickListener = editFontBottomMenuClickListener
        context?.let { context ->
            bottomFontMenu = EditTemplateFontMenu(context, editFontBottomMenuClickListener, customPaletteColors, showExtendedPaletteAddIcon).apply {
                id = R.id.edit_template_font_menu
                visibility = View.GONE
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                this@TemplateLayoutContainer.addView(this)
                bottomFontMenu = this
                // The background menu was added with GONE, and is made visible once the font menu
                // exists.
                bgTemplateMenu?.isVisible = true
            }
        }
    }

    /**
     * Show hide Main fon Color and Opacity menu item (Default template pallet).
     *
     * @param isVisible is menu visible
     */
    fun setFontBottomMenuVisibility(isVisible: Boolean) {
        // Runs after CHANGE_MENU_DELAY and only if the font menu exists. It shows one of the two
        // bottom menus and hides the other, and closes the palette. When showing, it loads the
        // selected font item's color, its opacity as a percent of 255 (128 gives about 50) and
        // whether it has text.
        bottomFontMenu?.postDelayed({
            bottomFontMenu?.swipeView(isVisible)
            bottomTemplateMenu?.setSmoothVisibility(!isVisible)
            hideGragientPaletteView()
            if (isVisible) {
                (currentViewChild as? TemplateFontContentView)?.let { selectedItem ->
                    bottomFontMenu?.run {
                        setFontColor(selectedItem.currentColor)
                        setFontOpacity(ConverterUtil.getPercentFromValue(selectedItem.currentOpacity.toFloat(), 255f))
                        setTextExist(selectedItem.isTextExist())
                    }
                }
            }
        }, CHANGE_MENU_DELAY)
    }

    fun moveTemplateBgMenu() {
        // The pipet is switched off before the background menu moves.
        setTemplatePipetMode(false)
        bgTemplateMenu?.run {
            unselectPipet()
            swipeView()
        }
    }

    fun updateTemplateColorFromPallet(backgroundColor: Int) {
        bottomTemplateMenu?.updateDropColor(backgroundColor)
        setBackgroundColorId(backgroundColor)
        setTemplatePipetMode(false)
    }

    fun setTemplateMenuVisibility(smoothVisibility: Boolean) {
        bottomTemplateMenu?.setSmoothVisibility(smoothVisibility)
    }

    fun startDragThumbnailItem(item: Int, thumbnailItem: View, dragListenerWrapper: DragListenerWrapper, hideView: Boolean) {
        bottomTemplateMenu?.setDragUri(item, thumbnailItem, dragListenerWrapper, hideView)
    }

    fun setDragUri(item: Int, thumbnailItem: View, viewAnimation: Boolean, dragListenerWrapper: DragListenerWrapper) {
        // The item is matched by its order, not by list index; if it is not a placeholder the Uri
        // stays null and a later drop applies nothing.
        val template = viewList.find { item == it.order }
        dragImageUri = (template as? TemplatePlaceholderContentView)?.getCurrentUri()
        dragListener = dragListenerWrapper
        if (viewAnimation) {
            thumbnailItem.startDragView()
        }
    }

    fun removePlaceholderThumbnailImage(index: Int) {
        bottomTemplateMenu?.removeImageFromItem(index)
    }

    fun hideTemplateBgMenu() {
        hideBgColorMenu()
        setTemplatePipetMode(false)
    }

    fun updateFontBottomMenu() {
        val item = currentViewChild
        if (item is TemplateFontContentView) {
            bottomFontMenu?.setTextExist(item.isTextExist())
        }
    }

    override fun hideBgColorMenu() {
        bgTemplateMenu?.hideMenuItem()
    }

    override fun hideGragientPaletteView() {
        // Closing the palette also refreshes the custom colors through the presenter, so colors
        // saved in the palette reach both menus.
        updateCustomPaletteColors()
        colorGradientPaletteView?.hideMenuItem()
    }

    override fun selectColorItem(bgColorId: Int) {
        bgTemplateMenu?.selectColorValue(bgColorId)
    }

    override fun setTemplateBgColor(newBgColor: Int) {
        setBackgroundColorId(newBgColor)
        bottomTemplateMenu?.updateDropColor(newBgColor)
    }

    override fun setTempBgColor(pxColor: Int) {
        // Passes true for isTemp, so the presenter's stored background color is not changed.
        setBackgroundColorId(pxColor, true)
    }

    override fun setExtendedBgPalette(visible: Boolean, pxColor: Int?) {
        editFontBottomMenuClickListener?.onClickPallet(visible, pxColor)
    }

    override fun addDiskPaletteView() {
        context?.run {
            colorGradientPaletteView = ColorGradientPaletteView(this).apply {
                id = R.id.edit_template_gradient_pallet
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                this@TemplateLayoutContainer.addView(this)
                setChangeListener(extendedPalletClickListener)
                bringToFront()
            }
        }
    }

    fun onClickExtendedPalette(visible: Boolean, pxColor: Int? = null) {
        // Closing the palette discards the uncommitted color of whichever menu is open, refreshes
        // the custom colors and marks the current color again; opening it skips all of that.
        if (!visible) {
            if (bgTemplateMenu?.isMenuOpened() == true) {
                presenter.cancelPaletteBgColor()
            } else if (bottomFontMenu?.isTemplateItemColorViewOpened() == true) {
                cancelCurrentItemColorChanges()
            }
            updateCustomPaletteColors()
            selectCurrentColor()
        }
        colorGradientPaletteView?.swipeView(pxColor)
    }

    private fun selectCurrentColor() {
        if (bgTemplateMenu?.isMenuOpened() == true) {
            presenter.updateColorSelection()
        } else if (bottomFontMenu?.isTemplateItemColorViewOpened() == true) {
            (currentViewChild as? TemplateFontContentView)?.let { selectedItem ->
                bottomFontMenu?.run {
                    setFontColor(selectedItem.currentColor)
                    selectColorInHorizontalPalette()
                }
            }
        }
    }

    fun addFirstTemplateColor(colorId: Int) {
        // The new first color also becomes the selected one.
        bgTemplateMenu?.addFirstTemplateColor(colorId)
        selectColorItem(colorId)
    }

    fun stopScrollTemplateMenu() {
        bottomTemplateMenu?.stopScrollTemplateMenu()
    }

    fun startScrollRightTemplateMenu() {
        bottomTemplateMenu?.startScrollRightTemplateMenu()
    }

    fun startScrollLeftTemplateMenu() {
        bottomTemplateMenu?.startScrollLeftTemplateMenu()
    }

    constructor(context: Context) : this(context, null)

    /**
     * The layout is inflated here, before any other method looks up the containers.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initLayout()
    }
}
