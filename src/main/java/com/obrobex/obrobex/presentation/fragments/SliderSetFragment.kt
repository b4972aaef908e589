/*
 * Shows one preview image of a set as a slider page. newInstance packs the set id and image
 * position into the arguments. onCreate turns them into a PreviewImages entry through the
 * presenter. onViewCreated then loads that entry's url into the square image view at screen width.
 * With no arguments, no matching set or no url, nothing is loaded.
 */
package com.obrobex.obrobex.presentation.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.database.supportModel.PreviewImages
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.presenters.SliderFragmentPresenter
import com.obrobex.obrobex.presentation.view.SquareImageView

import javax.inject.Inject

import moxy.presenter.InjectPresenter

class SliderSetFragment : BaseFragment() {

    @Inject
    lateinit var fileStoreController: FileStoreController

    @InjectPresenter
    lateinit var presenter: SliderFragmentPresenter

    /**
     * Set once in onCreate, so onViewCreated only reads it.
     */
    private var currentItem: PreviewImages? = null

    override fun getLayoutId(): Int = R.layout.fragment_slider

    override fun injectView(component: ManagerComponents.ObroBexComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentItem = getImageFromArgs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentItem?.let {
            it.url?.let { url -> fileStoreController.loadScreenWidthImageToImageView(url,
                    view.findViewById<SquareImageView>(R.id.square_iv)) }
        }
    }

    private fun getImageFromArgs(): PreviewImages? {
        arguments?.let {
            // getInt returns 0 for a missing key, but newInstance always writes both keys.
            val setId = it.getInt(SET_ID)
            val imageNumber = it.getInt(IMAGE_POSITION)

            // For example, setId 4 with imagePosition 2 gives the third preview image of set 4, or
            // null if the set or its preview list is missing.
            return presenter.getSetItemWithId(setId)?.previewImages?.get(imageNumber)
        }

        return null
    }

    companion object {

        private const val IMAGE_POSITION = "current_image"
        private const val SET_ID = "set_id"

        fun newInstance(setId: Int, imagePosition: Int): Fragment {

            val fragment = SliderSetFragment()
            val args = Bundle()
            args.putInt(SET_ID, setId)
            args.putInt(IMAGE_POSITION, imagePosition)
            fragment.arguments = args

            return fragment
        }
    }
}
