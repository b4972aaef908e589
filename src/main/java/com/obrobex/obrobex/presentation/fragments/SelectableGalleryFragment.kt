/*
 * Shows a three-column photo grid where the user picks images and hands them back to the host as a
 * list of Uris. The fragment acts as a passive view: tile taps, selection toggles, finger moves
 * and long presses are forwarded to SelectableGalleryPresenter, and the presenter drives the
 * screen back through the IGalleryView overrides such as updateRecentPhoto, updateCounter and
 * sendResults. The adapter only exists after prepareRecyclerView runs in onViewCreated, so
 * adapter-facing callbacks made before then are dropped by the safe calls. A full-screen preview
 * layer sits over the grid and fades out when the finger lifts.
 */
package com.obrobex.obrobex.presentation.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import butterknife.OnClick

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.domain.intefraces.IGalleryView
import com.obrobex.obrobex.domain.intefraces.OnResultListener
import com.obrobex.obrobex.domain.intefraces.OnSelectionListener
import com.obrobex.obrobex.presentation.adapter.GalleryListRvAdapter
import com.obrobex.obrobex.presentation.adapter.SelectableGalleryRvAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.GalleryItemDecoration
import com.obrobex.obrobex.presentation.base.BasePhotoFragment
import com.obrobex.obrobex.presentation.presenters.SelectableGalleryPresenter
import com.obrobex.obrobex.presentation.view.GalleryPhotoTouchListener
import com.obrobex.obrobex.util.isNotTransparent
import com.obrobex.obrobex.util.setGlideImage
import com.obrobex.obrobex.util.startAlphaAnimation

import moxy.presenter.InjectPresenter

class SelectableGalleryFragment
    : BasePhotoFragment(), IGalleryView {

    @InjectPresenter
    lateinit var presenter: SelectableGalleryPresenter

    // Stays null when the host context does not implement OnResultListener, in which case
    // sendResults only pops the back stack.
    private var resultListener: OnResultListener<List<Uri>>? = null

    private var galleryAdapter: SelectableGalleryRvAdapter? = null
    // Built once per fragment in onCreate but attached again on every view creation, so
    // prepareRecyclerView must detach it first.
    private lateinit var itemDecorator: GalleryItemDecoration

    // Forwards taps on the camera and recent tiles to the presenter instead of acting on them
    // here.
    private val onItemClickListener = object : GalleryListRvAdapter.OnItemClickListener {
        override fun onCameraClick() {
            presenter.clickCameraItem()
        }

        override fun onRecentClick() {
            presenter.clickRecentItem()
        }
    }

    // Only single toggles reach the presenter, so it tracks the selection one item at a time.
    private fun getSelectionListener(): OnSelectionListener<Uri> {
        return object : OnSelectionListener<Uri> {
            override fun onItemSelected(item: Uri?, isChecked: Boolean) {
                presenter.onItemSelected(item, isChecked)
            }

            override fun onItemsSelected(selectedItems: List<Uri>) {
                // no need
            }
        }
    }

    // A new touch re-arms preview on the presenter, a long touch asks for the full-screen preview,
    // its end hides it, and a short tap toggles selection at the tapped adapter position.
    private fun getGalleryImageTouchListener(): GalleryPhotoTouchListener.OnPhotoPreviewTouchListener {

        return object : GalleryPhotoTouchListener.OnPhotoPreviewTouchListener {
            override fun onNewTouchDown() {
                presenter.enablePreviewPhoto = true
            }

            override fun onStartLongTouch(uri: Uri) {
                // show full screen preview
                presenter.longClickPhotoItem(uri)
            }

            override fun onEndLongTouch() {
                // close full screen preview
                hidePhotoPreview()
            }

            override fun onClickPhoto(uri: Uri, position: Int) {
                // Select photo
                galleryAdapter?.selectionClick(position)
            }
        }
    }

    override fun injectView(component: ManagerComponents.ObroBexComponent) {
        component.inject(this)
    }

    // Returns a color resource id, not a resolved color value.
    override fun getNavigationBarColor(): Int = navigationBarColor

    override fun getLayoutId(): Int {
        return R.layout.fragment_gallery
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        resultListener = context as? OnResultListener<List<Uri>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val largeItemGap = resources.getDimensionPixelSize(R.dimen.margin_12)
        val smallItemGap = resources.getDimensionPixelSize(R.dimen.margin_5)
        itemDecorator = GalleryItemDecoration(largeItemGap, smallItemGap, COLUMN_NUMBER)
        // Photo items are treated as starting at adapter position 1 when spacing is computed.
        itemDecorator.setStartPhotoPosition(START_PHOTO_POSITION)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the arguments and list reach the presenter, otherwise the
        // view callbacks they trigger hit a null adapter.
        prepareRecyclerView()
        readArgs()
        updateGalleryList()
    }

    @OnClick(R.id.gallery_add_images_tv)
    fun onAddImagesClick() {
        // Sends null when the adapter has not been built yet.
        presenter.getAllSelectedItems(galleryAdapter?.getSelectedItemsList())
    }

    @OnClick(R.id.gallery_back_iv)
    fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun navigateToCamera() {
        takePhotoFromCamera()
    }

    override fun navigateToAlbumsList() {
        val dialog = AlbumListDialogFragment.newInstance()
        // The album list is reloaded after the dialog's listener fires, so a newly chosen album
        // shows at once.
        dialog.setListener {
            updateGalleryList()
        }
        dialog.showNow(childFragmentManager, TemplateDetailsDialogFragment::class.java.simpleName)
    }

    private fun updateGalleryList() {
        // Without photo permission the grid is emptied instead of querying albums.
        if (isPhotoPermissionAllowed()) {
            presenter.changeAlbum()
        } else {
            galleryAdapter?.setItems(emptyList())
        }
    }

    override fun updateRecentPhoto(list: List<Uri>) {
        galleryAdapter?.setItems(list)
    }

    override fun navigateToGallery() {
        choosePhotoFromGallery()
    }

    override fun updateAlbumName(name: String?) {
        galleryAdapter?.updateAlbumName(name)
    }

    private fun prepareRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.gallery_rv)
        val layoutManager = GridLayoutManager(activity, COLUMN_NUMBER)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 0 take all 3 spans, so they fill a whole row; every other
                // item takes 1 span, giving three photos per row.
                return if (galleryAdapter?.getItemViewType(position) == 0) COLUMN_NUMBER else 1
            }
        }
        recyclerView.setLayoutManager(layoutManager)
        // Nested scrolling is turned off here.
        recyclerView.isNestedScrollingEnabled = false

        // Remove first so the decoration is never added twice
        recyclerView.removeItemDecoration(itemDecorator)
        recyclerView.addItemDecoration(itemDecorator)

        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // ACTION_MOVE is ignored while the preview is fully shown, and returning true then
                // consumes it so the grid does not scroll beneath the preview; otherwise the
                // finger point goes to the presenter.
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        val photoPreviewView = requireView().findViewById<ConstraintLayout>(R.id.full_photo_view)
                        if (photoPreviewView.alpha == 1f) {
                            return true
                        }
                        presenter.setActionMovePoint(PointF(event.x,  event.y))
                    }
                    MotionEvent.ACTION_UP ->  {
                        // Lifting the finger anywhere on the grid closes the preview and tells the
                        // presenter the touch ended.
                        hidePhotoPreview()
                        presenter.setActionUpTouch()
                    }
                }
                // Returning false leaves normal scrolling and item handling to the RecyclerView.
                return false
            }
        })

        galleryAdapter = SelectableGalleryRvAdapter(
            onItemClickListener,
            getGalleryImageTouchListener(),
            getSelectionListener()
        )
        recyclerView.adapter = galleryAdapter

        val removePhotoAnimationFix = recyclerView.itemAnimator as? SimpleItemAnimator
        // Without change animations, a selection update rebinds the cell in place instead of
        // cross-fading it.
        removePhotoAnimationFix?.supportsChangeAnimations = false

        // swallow touch related to clicking on RV items
        requireView().findViewById<FrameLayout>(R.id.gallery_bottom_panel).setOnTouchListener { _, _ ->  true }
    }

    private fun readArgs() {
        // The -1 and false defaults apply only when there is no arguments bundle; a bundle missing
        // the keys yields 0 and false from the Bundle getters.
        val maxSelected = arguments?.getInt("int_val") ?: -1
        val isSingleMode = arguments?.getBoolean("bool_val") ?: false
        presenter.setArguments(maxSelected, isSingleMode)
    }

    override fun sendResults(selectedItems: List<Uri>) {
        // The back stack is popped whether or not a listener received the result.
        resultListener?.onSuccess(selectedItems)
        fragmentManager?.popBackStack()
    }

    override fun showAddImageButton(isVisible: Boolean) {
        val addImageButton = requireView().findViewById<AppCompatTextView>(R.id.gallery_add_images_tv)
        addImageButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setMaxSelectItems(maxSelectableItems: Int) {
        galleryAdapter?.setMaxSelectedItems(maxSelectableItems)
    }

    override fun updateCounter(selectedCount: Int, maxSelectableItems: Int) {
        val counter = requireView().findViewById<AppCompatTextView>(R.id.gallery_counter_tv)
        // For example, 2 selected of at most 5 shows "2/5" and enables both views, while 0
        // selected disables the counter and the add button.
        counter.text = String.format(COUNTER_FORMAT, selectedCount, maxSelectableItems)
        val enabled = selectedCount > 0
        counter.isEnabled = enabled
        val addImagesView = requireView().findViewById<AppCompatTextView>(R.id.gallery_add_images_tv)
        addImagesView.isEnabled = enabled
    }

    override fun unselectItems() {
        galleryAdapter?.clearSelectedStateAll()
    }

    override fun showPhotoFullScreen(uri: Uri) {
        val imageView = requireView().findViewById<AppCompatImageView>(R.id.full_photo_iv)
        imageView.setGlideImage(uri.toString())

        val previewView = requireView().findViewById<ConstraintLayout>(R.id.full_photo_view)
        previewView.startAlphaAnimation(false)
    }

    override fun hidePhotoPreview() {
        val previewView = requireView().findViewById<ConstraintLayout>(R.id.full_photo_view)
        // Only a preview that is still visible starts the fade, so repeated ACTION_UP events do
        // not restart it.
        if (previewView.isNotTransparent) {
            previewView.startAlphaAnimation(true)

            // The image is cleared 250 ms later through the nullable view, because the fragment's
            // view may already be destroyed by then.
            requireView().findViewById<AppCompatImageView>(R.id.full_photo_iv).postDelayed({
                // clear the image once the preview has faded out
                view?.findViewById<AppCompatImageView>(R.id.full_photo_iv)?.setGlideImage()
            }, 250)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                112 -> {
                    // The new photo is saved, inserted at the front of the list and selected in
                    // one step, so it counts toward the selection at once.
                    getPhotoContainer()?.let {
                        presenter.savePhotoToGallery(it)
                        galleryAdapter?.addFirstSelectedItem(it)
                        galleryAdapter?.selectFirstItem()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The camera is opened again only for request code 113 and only when arePermissionsGranted
        // accepts the results.
        if (113 != requestCode || !arePermissionsGranted(grantResults)) {
            return
        }

        takePhotoFromCamera()
    }

    companion object {
        const val TAG = "SelectableGalleryFragment"

        private const val START_PHOTO_POSITION = 1
        const val COLUMN_NUMBER = 3

        private const val COUNTER_FORMAT = "%d/%d"

        /**
         * The argument keys must match those read in readArgs.
         */
        fun newInstance(maxSelectedItems: Int, isSingleMode: Boolean): SelectableGalleryFragment {
            val fragment = SelectableGalleryFragment()
            val args = Bundle()
            args.putInt("int_val", maxSelectedItems)
            args.putBoolean("bool_val", isSingleMode)
            fragment.arguments = args
            return fragment
        }
    }

    // Declared after the companion object but still set during construction, before
    // getNavigationBarColor can read it.
    private val navigationBarColor = R.color.selected_item_bg
}
