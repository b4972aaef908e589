/*
 * Shows the home gallery screen: a three-column grid of sections and photos, buttons for new art
 * or templates, and a full-screen photo preview shown during a long press. Clicks and touches go
 * to HomeTabPresenter, and the IHomeTab overrides carry its results back into the adapter, the
 * preview or navigation to camera, gallery, album list or editor. The item decorator is built in
 * onCreate and must exist before onViewCreated builds the list. The gallery reloads on each
 * resume. Camera and gallery results arrive in onActivityResult and open the edit screen.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.controller.argbuilders.EditFragmentBuilder
import com.obrobex.obrobex.presentation.activity.ChooseTemplateActivity
import com.obrobex.obrobex.presentation.activity.EditImageActivity
import com.obrobex.obrobex.presentation.adapter.GalleryListRvAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.GalleryItemDecoration
import com.obrobex.obrobex.presentation.base.BasePhotoFragment
import com.obrobex.obrobex.presentation.presenters.HomeTabPresenter
import com.obrobex.obrobex.presentation.view.GalleryPhotoTouchListener
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IHomeTab
import com.obrobex.obrobex.util.isNotTransparent
import com.obrobex.obrobex.util.setGlideImage
import com.obrobex.obrobex.util.startAlphaAnimation
import kotlinx.android.synthetic.main.fragment_home_tab.*
import moxy.presenter.InjectPresenter

class HomeTabFragment : BasePhotoFragment(), IHomeTab {

    companion object {

        fun newInstance() = HomeTabFragment()

        /**
         * Span count for any cell that is not a full-row type in the lookup, so three such cells
         * share the LIST_ITEMS_IN_ROW spans.
         */
        private const val TITLE_ITEMS_IN_ROW = 1
        private const val LIST_ITEMS_IN_ROW = 3
        /**
         * Given to the decorator as the adapter position where photo cells begin.
         */
        private const val START_PHOTO_POSITION = 2
    }

    override fun getLayoutId() = R.layout.fragment_home_tab

    override fun enableBackPressed() = false

    @InjectPresenter
    lateinit var presenter: HomeTabPresenter

    /**
     * Stays null until initRecyclerView runs, so presenter callbacks or banner events that arrive
     * before the view exists do nothing.
     */
    private var homeAdapter: GalleryListRvAdapter? = null
    private lateinit var itemDecorator: GalleryItemDecoration
    private val onItemClickListener = object : GalleryListRvAdapter.OnItemClickListener {
        override fun onCameraClick() = presenter.clickCameraItem()
        override fun onRecentClick() = presenter.clickRecentItem()
        override fun onStickerCreateClick() = presenter.clickCreateSticker()
    }

    private fun getGalleryImageTouchListener() = object : GalleryPhotoTouchListener.OnPhotoPreviewTouchListener {
        override fun onNewTouchDown() {
            // Re-arms the preview on every new touch; showPhotoFullScreen shows nothing while this
            // flag is false.
            presenter.enablePreviewPhoto = true
        }

        override fun onClickPhoto(uri: Uri, position: Int) {
            presenter.clickPhotoItem(uri)
        }

        override fun onStartLongTouch(uri: Uri) {
            presenter.longClickPhotoItem(uri)
        }

        override fun onEndLongTouch() = hidePhotoPreview()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = resources.getDimensionPixelSize(R.dimen.margin_12)
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.margin_5)
        // Built once per fragment instance, so the same decorator survives view recreation.
        itemDecorator = GalleryItemDecoration(padding , itemSpacing, LIST_ITEMS_IN_ROW)
        itemDecorator.setStartPhotoPosition(START_PHOTO_POSITION)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so album or permission changes made while the screen was hidden
        // are picked up.
        updateGalleryList()
    }

    override fun onStop() {
        super.onStop()
        homeAdapter?.stopBannerMoving()
    }

    override fun updateRecentPhoto(list: List<Uri>) {
        homeAdapter?.setRecentPhoto(list)
    }

    override fun updateDraftsPhoto(list: List<Uri>) {
        homeAdapter?.setDraftsPhoto(list)
    }

    override fun updateAlbumName(name: String?) {
        homeAdapter?.updateAlbumName(name)
    }

    override fun navigateToEditFragment(uri: Uri) {
        navigateToEditImageScreen(uri)
    }

    override fun navigateToCamera() = takePhotoFromCamera()

    override fun navigateToGallery() = choosePhotoFromGallery()

    override fun navigateToAlbumsList() {
        AlbumListDialogFragment.newInstance().apply {
            // When the dialog calls its listener, the gallery is reloaded through the same
            // permission check as on resume.
            setListener { updateGalleryList() }
        }.showNow(childFragmentManager, TemplateDetailsDialogFragment::class.java.simpleName)
    }

    private fun initUi() {
        initRecyclerView()
        initListeners()
        // Runs after the adapter is set, so the list opens at the top.
        scrollScreenTop()
    }

    private fun initListeners() {
        new_art_tv.setOnClickListener { navigateToEditImageScreen() }
        use_template_tv.setOnClickListener { navigateToUseTemplateScreen() }
    }

    fun newMotionEvent(event: MotionEvent) {
        homeAdapter?.handleBannerMotionEvent(event)
    }

    /**
     * [HomeTabFragment] the main screen so when opened, you need to get the photo
     * from the selected album
     */
    private fun updateGalleryList() {
        val isPermissionAllowed = isPhotoPermissionAllowed()
        // Without photo permission the presenter is not asked for album items; the adapter gets
        // setRecentPhoto's default instead.
        if (isPermissionAllowed) {
            presenter.getCurrentAlbumItems()
        } else {
            homeAdapter?.setRecentPhoto()
        }
    }

    private fun initRecyclerView() {
        home_gallery_rv.layoutManager = GridLayoutManager(context, LIST_ITEMS_IN_ROW).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example: with 3 spans, view types 0, 1 and 3 fill a whole row. Every other
                    // type takes 1 span, so three photos share a row. Before the adapter exists
                    // the lookup gets null and also returns 1.
                    return when (homeAdapter?.getItemViewType(position)) {
                        1, 3, 0 -> LIST_ITEMS_IN_ROW
                        else -> TITLE_ITEMS_IN_ROW
                    }
                }
            }
        }

        homeAdapter = GalleryListRvAdapter(onItemClickListener, getGalleryImageTouchListener(), childFragmentManager, mvpDelegate)

        with(home_gallery_rv) {
            // Removing before adding keeps the reused decorator from being attached twice when the
            // view is recreated.
            removeItemDecoration(itemDecorator)
            addItemDecoration(itemDecorator)
            adapter = homeAdapter
        }

        // Only the return value of true consumes the event; false lets RecyclerView scroll and
        // dispatch as usual.
        home_gallery_rv.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // Lifting the finger anywhere in the list closes the preview, even if the
                        // long-touch listener did not report an end.
                        hidePhotoPreview()
                        presenter.setActionUpTouch()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // While the preview is fully opaque, moves are consumed, so the list
                        // neither scrolls nor sends points to the presenter.
                        if (full_photo_view.alpha == 1F) return true
                        presenter.setActionMovePoint(PointF(event.x, event.y))
                    }
                }
                return false
            }
        })
    }

    override fun showPhotoFullScreen(uri: Uri) {
        // Guards against a preview requested after the fragment is hidden or detached, or after
        // the preview was disabled for this touch.
        if (isVisible && isAdded && presenter.enablePreviewPhoto) {
            full_photo_iv.setGlideImage(uri.toString())
            full_photo_view.startAlphaAnimation(false)
        }
    }

    override fun hidePhotoPreview() {
        // Hiding passes true to the alpha animation, and showing passes false.
        if (isVisible && isAdded && full_photo_view.isNotTransparent) {
            full_photo_view.startAlphaAnimation(true)
            // The image is cleared only after 250 ms, so the fade runs on the loaded picture
            // rather than a blank view.
            full_photo_iv.postDelayed({
                full_photo_iv.setGlideImage()
            }, 250L)
        }
    }

    /** Get taken or picked photo path and launch the edit image screen */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                112 -> {
                    // This branch ignores data and reads the photo from getPhotoContainer().
                    val photoUri = getPhotoContainer()
                    navigateToEditImageScreen(photoUri)
                }
                1 -> {
                    // A missing intent or URI ends handling without opening the editor.
                    val uri = data?.data ?: return
                    navigateToEditImageScreen(uri)
                }
            }
        }
    }

    /**
     * The result of getting permissions for the camera.
     * If everything is received, it opens the camera and allows you to take a photo.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retries the camera only when this request code returns with every permission granted.
        if (requestCode == 113 && arePermissionsGranted(grantResults)) {
            takePhotoFromCamera()
        }
    }

    /**
     * Launch [EditImageActivity] with selected photo into [uri]
     *  for further image editing
     */
    private fun navigateToEditImageScreen(uri: Uri? = null, flags: Int = 0) {
        context?.let {
            // A null uri opens the editor without a photo, as the new art button does; no screen
            // opens if the fragment has no context.
            val builder = EditFragmentBuilder(uri as Parcelable?, "Set", true, flags)
            startActivity(EditImageActivity.getInstance(it, builder))
        }
    }

    private fun navigateToUseTemplateScreen() = context?.let {
        startActivity(ChooseTemplateActivity.getInstance(it))
    }

    fun scrollScreenTop() {
        // Posting defers the scroll until the view's pending layout has run.
        home_gallery_rv.post { home_gallery_rv.scrollToPosition(0) }
    }
}
