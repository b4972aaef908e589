/*
 * Bottom-sheet dialog that lists the device's photo albums in a two-column grid. Moxy injects
 * AlbumListPresenter, which loads the albums only when external-storage read permission is already
 * granted. It then pushes them back through showAlbumList into the adapter. Taps and the back
 * button go to the presenter, which answers through closeView or updatePhotoList. updatePhotoList
 * invokes the callback set by the host and collapses the dialog.
 */
package com.obrobex.obrobex.presentation.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.uiModel.AlbumGalleryModel
import com.obrobex.obrobex.domain.intefraces.IMainNotificationListener
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.adapter.AlbumGalleryListAdapter
import com.obrobex.obrobex.presentation.adapter.TemplatePagerAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.SpacesItemDecoration
import com.obrobex.obrobex.presentation.base.BaseBottomDialogFragment
import com.obrobex.obrobex.presentation.presenters.AlbumListPresenter
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IAlbumListView
import com.obrobex.obrobex.util.AppUtils
import moxy.presenter.InjectPresenter

class AlbumListDialogFragment : BaseBottomDialogFragment(), IAlbumListView {
    companion object {
        /**
         * Number of grid columns used by GridLayoutManager.
         */
        private const val LIST_ITEMS_IN_ROW = 2

        /**
         * Takes no arguments; the empty apply block sets nothing.
         */
        fun newInstance(): AlbumListDialogFragment =
            AlbumListDialogFragment().apply {

            }
    }

    @InjectPresenter
    lateinit var presenter: AlbumListPresenter

    override fun isStaticExpandedDialog(): Boolean = false
    override fun getBackgroundColorId(): Int = android.R.color.transparent

    /**
     * Fills the screen apart from the navigation bar, for example 2000 px screen minus 120 px bar
     * gives 1880 px; it falls back to 10 px while detached from a context.
     */
    override fun getDialogHeight(): Int = context?.let {
            AppUtils.getScreenHeight(it) -
                    AppUtils.getNavigationBarHeight(it)
        } ?: 10

    /**
     * Reads the presenter at click time, which is safe because Moxy has injected it by the time
     * items can be tapped.
     */
    private val onItemClickListener: OnItemClickListener<AlbumGalleryModel> =
        object : OnItemClickListener<AlbumGalleryModel> {
            override fun onItemClick(data: AlbumGalleryModel, position: Int) {
                presenter.onItemClick(data, position)
            }
        }

    /**
     * Checked again on every read; when detached it returns false, so no loading starts.
     */
    private val isReadStoragePermissionAllowed: Boolean
        get() = context?.let {
        ActivityCompat.checkSelfPermission(it, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    } ?: false

    /**
     * Set by the host through setListener and fired only from updatePhotoList.
     */
    private var newAlbumSelectedListener: (() -> Unit)? = null

    private var notificationListener: IMainNotificationListener? = null

    private var adapter: AlbumGalleryListAdapter? = null
    private var templateAdapter: TemplatePagerAdapter? = null
    private var spacesItemDecoration: SpacesItemDecoration? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement IMainNotificationListener.
        notificationListener = activity as? IMainNotificationListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        templateAdapter = TemplatePagerAdapter(childFragmentManager)
        // The decoration is built once per fragment and added to each newly created RecyclerView
        // in initUi.
        val height = resources.getDimensionPixelSize(R.dimen.margin_4)
        val verticalSpace: Int = resources.getDimensionPixelSize(R.dimen.margin_10)
        val horizontalSpace: Int = resources.getDimensionPixelSize(R.dimen.margin_10)
        spacesItemDecoration = SpacesItemDecoration(horizontalSpace, verticalSpace, height, height).apply {
            topMarginIndex = 2
        }
    }

    private fun setNavigationColor(@ColorRes color: Int) {
        context?.let {
            // Resolves the resource to a color value; it does nothing while detached or before the
            // dialog has a window.
            dialog?.window?.navigationBarColor = ContextCompat.getColor(it, color)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with attachToRoot false because the dialog framework adds the view itself.
        return LayoutInflater.from(context).inflate(
            R.layout.fragment_album_list,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up the adapter before requesting data so showAlbumList finds it non-null; without
        // permission nothing loads and the grid stays empty.
        initListeners()
        initUi()

        if (isReadStoragePermissionAllowed) {
            presenter.getData()
        }

        // change color of navigation bar
        setNavigationColor(R.color.selected_item_bg)
    }

    /**
     * Passing null removes the callback, so updatePhotoList then only closes the dialog.
     */
    fun setListener(listener: (() -> Unit)?) {
        newAlbumSelectedListener = listener
    }

    private fun initUi() {
        // A new adapter is made for each created view, so albums from a previous view are not
        // kept.
        adapter = AlbumGalleryListAdapter(onItemClickListener)
        requireView().findViewById<RecyclerView>(R.id.album_rv).run {
            layoutManager = GridLayoutManager(context, LIST_ITEMS_IN_ROW)
            adapter = this@AlbumListDialogFragment.adapter
            spacesItemDecoration?.let { addItemDecoration(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for statusBarColor to take effect; the
        // window exists only after the dialog has been created, hence onStart.
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        }
    }

    private fun initListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.back_iv).setOnClickListener {
            // Back does not close directly; the presenter decides and calls closeView.
            presenter.clickBack()
        }
    }

    override fun closeView() {
        // Delegates to the base class's collapsedDialog instead of dismissing here.
        collapsedDialog()
    }

    override fun showAlbumList(albumsWithPhotoUri: List<AlbumGalleryModel>) {
        // Data arriving before initUi has created the adapter is dropped.
        adapter?.setData(albumsWithPhotoUri)
    }

    override fun updatePhotoList() {
        // Notifies the host before collapsing, so the callback runs while the dialog is still
        // attached.
        newAlbumSelectedListener?.invoke()
        closeView()
    }


}
