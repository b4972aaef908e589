/*
 * A bottom-sheet dialog shows a grid of gallery photos and action tiles. It forwards every tap to
 * ChoosePhotoDialogPresenter and gets lists back through the IChoosePhotoListView callbacks.
 * onCreate builds the spacing decorator once. onViewCreated wires the close button, creates the
 * adapter and only then asks the presenter for items. Camera and gallery results arrive in
 * onActivityResult and go to the same presenter method that a grid tap uses.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.GalleryListRvAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.SpacesItemDecoration
import com.obrobex.obrobex.presentation.base.BasePhotoBottomDialog
import com.obrobex.obrobex.presentation.presenters.ChoosePhotoDialogPresenter
import com.obrobex.obrobex.presentation.view.GalleryPhotoTouchListener
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IChoosePhotoListView

import moxy.presenter.InjectPresenter

class ChoosePhotoDialogFragment : BasePhotoBottomDialog(), IChoosePhotoListView {

    @InjectPresenter
    lateinit var dialogPresenter: ChoosePhotoDialogPresenter
    //Bottom dialog config
    override fun isStaticExpandedDialog(): Boolean = false
    override fun getBackgroundColorId(): Int = android.R.color.transparent
    override fun getDialogHeight(): Int = 10

    private lateinit var itemDecorator: SpacesItemDecoration
    private var homeAdapter: GalleryListRvAdapter? = null

    /**
     * Tile clicks for the recent, camera and sticker tiles go straight to the presenter and change
     * no local state.
     */
    private val onItemClickListener = object : GalleryListRvAdapter.OnItemClickListener {
        override fun onRecentClick() {
            dialogPresenter.clickRecentItem()
        }

        override fun onCameraClick() {
            dialogPresenter.clickCameraItem()
        }

        override fun onStickerCreateClick() {
            dialogPresenter.clickCreateSticker()
        }
    }

    /**
     * Because this is a getter, each read builds a new listener object, and initRecyclerView reads
     * it once. Only taps and the start of a long press reach the presenter; the end of a long
     * press and a new touch-down are ignored.
     */
    private val galleryImageTouchListener: GalleryPhotoTouchListener.OnPhotoPreviewTouchListener
        get() = object : GalleryPhotoTouchListener.OnPhotoPreviewTouchListener {
            override fun onClickPhoto(uri: Uri, position: Int) {
                dialogPresenter.clickPhotoItem(uri)
            }

            override fun onStartLongTouch(uri: Uri) {
                dialogPresenter.longClickPhotoItem(uri)
            }

            override fun onEndLongTouch() {

            }

            override fun onNewTouchDown() {

            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Set decorator
        val spaceSize = resources.getDimensionPixelSize(R.dimen.margin_3)
        // Integer division drops the remainder, so a 9 px margin gives 4 px for the last two
        // spacing arguments.
        val halfSpaceSize = spaceSize / 2
        // The decorator is built once per fragment instance, so it outlives view recreation and
        // initRecyclerView reuses it.
        itemDecorator =
            SpacesItemDecoration(spaceSize, spaceSize, halfSpaceSize, halfSpaceSize)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_bottom_dialog_photos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the presenter is asked for items, so this order is
        // required.
        initListeners()
        initRecyclerView()
        dialogPresenter.getGalleryItems()
    }

    private fun initListeners() {
        requireView().findViewById<View>(R.id.close_dialog_view).setOnClickListener {
            closeView()
        }
    }

    override fun closeView() {
        // Both the close button and the presenter end here, which hands off to the base dialog's
        // collapse.
        collapsedDialog()
    }

    /**
     * Updates that arrive before initRecyclerView are dropped.
     */
    override fun updateRecentPhoto(list: List<Uri>) {
        homeAdapter?.setRecentPhoto(list)
    }

    override fun updateDraftsPhoto(list: List<Uri>) {
        homeAdapter?.setDraftsPhoto(list)
    }

    override fun updateAlbumName(name: String?) {

    }

    override fun navigateToCamera() {
        takePhotoFromCamera()
    }

    override fun navigateToGallery() {
        choosePhotoFromGallery()
    }

    override fun navigateToAlbumsList() {

    }

    private fun initRecyclerView() {
        val layoutManager: RecyclerView.LayoutManager =
            GridLayoutManager(
                context,
                LIST_ITEMS_IN_ROW
            )
        (layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // The grid has three columns. A type 1 or 3 item spans 3, and every other type
                // spans 1, so three such items share a row. Before the adapter exists, every
                // position gets span 1.
                override fun getSpanSize(position: Int): Int {
                    val itemViewType: Int? = homeAdapter?.getItemViewType(position)
                    // View types 1 and 3 take the whole row
                    return if (itemViewType != null && (itemViewType == 1 || itemViewType == 3)
                    ) LIST_ITEMS_IN_ROW else TITLE_ITEMS_IN_ROW
                }
            }

        requireView().findViewById<RecyclerView>(R.id.choose_gallery_rv).layoutManager = layoutManager
        homeAdapter =
            GalleryListRvAdapter(
                onItemClickListener,
                galleryImageTouchListener,
                mvpDelegate = mvpDelegate
            )
        requireView().findViewById<RecyclerView>(R.id.choose_gallery_rv).adapter = homeAdapter
        // Removing the decorator first keeps it from being added twice when the view is rebuilt,
        // because this method runs again while the field from onCreate survives.
        requireView().findViewById<RecyclerView>(R.id.choose_gallery_rv).removeItemDecoration(itemDecorator)
        requireView().findViewById<RecyclerView>(R.id.choose_gallery_rv).addItemDecoration(itemDecorator)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            val selectedImage = when (requestCode) {
                // For request code 1 the Uri comes from the intent. If the intent or its data is
                // missing, the code falls back to Uri.EMPTY, so the presenter still gets a
                // non-null value.
                1 -> {
                    if (data == null || data.data == null) Uri.EMPTY else data.data
                }
                // Request code 112 reads photoContainer from the base class. If it is null, the
                // let below skips the presenter call.
                112 -> {
                    photoContainer
                }
                else -> {
                    // Any other request code still calls the presenter, passing Uri.EMPTY.
                    Uri.EMPTY
                }
            }
            selectedImage?.let { dialogPresenter.clickPhotoItem(it) }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When request 113 is granted, the camera launch is retried. A denial does nothing here.
        if (requestCode == 113 && arePermissionsGranted(
                grantResults
            )
        ) {
            takePhotoFromCamera()
        }
    }

    companion object {
        /**
         * Span sizes for the three-column grid: 1 fills a single cell and 3 fills a whole row.
         */
        private const val TITLE_ITEMS_IN_ROW =
            1
        private const val LIST_ITEMS_IN_ROW =
            3

        fun newInstance(): ChoosePhotoDialogFragment {
            return ChoosePhotoDialogFragment()
        }
    }
}
