/*
 * Builds a sticker picker for the bottom menu from a horizontal RecyclerView of set tabs and a
 * ViewPager of set pages, kept in step. Picking a tab moves the pager, and swiping the pager moves
 * the tab selector. setStickerData must run before the tabs, pager and close box do anything;
 * until then both adapters are null and the selector calls are no-ops. After its first layout the
 * content panel sits translated below the view. Show and hide slide it between 0 and the view's
 * measured height, and openedItem keeps repeated calls from re-animating.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.intefraces.IItemMenuClickListener
import com.obrobex.obrobex.domain.intefraces.IOnTouchTitle
import com.obrobex.obrobex.domain.intefraces.IOnTouchUserTitle
import com.obrobex.obrobex.presentation.adapter.StickersRecyclerViewAdapter
import com.obrobex.obrobex.presentation.adapter.TitlePagerAdapter
import com.obrobex.obrobex.util.startTranslationYAnimation

import java.util.HashMap

class StickersMenuItem constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), IBottomMenuItem {

    private var listener: BottomMenuView.UpdateMenuListener? = null
    private var openedItem: Boolean = false
    private var stickersRecyclerViewAdapter: StickersRecyclerViewAdapter? = null
    private var stickersPagerAdapter: TitlePagerAdapter? = null
    /**
     * Resolved once at construction; used to pick the user sticker list out of the map handed to
     * setStickerData and updateUserStickerData.
     */
    private val customStickersKey: String = resources.getString(R.string.my)

    init {
        initLayout()
    }

    override fun initLayout(set: AttributeSet?) {
        super.initLayout(set)
    }

    override fun initLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_menu_item_stickers, this, true)
        initStartPosition()
    }

    fun setStickerData(
        fragmentManager: FragmentManager,
        downloadedSetList: List<Sets>,
        userStickersList: HashMap<String, List<Uri>>,
        onUserStickerClickListener: IOnTouchUserTitle,
        iOnTouchTitle: IOnTouchTitle
    ) {
        // The tab adapter must exist before initStickersPager runs, because that method ends with
        // setSelector(0). In the reverse order that initial selection would be silently skipped.
        initRecyclerView(downloadedSetList, userStickersList)
        initStickersPager(
            fragmentManager,
            downloadedSetList,
            userStickersList,
            onUserStickerClickListener,
            iOnTouchTitle
        )
        initCloseListener()
    }

    private fun initCloseListener() {
        // Any change of the checked state, on or off, closes the menu.
        findViewById<CheckBox>(R.id.close_stickers_icon).setOnCheckedChangeListener { _, _ ->
            closeStickerMenu()
        }
    }

    private fun closeStickerMenu() {
        // Passes 21 and false to the update listener; does nothing when no listener is set or
        // after releaseListener.
        listener?.showItem(21, false)
    }

    private fun initStickersPager(
        fragmentManager: FragmentManager,
        downloadedSetList: List<Sets>,
        userStickersList: HashMap<String, List<Uri>>,
        onUserStickerClickListener: IOnTouchUserTitle,
        iOnTouchTitle: IOnTouchTitle
    ) {

        stickersPagerAdapter = TitlePagerAdapter(
            fragmentManager,
            downloadedSetList,
            onUserStickerClickListener,
            iOnTouchTitle
        ).apply { setUserStickerData(userStickersList[customStickersKey]) }

        findViewById<ViewPager>(R.id.stickers_view_pager).adapter =
            stickersPagerAdapter

        findViewById<ViewPager>(R.id.stickers_view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // A swipe scrolls the tab at the same index into view and selects it, so tab
                    // positions and page positions are treated as matching one to one.
                    findViewById<RecyclerView>(R.id.stickers_recycler_view).scrollToPosition(
                        position
                    )
                    stickersRecyclerViewAdapter?.setSelector(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        stickersRecyclerViewAdapter?.setSelector(0)
    }

    private fun initRecyclerView(
        downloadedList: List<Sets>,
        userStickersList: HashMap<String, List<Uri>>
    ) {
        findViewById<RecyclerView>(R.id.stickers_recycler_view).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        stickersRecyclerViewAdapter = StickersRecyclerViewAdapter(
            downloadedList,
            userStickersList,
            object : IItemMenuClickListener {
                override fun onPositionClick(position: Int) {
                    // Tapping the tab of the page already shown closes the menu. For example, with
                    // currentItem 2, tapping tab 2 closes, while tapping tab 3 smooth-scrolls to
                    // page 3 and selects tab 3.
                    if (findViewById<ViewPager>(R.id.stickers_view_pager).currentItem == position) {
                        closeStickerMenu()
                    } else {
                        findViewById<ViewPager>(R.id.stickers_view_pager).setCurrentItem(
                            position,
                            true
                        )
                        // Selects the tab right away instead of waiting for onPageSelected, which
                        // will call setSelector with the same position once the pager changes.
                        stickersRecyclerViewAdapter?.setSelector(position)
                    }
                }
            }
        )
        findViewById<RecyclerView>(R.id.stickers_recycler_view).adapter =
            stickersRecyclerViewAdapter
    }

    private fun initStartPosition() {
        // Runs only once, since the listener removes itself on the first global layout. It then
        // shifts the content down by the container's measured height at that moment, hiding it
        // below the view.
        findViewById<ConstraintLayout>(R.id.stickers_content).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<ConstraintLayout>(R.id.stickers_content).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    findViewById<ConstraintLayout>(R.id.stickers_content)
                        .animate()
                        .translationY(measuredHeight.toFloat())
                        .start()
                }
            }
        )
    }

    override fun setChangeListener(listener: BottomMenuView.UpdateMenuListener) {
        this.listener = listener
    }

    override fun showMenuItem() {
        // The openedItem guard turns repeated show calls into no-ops, so the slide-in animation is
        // not restarted.
        if (!openedItem) {
            openedItem = true
            makeVisibleIfNot()
            findViewById<ConstraintLayout>(R.id.stickers_content).startTranslationYAnimation(0f)
        }
    }

    override fun hideMenuItem() {
        if (openedItem) {
            openedItem = false
            // measuredHeight is read at hide time, so the panel slides down by the container's
            // current height rather than the height from the first layout.
            findViewById<ConstraintLayout>(R.id.stickers_content).startTranslationYAnimation(measuredHeight.toFloat())
        }
    }

    override fun releaseListener() {
        listener = null
    }

    override fun toggleMenuItem(isChecked: Boolean) {
        if (isChecked) showMenuItem() else hideMenuItem()
    }

    private fun makeVisibleIfNot() {
        if (findViewById<ConstraintLayout>(R.id.stickers_content).visibility == View.INVISIBLE) {
            findViewById<ConstraintLayout>(R.id.stickers_content).visibility = View.VISIBLE
        }
    }

    /**
     * Index 0 is used as the user sticker page; the tab selector is set directly before the pager
     * starts its smooth scroll.
     */
    fun showUserStickers() {
        stickersRecyclerViewAdapter?.setSelector(0)
        findViewById<ViewPager>(R.id.stickers_view_pager).setCurrentItem(0, true)
    }

    fun updateUserStickerData(userStickersList: HashMap<String, List<Uri>>) {
        // The pager adapter gets only the list under the key, while the tab adapter gets the whole
        // map. Before setStickerData both adapters are null and nothing changes.
        stickersPagerAdapter?.setUserStickerData(userStickersList[customStickersKey])
        stickersRecyclerViewAdapter?.setUserStickerList(userStickersList)
    }

}
