/*
 * Builds a bottom editing menu with a left panel and a right panel, each holding a row of toggle
 * buttons that open detail items such as color, opacity, eraser, scale, rotate, stickers, fonts,
 * photos and background color. Checked-change events from the toggles all go through one
 * dispatcher that keeps each panel's items mutually exclusive and reports every open or close to
 * an UpdateMenuListener as a numeric item id with a visibility flag. The two panel close buttons
 * slide the panels in and out, close each other, and hide the lock button whenever either panel is
 * open. The remembered left item is reopened when the left panel opens again. setListener must be
 * called before item changes reach the listener.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ToggleButton

import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.intefraces.IOnTouchFonts
import com.obrobex.obrobex.domain.intefraces.IOnTouchTitle
import com.obrobex.obrobex.domain.intefraces.IOnTouchUserTitle
import com.obrobex.obrobex.presentation.view.ArtboardSizeButton
import com.obrobex.obrobex.presentation.view.bottomMenuTemlate.BaseBottomMenu
import com.obrobex.obrobex.util.startAlphaAnimation
import com.obrobex.obrobex.util.startTranslationXAnimation

import java.util.HashMap

class BottomMenuView(context: Context, attrs: AttributeSet? = null) :
        BaseBottomMenu(context, attrs),
        ProgressHorizontalMenuItem.OnTouchSeekBarListener {

    @BindView(R.id.color_menu_item)
    lateinit var colorMenuItem: ColorMenuItem
    @BindView(R.id.opacity_menu_item)
    lateinit var opacityMenuItem: ProgressHorizontalMenuItem
    @BindView(R.id.scale_menu_item)
    lateinit var scaleMenuItem: ProgressHorizontalMenuItem
    @BindView(R.id.rotate_menu_item)
    lateinit var rotateMenuItem: ProgressHorizontalMenuItem
    @BindView(R.id.eraser_menu_item)
    lateinit var eraserMenuItem: EraserMenuItem
    @BindView(R.id.stickers_menu_item)
    lateinit var stickersMenuItem: StickersMenuItem
    @BindView(R.id.font_menu_item)
    lateinit var fontsMenuItem: FontMenuItem
    @BindView(R.id.photo_menu_item)
    lateinit var photoMenuItem: PhotoMenuItem

    @BindView(R.id.close_left_menu_layout)
    lateinit var closeLeftMenuView: View
    @BindView(R.id.left_menu_panel)
    lateinit var leftMenuPanel: View
    @BindView(R.id.lock_left_menu_layout)
    lateinit var lockLayoutButton: ToggleButton
    @BindView(R.id.left_menu_close)
    lateinit var leftMenuCloseButton: CheckBox

    @BindView(R.id.right_menu_icons_layout)
    lateinit var rightMenuIcons: View
    @BindView(R.id.close_right_menu_layout)
    lateinit var rightMenuCloseView: View
    @BindView(R.id.right_menu_panel)
    lateinit var rightMenuPanel: View
    @BindView(R.id.right_menu_close)
    lateinit var rightMenuCloseButton: CheckBox

    @BindView(R.id.color_preview_edit)
    lateinit var colorPreviewButton: ToggleButton
    @BindView(R.id.color_preview_static_edit)
    lateinit var colorPreviewStaticButton: ToggleButton
    @BindView(R.id.opacity_preview_edit)
    lateinit var opacityPreviewButton: ToggleButton
    @BindView(R.id.mask_eraser_edit)
    lateinit var eraserPreviewButton: ToggleButton
    @BindView(R.id.scale_edit)
    lateinit var scaleView: ToggleButton
    @BindView(R.id.rotate_edit)
    lateinit var rotateView: ToggleButton
    @BindView(R.id.stickers_preview_edit)
    lateinit var stickersPreviewButton: ToggleButton
    @BindView(R.id.font_preview_edit)
    lateinit var fontPreviewButton: ToggleButton
    @BindView(R.id.photo_preview_edit)
    lateinit var photoPreviewButton: ToggleButton
    @BindView(R.id.background_color_edit)
    lateinit var colorBackgroundPreviewButton: ToggleButton
    @BindView(R.id.background_edit_menu_item)
    lateinit var colorBackgroundMenuItem: ColorMenuItem

    @BindView(R.id.arrow_top_edit)
    lateinit var arrowUp: ImageView
    @BindView(R.id.arrow_bot_edit)
    lateinit var arrowDown: ImageView

    /**
     * Receives every showItem event and is handed to each menu item in setListener; while null,
     * most toggles still change the UI but report nothing.
     */
    private var listener: UpdateMenuListener? = null
    /**
     * Outer listener to which eraser-size touch events are forwarded after this view has handled
     * them itself in isTouched.
     */
    private var onTouchSeekBarListener: ProgressHorizontalMenuItem.OnTouchSeekBarListener? = null

    /**
     * Id of the last left item to reopen, -1 until set; only the five left ids are accepted
     * through setLastSelectedLeftMenuItem.
     */
    private var lastSelectedLeftMenuItem = -1

    private var inflateViewCompleteFun: ((Boolean) -> Unit)? = null

    /**
     * Read straight from the eraser item each time, so it reflects the eraser item's current size.
     */
    val eraserBrushSize: Float
        get() = eraserMenuItem.getEraserBrushSize()

    init {
        this.id = R.id.bottom_sticker_menu
        // Runs during construction, so all bound views exist as soon as the constructor returns.
        initView()
    }

    fun setListener(listener: UpdateMenuListener) {
        this.listener = listener
        colorMenuItem.setChangeListener(listener)
        colorBackgroundMenuItem.setChangeListener(listener)
        opacityMenuItem.setChangeListener(listener)
        scaleMenuItem.setChangeListener(listener)
        rotateMenuItem.setChangeListener(listener)
        eraserMenuItem.setChangeListener(listener)
        // Registers this view, not the caller, so touch events pass through isTouched and can
        // toggle the eraser circle before being forwarded.
        eraserMenuItem.setEraserSizeTouchListener(this)
        stickersMenuItem.setChangeListener(listener)
        fontsMenuItem.setChangeListener(listener)
        photoMenuItem.setChangeListener(listener)
    }

    fun setFontSelectPosition(currentFontPosition: Int) {
        fontsMenuItem.setFontSelectPosition(currentFontPosition)
    }

    fun showBuyButton() {
        if (!rightMenuCloseButton.isChecked) {
            rightMenuCloseButton.isChecked = true
        }
        if (!fontPreviewButton.isChecked) {
            fontPreviewButton.isChecked = true
        }
        // The delay lets the right panel and font item that were just opened start showing before
        // the buy button appears.
        fontsMenuItem.postDelayed(object : Runnable {
            override fun run() {
                fontsMenuItem.showBuyButton()
            }
        }, 250)
    }

    fun hideBuyButton() {
        fontsMenuItem.hideBuyButton()
    }

    fun setFontPrice(fontPrice: String) {
        fontsMenuItem.setFontPrice(fontPrice)
    }

    fun setVisibilityFontList(isVisible: Boolean) {
        fontsMenuItem.setVisibilityFontList(isVisible)
    }

    /**
     * Does nothing if stickers or fonts are already open. Otherwise checking the stickers button
     * runs clickSticker, which closes the other right items, and then the right panel is opened if
     * it was closed.
     */
    fun showStickerItem() {
        if (!stickersPreviewButton.isChecked) {
            if (!fontPreviewButton.isChecked) {
                stickersPreviewButton.isChecked = true
                makeRightMenuTransparent(true)
                if (!rightMenuCloseButton.isChecked) {
                    rightMenuCloseButton.isChecked = true
                }
            }
        }
    }

    fun backGroundColorItemIsOpened(): Boolean {
        return colorBackgroundPreviewButton.isChecked
    }

    fun showBackgroundColorItem(needToShow: Boolean) {
        colorBackgroundPreviewButton.isChecked = needToShow
    }

    fun itemChangeColorItemIsOpened(): Boolean {
        return colorPreviewButton.isChecked
    }

    fun showItemColorItem(needToShow: Boolean) {
        colorPreviewButton.isChecked = needToShow
    }

    // 15: bring the selected item up
    @OnClick(R.id.arrow_top_edit)
    fun onClickUp() {
        listener?.showItem(15, true)
    }

    // 16: send the selected item down
    @OnClick(R.id.arrow_bot_edit)
    fun onClickDown() {
        listener?.showItem(16, true)
    }

    override fun isTouched(isTouched: Boolean) {
        // Shows the eraser circle while the size bar is touched and hides it on release, then
        // passes the same flag on.
        showEraserSizeView(isTouched)
        onTouchSeekBarListener?.isTouched(isTouched)
    }

    fun configOrderArrows(enableBringUp: Boolean, enableBringDown: Boolean) {
        arrowUp.isEnabled = enableBringUp
        arrowDown.isEnabled = enableBringDown
    }

    fun enableColorMenuItem(isEnable: Boolean, isColorMode: Boolean) {
        // When disabling, the color item is hidden only if the left panel is open with color
        // selected. When enabling, it is shown only in color mode. In every case one of the two
        // color buttons is visible: the active button when enabled, the static one when disabled.
        if (!isEnable) {
            if (leftMenuCloseButton.isChecked) {
                if (colorPreviewButton.isChecked) {
                    colorMenuItem.hideMenuItem()
                }
            }
        } else if (isColorMode) {
            colorMenuItem.showMenuItem()
        }

        colorPreviewButton.visibility = if (isEnable) View.VISIBLE else View.GONE
        colorPreviewStaticButton.visibility = if (isEnable) View.GONE else View.VISIBLE
        colorPreviewButton.isEnabled = isEnable
    }

    fun openUserStickerMenu() {
        // Opens the stickers item first, then switches it to user stickers; if fonts are open,
        // showStickerItem does nothing, but showUserStickers is still called.
        showStickerItem()
        stickersMenuItem.showUserStickers()
    }

    fun collapsedAll() {
        // Collapses both panels by animation before unchecking the close buttons. Unchecking a
        // close button that was checked also runs its listener, which collapses again and reports
        // id 10 or 20 as hidden.
        collapseLeftMenu()
        collapseLeftItems()
        collapseRightMenu()
        collapseRightItems()
        rightMenuCloseButton.isChecked = false
        leftMenuCloseButton.isChecked = false
    }

    fun lockCurrentLayout(isLocked: Boolean) {
        // The lock button is set while the left panel may still be open, and clickLock ignores it
        // then, so setLeftMenuButtonActive below applies the state directly. Example: isLocked =
        // true leaves the lock unchecked, the left panel closed, and its close button unclickable
        // at alpha 0.5.
        lockLayoutButton.isChecked = !isLocked
        if (isLocked) leftMenuCloseButton.isChecked = false
        setLeftMenuButtonActive(!isLocked)
    }

    fun collapsedEraser() {
        // Resets the item and transparency directly, because unchecking the button only triggers
        // clickEraser if it was checked.
        eraserMenuItem.toggleMenuItem(false)
        makeLeftMenuTransparent(false)
        eraserPreviewButton.isChecked = false
    }

    fun collapsedStickers() {
        stickersPreviewButton.isChecked = false
    }

    fun selectColor(colorId: Int) {
        colorMenuItem.setColorId(colorId)
    }

    fun selectOpacity(progress: Int) {
        opacityMenuItem.setProgress(progress)
    }

    fun selectScale(progress: Int) {
        scaleMenuItem.setProgress(progress)
    }

    fun selectRotate(progress: Int) {
        rotateMenuItem.setProgress(progress)
    }

    fun setEraserSizeTouchListener(onTouchSeekBarListener: ProgressHorizontalMenuItem.OnTouchSeekBarListener) {
        this.onTouchSeekBarListener = onTouchSeekBarListener
        // Re-registers this view with the eraser item so events still route through isTouched.
        eraserMenuItem.setEraserSizeTouchListener(this)
    }

    fun showEraserSizeView(value: Int) {
        eraserMenuItem.showEraserSizeView(value)
    }

    fun showEraserSizeView(isVisible: Boolean) {
        eraserMenuItem.setVisibleEraserCircle(isVisible)
    }

    fun setPipetColor(pxColor: Int) {
        // The pipette color goes to the background color item while that item is open, otherwise
        // to the item color.
        if (backGroundColorItemIsOpened()) {
            colorBackgroundMenuItem.setPipetColor(pxColor)
        } else {
            colorMenuItem.setPipetColor(pxColor)
        }
    }

    private fun initView() {
        // Inflates into this view, and binding must follow before any lateinit view field is
        // touched.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_menu, this, true)
        ButterKnife.bind(this, rootView)

        // Listeners are attached before the seek bars get their starting values and before any
        // panel logic runs.
        initRadioListeners()
        initMenuPosition()

        initSeekBarData()
        initAnimations()
        inflateViewCompleteFun?.invoke(true)
    }

    private fun initSeekBarData() {
        opacityMenuItem.setWithCenterGravity(false)
        // Starting values: opacity 100, scale 50, rotate 50; only rotate uses center gravity.
        opacityMenuItem.setProgress(100)
        scaleMenuItem.setWithCenterGravity(false)
        scaleMenuItem.setProgress(50)
        rotateMenuItem.setWithCenterGravity(true)
        rotateMenuItem.setProgress(50)
    }

    private fun initMenuPosition() {
        // Once laid out, slide the left panel off-screen by its own width
        leftMenuPanel.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the off-screen shift happens only on the first layout pass,
                // once measuredWidth is known.
                leftMenuPanel.viewTreeObserver.removeOnGlobalLayoutListener(this)
                leftMenuPanel.animate()
                        .translationX(-leftMenuPanel.measuredWidth.toFloat())
                        .start()

                // Starts with the right close view drawn as selected and the lock button hidden,
                // without checking rightMenuCloseButton.
                selectMenu(rightMenuCloseView, true)
                makeLockButtonTransparent(true)
            }
        })
        // The right panel is made visible right away; the left panel stays off-screen through its
        // translation.
        rightMenuPanel.visibility = View.VISIBLE
    }

    /**
     * Returns a new lambda on each call that dispatches by button id, so every toggle can share
     * the same routing; ids not listed are ignored.
     */
    private fun getMenuCheckedChangeListener(): (CompoundButton, Boolean) -> Unit {
        return { button, isChecked ->
            when (button.id) {
                R.id.color_preview_edit -> {
                    clickColor(isChecked)
                }
                R.id.opacity_preview_edit -> {
                    clickOpacity(isChecked)
                }
                R.id.mask_eraser_edit -> {
                    clickEraser(isChecked)
                }
                R.id.scale_edit -> {
                    clickScale(isChecked)
                }
                R.id.rotate_edit -> {
                    clickRotate(isChecked)
                }
                R.id.lock_left_menu_layout -> {
                    clickLock(isChecked)
                }
                R.id.stickers_preview_edit -> {
                    clickSticker(isChecked)
                }
                R.id.font_preview_edit -> {
                    clickFont(isChecked)
                }
                R.id.photo_preview_edit -> {
                    clickPreviewPhoto(isChecked)
                }
                R.id.background_color_edit -> {
                    clickBackground(isChecked)
                }
            }
        }
    }

    private fun clickLock(isChecked: Boolean) {
        // Acts only while the left panel is closed and a listener is set; otherwise the lock
        // toggle changes state but nothing else follows.
        if (!leftMenuCloseButton.isChecked) {
            listener?.let {
                setLeftMenuButtonActive(isChecked)
                it.showItem(14, isChecked)
            }
        }
    }

    private fun clickColor(isChecked: Boolean) {
        if (isChecked) {
            // collapseLeftItems also unchecks this same button, so it is checked again right after
            // to keep the item it is opening selected. The same pattern is used in the opacity,
            // eraser, scale and rotate handlers.
            collapseLeftItems()
            colorPreviewButton.isChecked = true
        }
        colorMenuItem.toggleMenuItem(isChecked)
        listener?.showItem(11, isChecked)
    }

    private fun clickOpacity(isChecked: Boolean) {
        if (isChecked) {
            collapseLeftItems()
            opacityPreviewButton.isChecked = true
        }
        opacityMenuItem.toggleMenuItem(isChecked)

        listener?.showItem(12, isChecked)
    }

    private fun clickEraser(isChecked: Boolean) {
        // The left panel and its close view fade while the eraser is open and return when it
        // closes.
        eraserMenuItem.toggleMenuItem(isChecked)

        if (isChecked) {
            makeLeftMenuTransparent(true)
            collapseLeftItems()
            eraserPreviewButton.isChecked = true
        } else {
            makeLeftMenuTransparent(false)
        }

        listener?.showItem(13, isChecked)
    }

    private fun clickSticker(isChecked: Boolean) {
        // Opening stickers fades the right icons and closes fonts, photos and background. Closing
        // stickers restores the alpha.
        stickersMenuItem.toggleMenuItem(isChecked)
        if (isChecked) {
            makeRightMenuTransparent(true)
            fontPreviewButton.isChecked = false
            photoPreviewButton.isChecked = false
            colorBackgroundPreviewButton.isChecked = false
        } else {
            makeRightMenuTransparent(false)
        }
        listener?.showItem(21, isChecked)
    }

    private fun clickFont(isChecked: Boolean) {
        fontsMenuItem.toggleMenuItem(isChecked)

        // Fonts close the other three right items but leave the right icons' transparency
        // unchanged.
        if (isChecked) {
            stickersPreviewButton.isChecked = false
            photoPreviewButton.isChecked = false
            colorBackgroundPreviewButton.isChecked = false
        }
        listener?.showItem(22, isChecked)
    }

    private fun clickBackground(isChecked: Boolean) {
        colorBackgroundMenuItem.toggleMenuItem(isChecked)
        if (isChecked) {
            stickersPreviewButton.isChecked = false
            fontPreviewButton.isChecked = false
            photoPreviewButton.isChecked = false
        }
        listener?.showItem(28, isChecked)
    }

    private fun clickPreviewPhoto(isChecked: Boolean) {
        photoMenuItem.toggleMenuItem(isChecked)
        if (isChecked) {
            stickersPreviewButton.isChecked = false
            fontPreviewButton.isChecked = false
            colorBackgroundPreviewButton.isChecked = false
        }
        listener?.showItem(29, isChecked)
    }

    private fun clickScale(isChecked: Boolean) {
        if (isChecked) {
            collapseLeftItems()
            scaleView.isChecked = true
        }
        scaleMenuItem.toggleMenuItem(isChecked)

        listener?.showItem(17, isChecked)
    }

    private fun clickRotate(isChecked: Boolean) {
        if (isChecked) {
            collapseLeftItems()
            rotateView.isChecked = true
        }
        rotateMenuItem.toggleMenuItem(isChecked)

        listener?.showItem(18, isChecked)
    }

    private fun initRadioListeners() {
        // Whenever the left panel opens, it reopens the last item and closes the right panel. When
        // it closes, it collapses the left items, reports id 10 as hidden and puts the last item's
        // icon on the close button.
        leftMenuCloseButton.setOnCheckedChangeListener { _, isChecked ->
            makeVisibleMenuIfNot()
            if (isChecked) {
                expandLeftMenu()
                makeLockButtonTransparent(true)
                openLastSelectedMode()
            } else {
                collapseLeftMenu()
                collapseLeftItems()
                listener?.showItem(10, false)
                setLastSelectedItem()
            }
            selectMenu(closeLeftMenuView, isChecked)

            if (isChecked) {
                // Unchecking the right button runs its own listener, which collapses the right
                // panel and its items and reports id 20 as hidden.
                if (rightMenuCloseButton.isChecked) rightMenuCloseButton.isChecked = false
            }

            // The lock button is shown only when both panels are closed.
            makeLockButtonTransparent(isChecked || rightMenuCloseButton.isChecked)
        }

        rightMenuCloseButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                expandRightMenu()
            } else {
                collapseRightMenu()
                collapseRightItems()
                listener?.showItem(20, false)
            }
            if (isChecked) {
                if (leftMenuCloseButton.isChecked) leftMenuCloseButton.isChecked = false
            }
            selectMenu(rightMenuCloseView, isChecked)

            makeLockButtonTransparent(isChecked || leftMenuCloseButton.isChecked)
        }

        // Each toggle gets its own instance of the same dispatcher.
        colorPreviewButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        opacityPreviewButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        eraserPreviewButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        stickersPreviewButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        fontPreviewButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        photoPreviewButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        colorBackgroundPreviewButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        lockLayoutButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        scaleView.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        rotateView.setOnCheckedChangeListener(getMenuCheckedChangeListener())
    }

    private fun openLastSelectedMode() {
        // Reports the stored id even if it is still -1, before the matching toggle is checked.
        listener?.showItem(lastSelectedLeftMenuItem, true)
        openMenuItem()
    }

    private fun openMenuItem() {
        // Example: 12 checks the opacity button, which runs clickOpacity(true). -1, 11 or any
        // other value falls back to color mode.
        when (lastSelectedLeftMenuItem) {
            17 ->
                scaleView.isChecked = true
            18 ->
                rotateView.isChecked = true
            12 ->
                opacityPreviewButton.isChecked = true
            13 ->
                eraserPreviewButton.isChecked = true
            else -> {
                openColorMode()

            }
        }
    }

    private fun openColorMode() {
        listener?.showItem(10, true)
        // Color mode is still reported as id 10 even if the color button is disabled; the button
        // is only checked when it is enabled.
        if (colorPreviewButton.isEnabled) colorPreviewButton.isChecked = true
    }

    // Shows the icon of the last opened left item on the closed menu button
    private fun setLastSelectedItem() {
        // For -1 or any id not listed, the button keeps its current drawable.
        when (lastSelectedLeftMenuItem) {
            11 ->
                leftMenuCloseButton.setButtonDrawable(R.drawable.open_left_menu_selector)
            12 ->
                leftMenuCloseButton.setButtonDrawable(R.drawable.open_left_menu_opacity_selector)
            13 ->
                leftMenuCloseButton.setButtonDrawable(R.drawable.open_left_menu_erase_selector)
            17 ->
                leftMenuCloseButton.setButtonDrawable(R.drawable.open_left_menu_scale_selector)
            18 ->
                leftMenuCloseButton.setButtonDrawable(R.drawable.open_left_menu_rotate_selector)
        }
    }

    private fun selectMenu(menuView: View, isChecked: Boolean) {
        // Selection is applied at once, while deselection waits 250 ms, the same duration as the
        // collapse animations below.
        val duration = (if (isChecked) 0 else 250).toLong()
        menuView.postDelayed(SelectMenuRunnable(menuView, isChecked), duration)
    }

    fun setLeftMenuButtonActive(isChecked: Boolean) {
        // Setting the same checked value again does not notify the listener, so calling this from
        // clickLock does not loop.
        lockLayoutButton.isChecked = isChecked
        leftMenuCloseButton.isClickable = isChecked
        leftMenuCloseButton.alpha = if (isChecked) 1f else 0.5f
    }

    private fun makeVisibleMenuIfNot() {
        // Makes the left panel visible before any expand or collapse animation runs on it.
        if (leftMenuPanel.visibility == View.INVISIBLE) leftMenuPanel.visibility = View.VISIBLE
    }

    private fun collapseRightMenu() {
        // Slides right by the panel's own width so it ends just off-screen; the left panel mirrors
        // this with a negative width.
        rightMenuPanel.animate()
                .translationX(rightMenuPanel.measuredWidth.toFloat())
                .setDuration(250)
                .start()
    }

    private fun collapseLeftMenu() {
        leftMenuPanel.animate()
                .translationX(-leftMenuPanel.measuredWidth.toFloat())
                .setDuration(250)
                .start()
    }

    private fun expandRightMenu() {
        rightMenuPanel.startTranslationXAnimation(0f)
    }

    private fun expandLeftMenu() {
        leftMenuPanel.startTranslationXAnimation(0f)
    }

    private fun makeRightMenuTransparent(isTransparent: Boolean) {
        rightMenuIcons.startAlphaAnimation(isTransparent)
        rightMenuCloseButton.startAlphaAnimation(isTransparent)
    }

    private fun makeLockButtonTransparent(isTransparent: Boolean) {
        lockLayoutButton.startAlphaAnimation(isTransparent)
        // When hiding, GONE is applied after 250 ms so the fade started above has time to run.
        // When showing, VISIBLE is applied at once so the fade-in can be seen.
        lockLayoutButton.postDelayed(object : Runnable {
            override fun run() {
                lockLayoutButton.visibility = if (isTransparent) View.GONE else View.VISIBLE
            }
        }, if (isTransparent) 250L else 0L)
    }

    fun makeLeftMenuTransparent(isTransparent: Boolean) {
        leftMenuPanel.startAlphaAnimation(isTransparent)
        closeLeftMenuView.startAlphaAnimation(isTransparent)
    }

    private fun collapseLeftItems() {
        // Each button that changes from checked to unchecked runs its handler, which hides its
        // item and reports its id as hidden.
        colorPreviewButton.isChecked = false
        opacityPreviewButton.isChecked = false
        eraserPreviewButton.isChecked = false
        scaleView.isChecked = false
        rotateView.isChecked = false
    }

    private fun collapseRightItems() {
        stickersPreviewButton.isChecked = false
        fontPreviewButton.isChecked = false
        photoPreviewButton.isChecked = false
        colorBackgroundPreviewButton.isChecked = false
    }

    fun setStickersData(fragmentManager: FragmentManager,
                        downloadedSetsList: List<Sets>,
                        userStickersList: HashMap<String, List<Uri>>,
                        onUserStickerClickListener: IOnTouchUserTitle,
                        onTouchTitle: IOnTouchTitle) {
        stickersMenuItem.setStickerData(fragmentManager, downloadedSetsList, userStickersList, onUserStickerClickListener, onTouchTitle)
    }

    fun setFontData(fontsList: List<Fonts>,
                    ruFontDividerPosition: Int,
                    paidFontDividerPosition: Int,
                    onClickListener: IOnTouchFonts) {
        fontsMenuItem.setFontData(fontsList, ruFontDividerPosition, paidFontDividerPosition, onClickListener)
    }

    fun setPhotoData(photoList: List<Uri>, photoClickListener: IOnTouchFonts) {
        photoMenuItem.setPhotoData(photoList, photoClickListener)
    }

    fun updateUserStickerData(userStickersList: HashMap<String, List<Uri>>) {
        stickersMenuItem.updateUserStickerData(userStickersList)
    }

    fun setLastSelectedLeftMenuItem(lastSelectedLeftMenuItem: Int) {
        // Ids outside the left set are ignored, so reporting 21, for example, keeps the previous
        // left item.
        if (isBelongToLeftMenuItem(lastSelectedLeftMenuItem)) {
            this.lastSelectedLeftMenuItem = lastSelectedLeftMenuItem
        }
    }

    // Color, opacity, eraser, scale and rotate belong to the left menu
    private fun isBelongToLeftMenuItem(lastSelectedLeftMenuItem: Int): Boolean {
        return lastSelectedLeftMenuItem == 11
                || lastSelectedLeftMenuItem == 12
                || lastSelectedLeftMenuItem == 13
                || lastSelectedLeftMenuItem == 17
                || lastSelectedLeftMenuItem == 18
    }

    interface UpdateMenuListener {
        fun getColorUpdate(colorId: Int)
        fun getProgressBarUpdate(value: Int)
        fun onPipetChecked(isChecked: Boolean)
        /**
         * Used with the ids seen in this class: 10 to 18, 20 to 22, 28 and 29, and -1 before any
         * left item has been stored.
         */
        fun showItem(itemId: Int, isVisible: Boolean)
        fun onArtBtnClick(artboardSizeButton: ArtboardSizeButton)
    }

    /**
     * Posted by selectMenu so the selected and pressed states can be applied after a delay.
     */
    private inner class SelectMenuRunnable constructor(private val menuView: View,
                                                       private val isChecked: Boolean) : Runnable {

        override fun run() {
            menuView.apply {
                // Selected and pressed always take the same value, so the view looks both selected
                // and pressed, or neither.
                isSelected = isChecked
                isPressed = isChecked
            }
        }
    }
}
