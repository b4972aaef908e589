/*
 * Shows a user image from a URI passed in arguments, lets the user move, scale and rotate it by
 * touch, and hands saving to PrepareUserStickerPresenter. onCreate reads the arguments and gives
 * the URI to the presenter, and onViewCreated installs the touch listener before asking the
 * presenter to size the view. The view callbacks then resize the container, centre the pivots and
 * load the image with its initial scale and rotation. Saving goes through the presenter, which
 * answers with saveAndCloseScreen, showPurchaseDialog, notifyLowMemory or showErrorDialog. A
 * purchase made in PurchaseActivity comes back through an activity-result launcher or
 * onPurchaseCompleted and reaches presenter.onSuccessPurchase.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.OnClick
import com.android.billingclient.api.Purchase
import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.controller.argbuilders.DialogArgBuilders
import com.obrobex.obrobex.domain.intefraces.IDialogListener
import com.obrobex.obrobex.domain.intefraces.IPrepareStickerView
import com.obrobex.obrobex.domain.intefraces.ISaveUserTitleListener
import com.obrobex.obrobex.presentation.activity.PurchaseActivity
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.dialogs.AskDialog
import com.obrobex.obrobex.presentation.presenters.PrepareUserStickerPresenter
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.presentation.view.movableView.MoveViewUtils
import com.obrobex.obrobex.presentation.view.movableView.PrepareUserStickerListener
import com.bumptech.glide.Glide
import moxy.presenter.InjectPresenter

/**
 * Фрагмент, который готовит сохраннение стикера (позволяет двигать изображение,
 * делать другой поворот и масштаб)
 */

class PrepareUserStickerFragment : BaseFragment(), IPrepareStickerView {

    @InjectPresenter
    lateinit var presenter: PrepareUserStickerPresenter

    /**
     * Initial transform from the arguments; it stays 0f when a key is missing, because getFloat
     * returns 0f then.
     */
    private var bitmapScale: Float = 0f
    private var bitmapRotate: Float = 0f

    private var saveUserTitleListener: ISaveUserTitleListener? = null

    private var dialogListener: IDialogListener? = null
    private var prepareUserStickerListener: PrepareUserStickerListener? = null

    /**
     * Registered in a property initializer, so it exists before the fragment is created, as
     * AndroidX requires. Only RESULT_OK with a non-null "productId" extra reaches the presenter,
     * and a cancel or missing extra is ignored.
     */
    private val startPurchaseResultActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("productId")?.let {
                presenter.onSuccessPurchase(it)
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_prepare_sticker

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is null when the host activity does not implement IDialogListener, and then the
        // error and low-memory dialogs are silently skipped.
        dialogListener = activity as? IDialogListener
    }

    override fun purchasesRestored(purchasedList: List<Purchase>) {
        // The restored list is ignored, and product info is always requested for the one fixed
        // product id.
        getProductPurchaseInfo(listOf("com.obrobex.mystickers"))
    }

    override fun onPurchaseCompleted(productId: String) {
        super.onPurchaseCompleted(productId)
        // This is a second route to onSuccessPurchase, besides the activity-result launcher.
        presenter.onSuccessPurchase(productId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    /**
     * The listener is optional, and saveAndCloseScreen still closes the screen when it was never
     * set.
     */
    fun setSaveUserTitleListener(saveUserTitleListener: ISaveUserTitleListener?) {
        this.saveUserTitleListener = saveUserTitleListener
    }

    /**
     * Runs after super.onCreate, so the lateinit presenter must be injected by then or
     * setUriBitmap throws.
     */
    private fun readArguments() {
        arguments?.let {
            // Without a URI string the presenter is never given an image.
            it.getString(BITMAP_IMAGE)?.let { uriString ->
                presenter.setUriBitmap(
                    Uri.parse(uriString))
            }
            bitmapScale = it.getFloat(BITMAP_SCALE)
            bitmapRotate = it.getFloat(BITMAP_ROTATE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preview gets its touch listener before the presenter starts sizing the view.
        setListener()
        presenter.prepareViewSize()

        val progress = requireView().findViewById<FrameLayout>(R.id.pr_bar)
        // The view gets touches only while it is VISIBLE, because showProgress sets GONE
        // otherwise.
        progress.setOnTouchListener { v, event ->
            // этот занудный вызов у прогресбара не дает нажимать на кнопки,
            // когда он виден.
            return@setOnTouchListener true
        }
    }

    private fun configImageView(uriBitmap: Uri) {
        // Glide loads asynchronously, but scale and rotate are transforms on the ImageView itself,
        // so they hold once the drawable arrives.
        Glide.with(this).load(uriBitmap)
            .into(this.requireView().findViewById(R.id.user_sticker_preview))

        MoveViewUtils.scale(requireView().findViewById(R.id.user_sticker_preview),
            bitmapScale)
        MoveViewUtils.rotate(requireView().findViewById(R.id.user_sticker_preview),
            bitmapRotate)
    }

    private fun setListener() {
        // The same preview view is passed to the listener and given it as its touch listener, so
        // gestures move that view.
        prepareUserStickerListener = PrepareUserStickerListener(this.requireView().findViewById(R.id.user_sticker_preview))
        this.requireView().findViewById<ImageView>(R.id.user_sticker_preview)
            .setOnTouchListener(this.prepareUserStickerListener)
    }

    @OnClick(R.id.prepare_sticker_back_button)
    fun onClickBackSticker() {
        presenter.clickBack()
    }

    @OnClick(R.id.prepare_sticker_save_button)
    fun onClickSaveSticker() {
        // The whole holder layout is handed over, not just the preview ImageView.
        presenter.prepareSaveImage(
            requireView().findViewById(R.id.user_bitmap_holder_layout))
    }

    /**
     * The pivots come from the requested size, not the measured size, so for 800 by 600 they are
     * 400 and 300 and scaling and rotation turn about the container centre. configImageView runs
     * last so its initial transform uses these pivots.
     */
    override fun setBackgroundSize(width: Int, height: Int, tempUriBitmap: Uri) {
        val imageContainer = requireView().findViewById<FrameLayout>(R.id.image_container)
        val params = imageContainer.layoutParams as ConstraintLayout.LayoutParams

        params.apply {
            this.width = width
            this.height = height
        }
        imageContainer.layoutParams = params

        requireView().findViewById<ImageView>(R.id.user_sticker_preview).pivotX = width / 2f
        requireView().findViewById<ImageView>(R.id.user_sticker_preview).pivotY = height / 2f

        configImageView(tempUriBitmap)
    }

    override fun notifyLowMemory() {
        // A detached fragment has no context, so no dialog is shown.
        val context = context ?: return
        dialogListener?.showDialog(context.resources.getString(R.string.error),
            context.resources.getString(R.string.low_memory))
    }

    override fun saveAndCloseScreen() {
        // The listener is told before the screen is popped.
        saveUserTitleListener?.onClickSaveUserTitle()
        goBack()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showProgress(isVisible: Boolean) {
        val progressVisibility = if (isVisible) View.VISIBLE else View.GONE
        requireView().findViewById<FrameLayout>(R.id.pr_bar).visibility = progressVisibility
    }

    override fun showPurchaseDialog() {
        // The price is appended straight after the title text with no separator.
        val dialog = AskDialog.newInstance(DialogArgBuilders().appendKey(
            title = "${getString(R.string.by_stickers_title)}${presenter.getStickerPrice()}",
            message = getString(R.string.by_stickers_message),
            positiveButton = getString(R.string.buy_dialog),
            negativeButton = getString(R.string.cancel)
        ))
        // Any button dismisses the dialog, but only the positive one starts PurchaseActivity for
        // the fixed product id.
        dialog.setOnClickButtonListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    startPurchaseResultActivity.launch(
                        PurchaseActivity.newIntent(
                            requireContext(),
                            "com.obrobex.mystickers",
                            PurchasePresenter.PurchaseType.CUSTOM_STICKER_LIMIT.typeValue
                        )
                    )
                }
            }
            dialog.dismiss()
        }
        dialog.show(childFragmentManager, null)

    }

    override fun showErrorDialog() {
        dialogListener?.showDialog(
            title = getString(R.string.error),
            text = getString(R.string.google_play_error)
        )
    }

    companion object {
        const val BITMAP_IMAGE = "bitmap"
        const val BITMAP_SCALE = "bitmap_scale"
        const val BITMAP_ROTATE = "bitmap_rotate"

        /**
         * Arguments are set before the fragment is attached, so readArguments in onCreate can see
         * them.
         */
        fun newInstance(
            builder: ArgsBuilder
        ): PrepareUserStickerFragment {
            return PrepareUserStickerFragment().apply {
                arguments = builder.build()
            }
        }
    }

    /**
     * If appendKeys is never called, build stores a null URI and zero scale and rotation, so the
     * fragment loads no image.
     */
    class ArgsBuilder() {
        private var bitmapUri: String? = null
        private var scale: Float = 0f
        private var rotate: Float = 0f

        fun appendKeys(
            bitmapUri: String?,
            scale: Float,
            rotate: Float
        ): ArgsBuilder {
            this.bitmapUri = bitmapUri
            this.scale = scale
            this.rotate = rotate
            return this
        }

        fun build(): Bundle {
            return Bundle().apply {
                putString(BITMAP_IMAGE, bitmapUri)
                putFloat(BITMAP_SCALE, scale)
                putFloat(BITMAP_ROTATE, rotate)
            }
        }
    }
}
