/*
 * Shows stickers in a four-column grid, either from a sticker set or from the user's own image
 * URIs. Host code must call the listener setters before onCreate, because each adapter is built
 * there only when its listener is non-null. A missing adapter makes the matching init method do
 * nothing. onViewCreated sets up the grid and hands the ArgsBuilder arguments to
 * TitlesEditFragmentPresenter, and the view then fills the list through initCustomStickerList or
 * initDefaultStickerList.
 */
package com.obrobex.obrobex.presentation.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.domain.intefraces.IGridStickerView
import com.obrobex.obrobex.domain.intefraces.IOnTouchTitle
import com.obrobex.obrobex.domain.intefraces.IOnTouchUserTitle
import com.obrobex.obrobex.presentation.adapter.GridTitleRvAdapter
import com.obrobex.obrobex.presentation.adapter.UserStickerRvAdapter
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.presenters.TitlesEditFragmentPresenter

import java.util.ArrayList

import javax.inject.Inject

import moxy.presenter.InjectPresenter

class GridTitleRecycleFragment : BaseFragment(), IGridStickerView {

    @Inject
    lateinit var fileStoreController: FileStoreController

    @Inject
    lateinit var storage: Storage

    @InjectPresenter
    lateinit var titlesEditPresenter: TitlesEditFragmentPresenter

    private var listener: IOnTouchTitle? = null
    private var onUserStickerClickListener: IOnTouchUserTitle? = null
    private var defaultStickerAdapter: GridTitleRvAdapter? = null
    private var userStickerAdapter: UserStickerRvAdapter? = null

    override fun injectView(component: ManagerComponents.ObroBexComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.onUserStickerClickListener?.let {
            userStickerAdapter = UserStickerRvAdapter(it)
        }
        listener?.let {
            defaultStickerAdapter = GridTitleRvAdapter(it, fileStoreController)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_grid_title_recycle

    fun setListener(listener: IOnTouchTitle) {
        this.listener = listener
    }

    /**
     * A null argument clears the listener; if that happens before onCreate, userStickerAdapter is
     * never built.
     */
    fun setOnUserStickerClickListener(onUserStickerClickListener: IOnTouchUserTitle?) {
        this.onUserStickerClickListener = onUserStickerClickListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvStickers = this.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        rvStickers.layoutManager = GridLayoutManager(activity, COLUMN_NUMBER)
        // Passes the whole arguments bundle to the presenter; nothing is passed when the fragment
        // has no arguments.
        readArguments()
    }

    override fun initCustomStickerList(userList: List<Uri>?) {
        userStickerAdapter?.let {
            val rvStickers = view!!.findViewById<RecyclerView>(R.id.recycler_view)
            // Both init methods set the adapter on the same RecyclerView, so whichever runs last
            // decides what the grid shows.
            rvStickers.adapter = it
            it.setStickerData(userList)
        }
    }

    override fun initDefaultStickerList(set: Sets?) {
        defaultStickerAdapter?.let {
            val rvStickers = view!!.findViewById<RecyclerView>(R.id.recycler_view)
            rvStickers.adapter = it
            it.setData(set)
        }
    }

    private fun readArguments() {
        arguments?.let {
            titlesEditPresenter.setInputParams(it)
        }
    }

    /**
     * The appendKey overloads are picked by argument type: Int sets setId, ArrayList<Uri>? sets
     * the URI list, and Boolean sets the custom flag. For example,
     * ArgsBuilder().appendKey(7).appendKey(true).build() gives set_id 7, a null sticker_uri_list
     * and sticker_type true.
     */
    class ArgsBuilder {
        private var setId = 0
        private var userStickerList: ArrayList<Uri>? = null
        private var isCustomSticker = false

        fun appendKey(setId: Int): ArgsBuilder {
            this.setId = setId
            return this
        }

        fun appendKey(userStickerList: ArrayList<Uri>?): ArgsBuilder {
            this.userStickerList = userStickerList
            return this
        }

        fun appendKey(isCustomSticker: Boolean): ArgsBuilder {
            this.isCustomSticker = isCustomSticker
            return this
        }

        /**
         * Every key is written even if it was never appended, using 0, null and false for the
         * unset values.
         */
        fun build(): Bundle {
            val bundle = Bundle()
            bundle.putInt(ITEM_ID, setId)
            bundle.putParcelableArrayList(CUSTOM_URI_LIST, userStickerList)
            bundle.putBoolean(CUSTOM_STICKER_TYPE, isCustomSticker)
            return bundle
        }
    }

    companion object {

        /**
         * This is the span count for the GridLayoutManager, so each row holds four stickers.
         */
        private const val COLUMN_NUMBER = 4
        const val CUSTOM_URI_LIST = "sticker_uri_list"
        const val ITEM_ID = "set_id"
        const val CUSTOM_STICKER_TYPE = "sticker_type"

        fun newInstance(argsBuilder: ArgsBuilder): GridTitleRecycleFragment {
            val fragment = GridTitleRecycleFragment()
            fragment.arguments = argsBuilder.build()
            return fragment
        }
    }
}
