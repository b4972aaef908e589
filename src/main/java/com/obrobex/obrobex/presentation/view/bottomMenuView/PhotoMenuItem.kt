/*
 * Builds a bottom-menu panel holding a horizontal strip of photos. It starts off-screen the same
 * way as the font panel, through a one-shot layout listener. setPhotoData sets up the strip with a
 * divider and an adapter whose callbacks pass item clicks and long clicks to the supplied
 * IOnTouchFonts, and gallery or camera taps to the menu listener. showMenuItem and hideMenuItem
 * slide the strip to zero or down by the panel height, guarded by openedItem. The strip is looked
 * up by id on each use rather than kept in a field.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.IOnTouchFonts
import com.obrobex.obrobex.presentation.adapter.EditPhotoGalleryRecyclerAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.GalleryDivider
import com.obrobex.obrobex.util.startTranslationYAnimation

@SuppressLint("ViewConstructor")
class PhotoMenuItem constructor(context: Context,
                                attrs: AttributeSet?) : ConstraintLayout(context, attrs), IBottomMenuItem {

    /**
     * Created once at construction from a dimension resource and added to the strip as an item
     * decoration in initPhotoRecyclerView.
     */
    private val galleryDivider = GalleryDivider(resources.getDimensionPixelSize(R.dimen.material_component_font_divider_height))
    private var listener: BottomMenuView.UpdateMenuListener? = null
    private var openedItem = false

    init {
        initLayout()
    }

    override fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_menu_item_photo, this, true).apply {
            // Runs after inflation because it finds the strip by id; before inflating,
            // findViewById would return null and the call would throw.
            initStartPosition()
        }
    }


    fun setPhotoData(list: List<Uri>, photoClickListener: IOnTouchFonts) {
        initPhotoRecyclerView(list, photoClickListener)
    }

    private fun initPhotoRecyclerView(list: List<Uri>, photoClickListener: IOnTouchFonts) {
        findViewById<RecyclerView>(R.id.recycler_view_photo_edit).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        findViewById<RecyclerView>(R.id.recycler_view_photo_edit).apply {
            addItemDecoration(galleryDivider)
        }

        findViewById<RecyclerView>(R.id.recycler_view_photo_edit).apply {
            // Each setPhotoData call installs a new adapter built from the given list.
            adapter = EditPhotoGalleryRecyclerAdapter(list, object : EditPhotoGalleryRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    photoClickListener.onClickListener(position)
                }

                override fun onItemLongClick(position: Int, view: View) {
                    photoClickListener.onLongClickListener(position, view)
                }

                override fun onGalleryClick() {
                    // Gallery and camera taps reach the menu only while a listener is set, so
                    // after releaseListener they are dropped.
                    listener?.showItem(292, true)
                }

                override fun onCameraClick() {
                    listener?.showItem(291, true)
                }

            })
        }
    }

    // After the first layout, move the list below the visible area
    private fun initStartPosition() {
        findViewById<RecyclerView>(R.id.recycler_view_photo_edit).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the off-screen offset is
                // applied once and later layouts leave the strip alone.
                findViewById<RecyclerView>(R.id.recycler_view_photo_edit).viewTreeObserver.removeOnGlobalLayoutListener(this)
                findViewById<RecyclerView>(R.id.recycler_view_photo_edit).animate().translationY(measuredHeight.toFloat()).start()
            }
        })
    }

    override fun setChangeListener(listener: BottomMenuView.UpdateMenuListener) {
        this.listener = listener
    }

    override fun showMenuItem() {
        if (!openedItem) {
            openedItem = true
            makeVisibleIfNot()
            findViewById<RecyclerView>(R.id.recycler_view_photo_edit).startTranslationYAnimation(0F)
        }
    }

    override fun hideMenuItem() {
        // Unlike the font panel, there is no buy button to hide here; only the strip slides down.
        if (openedItem) {
            openedItem = false
            findViewById<RecyclerView>(R.id.recycler_view_photo_edit).startTranslationYAnimation(measuredHeight.toFloat())
        }
    }

    override fun releaseListener() {
        listener = null
    }

    override fun toggleMenuItem(isChecked: Boolean) {
        if (isChecked)
            showMenuItem() else hideMenuItem()
    }

    private fun makeVisibleIfNot() {
        // Only INVISIBLE is switched to VISIBLE; any other state is left as it is.
        if (findViewById<RecyclerView>(R.id.recycler_view_photo_edit).visibility == View.INVISIBLE) {
            findViewById<RecyclerView>(R.id.recycler_view_photo_edit).visibility = View.VISIBLE
        }
    }
}
