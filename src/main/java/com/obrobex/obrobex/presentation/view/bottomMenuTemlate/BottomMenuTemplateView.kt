/*
 * Bottom menu that lists a template's placeholder and font subviews in a horizontal RecyclerView
 * and takes images dropped onto its items. setDefaultTemplateMenuItems fills the adapter.
 * setDragUri remembers the bitmap of the item being dragged, and a drop on another item copies
 * that bitmap there and reports the drop to the stored drag listener. Two side strips forward drag
 * enter and exit to listeners set by addSideScrollListeners. The start and stop scroll methods
 * step the list one item every DELAY_MILLIS through scrollHandler until the direction is reset to
 * NONE.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuTemlate

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EditTemplateMapper
import com.obrobex.obrobex.presentation.adapter.TemplateBottomMenuAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.TemlateMenuDivider
import com.obrobex.obrobex.presentation.model.TemplateBottomMenuItemModel
import com.obrobex.obrobex.presentation.view.RotatedDragShadowBuilder
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate
import com.obrobex.obrobex.util.DragListenerWrapper
import com.obrobex.obrobex.util.startDragView
import com.obrobex.obrobex.util.LinearLayoutManagerWithSmoothScroller
import kotlinx.android.synthetic.main.layout_bottom_template_menu.view.*

class BottomMenuTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    BaseBottomMenu(context, attrs) {

    // Created in initRecyclerView during init.
    private var adapter: TemplateBottomMenuAdapter? = null
    private var menuClickListener: BaseSubviewTemplate.TemplateActionListener? = null
    private var dragListener: DragListenerWrapper? = null
    private var leftDragListener: DragListenerWrapper? = null
    private var rightDragListener: DragListenerWrapper? = null
    private var draggingBitmap: Bitmap? = null

    // Handler() binds to the looper of the thread that builds the view, so the scroll runnables
    // run on that thread.
    private var scrollHandler = Handler()

    init {
        // The layout must be inflated first, because the next three calls use its synthetic views.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_template_menu, this, true)
        initRecyclerView()
        initAnimations()
        setSideScrollListeners()
    }

    // Also stored on the view so that the listener is kept alongside the adapter's copy.
    private fun setMenuClickListener(value: BaseSubviewTemplate.TemplateActionListener?) {
        this.menuClickListener = value
        adapter?.menuClickListener = value
    }

    // The strip callbacks read these fields when each event arrives, so they can be set at any
    // time after construction.
    fun addSideScrollListeners(
        leftDragListener: DragListenerWrapper,
        rightDragListener: DragListenerWrapper
    ) {
        this.leftDragListener = leftDragListener
        this.rightDragListener = rightDragListener
    }

    private fun setSideScrollListeners() {
        template_left_scroll_view.setOnDragListener { _, dragEvent ->
            when (dragEvent.action) {
                // Returning false leaves the drop unconsumed by the strip; returning true for
                // other events keeps the strip receiving drag events.
                DragEvent.ACTION_DROP -> return@setOnDragListener false
                // On the left strip, leaving it and the end of the drag both count as an exit.
                DragEvent.ACTION_DRAG_EXITED, DragEvent.ACTION_DRAG_ENDED -> {
                    leftDragListener?.onExit()
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    leftDragListener?.onEnter()
                }
            }
            true
        }

        template_right_scroll_view.setOnDragListener { _, dragEvent ->
            when (dragEvent.action) {
                DragEvent.ACTION_DROP -> return@setOnDragListener false
                DragEvent.ACTION_DRAG_EXITED -> {
                    rightDragListener?.onExit()
                }
                // On the right strip, the end of the drag counts as an exit, as on the left.
                DragEvent.ACTION_DRAG_ENDED -> {
                    rightDragListener?.onExit()
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    rightDragListener?.onEnter()
                }
            }
            true
        }
    }

    fun setDefaultTemplateMenuItems(
        templateMapper: EditTemplateMapper,
        templateClickListener: BaseSubviewTemplate.TemplateActionListener
    ) {
        // Each item keeps the subview's position in the full list, e.g. subviews [text,
        // placeholder, font] give items with indices 1 and 2. indexOf matches by equality, so
        // equal duplicates share the first index.
        val data: ArrayList<TemplateBottomMenuItemModel> = ArrayList()
        templateMapper.subviews
            .filter { it.type == "placeholder" || it.type == "font" }
            .forEach {
                data.add(
                    TemplateBottomMenuItemModel(
                        templateMapper.subviews.indexOf(it),
                        it.type,
                        it.orderPlaceholderNumber
                    )
                )
            }
        setAdapterData(data)
        setMenuClickListener(templateClickListener)
    }

    // Returns the adapter position for itemOrder: -1 when no item has that orderInSet, and null
    // when the adapter holds no items.
    fun updateItemImage(bitmap: Bitmap?, uri: Uri?, itemOrder: Int): Int? {
        val itemIndex = getItemIndex(itemOrder)
        itemIndex?.let {
            adapter?.updateItem(itemIndex, bitmap, uri)
        }
        return itemIndex
    }

    fun setDragUri(
        viewOrder: Int,
        imageView: View,
        listener: DragListenerWrapper,
        showAnimation: Boolean = true
    ) {
        // Null when no item matches viewOrder; the value is kept until the next setDragUri,
        // because a drop does not clear it.
        draggingBitmap = adapter?.getData()?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { it.orderInSet == viewOrder }
            ?.bitmap
        dragListener = listener

        // With showAnimation false, only the bitmap and listener are recorded and no drag starts
        // here.
        if (showAnimation) {
            imageView.startDragView(RotatedDragShadowBuilder(imageView))
        }
    }

    private fun setAdapterData(subviewsData: ArrayList<TemplateBottomMenuItemModel>) {
        adapter?.setData(subviewsData)
    }

    private fun getItemIndex(itemOrder: Int): Int? {
        adapter?.getData()?.takeIf { it.isNotEmpty() }?.let { data ->
            return data.indexOfFirst { it.orderInSet == itemOrder }
        }
        return null
    }

    private fun initRecyclerView() {
        adapter = TemplateBottomMenuAdapter()
        template_menu_rv.adapter = adapter
        // The adapter calls this with the orderInSet of the item that received the drop.
        adapter?.actionDropListener = getDropMenuListener()
        template_menu_rv.apply {
            layoutManager = LinearLayoutManagerWithSmoothScroller(context)
            addItemDecoration(
                TemlateMenuDivider(
                    resources.getDimensionPixelSize(
                        R.dimen.bottom_template_menu_divider
                    )
                )
            )
            setHasFixedSize(true)
        }
        (template_menu_rv.itemAnimator as? SimpleItemAnimator)?.apply {
            // Changed items are rebound without the crossfade change animation when updateItem
            // refreshes an image.
            supportsChangeAnimations = false
        }
    }

    // Copies the dragged bitmap onto the target item, then notifies dragListener even when there
    // was no bitmap to copy.
    private fun getDropMenuListener(): (Int) -> Unit =
        { orderInSet: Int ->
            draggingBitmap?.let {
                updateItemImage(it, null, orderInSet)
            }
            dragListener?.onDrop(orderInSet, null)
        }

    // The argument is matched against orderInSet, not against an adapter position.
    fun removeImageFromItem(currentEditSubviewPosition: Int) {
        updateItemImage(null, null, currentEditSubviewPosition)
    }

    fun updateDropColor(colorId: Int) {
        adapter?.updateDropColor(colorId)
    }

    companion object {
        /**
         * Pause between scroll steps, and before the first step.
         */
        private const val DELAY_MILLIS = 250L
    }

    private enum class SCROLL_DIRECTION {
        LEFT, RIGHT, NONE
    }

    // Each runnable checks this before stepping, so setting NONE ends the loop at its next run.
    private var scrollDirection: SCROLL_DIRECTION = SCROLL_DIRECTION.NONE

    // Steps the menu one item further and reschedules itself while scrolling in that direction
    private val runnableScrollRight = object : Runnable {
        override fun run() {
            adapter?.apply {
                val linearLayoutManager =
                    template_menu_rv.layoutManager as? LinearLayoutManager
                // Falls back to 0 without a LinearLayoutManager. E.g. with 10 items and item 4 the
                // last fully visible, the list scrolls to 5 and repeats after 250 ms until item 9
                // is fully visible.
                val lastItemPos =
                    linearLayoutManager?.findLastCompletelyVisibleItemPosition()
                        ?: 0
                if (scrollDirection == SCROLL_DIRECTION.RIGHT && lastItemPos < itemCount - 1) {
                    template_menu_rv.smoothScrollToPosition(lastItemPos + 1)
                    runScrollRight()
                }
            }
        }
    }

    private val runnableScrollLeft = object : Runnable {
        override fun run() {
            adapter?.apply {
                val linearLayoutManager =
                    template_menu_rv.layoutManager as? LinearLayoutManager
                // Uses the first visible item, even if it is only partly visible, and stops once
                // it is 0.
                val firstItemPos = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
                if (scrollDirection == SCROLL_DIRECTION.LEFT && firstItemPos > 0) {
                    template_menu_rv.smoothScrollToPosition(firstItemPos - 1)
                    runScrollLeft()
                }
            }
        }
    }

    fun stopScrollTemplateMenu() {
        scrollDirection = SCROLL_DIRECTION.NONE
        // Clears every pending step of either direction.
        scrollHandler.removeCallbacksAndMessages(null)
    }

    fun startScrollRightTemplateMenu() {
        scrollDirection = SCROLL_DIRECTION.RIGHT
        runScrollRight()
    }

    fun startScrollLeftTemplateMenu() {
        scrollDirection = SCROLL_DIRECTION.LEFT
        runScrollLeft()
    }

    private fun runScrollRight() {
        // Clearing first keeps at most one step pending, so switching direction drops the other
        // runnable.
        scrollHandler.removeCallbacksAndMessages(null)
        if (scrollDirection != SCROLL_DIRECTION.NONE) {
            scrollHandler.postDelayed(runnableScrollRight, DELAY_MILLIS)
        }
    }

    private fun runScrollLeft() {
        scrollHandler.removeCallbacksAndMessages(null)
        if (scrollDirection != SCROLL_DIRECTION.NONE) {
            scrollHandler.postDelayed(runnableScrollLeft, DELAY_MILLIS)
        }
    }
}
