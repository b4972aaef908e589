/*
 * Builds a Moxy bottom-sheet dialog fragment whose background and height come from subclass hooks,
 * and passes message, error and purchase calls to the host activity when it implements
 * ImvpActivity. onCreateDialog creates the sheet and registers a show listener. Only once the
 * dialog is shown is the sheet view looked up, its behavior stored, its height applied and its
 * state set to expanded. Subclasses that report a static expanded dialog also get a callback that
 * forces every state except hidden back to expanded and dismisses on hidden.
 * savedInstanceStateDone marks the pause-to-resume window, during which that dismissal is skipped.
 */
package com.obrobex.obrobex.presentation.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import com.obrobex.obrobex.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpAppCompatDialogFragment

abstract class BaseBottomDialogFragment : MvpAppCompatDialogFragment(), ImvpFragment {

    companion object {
        /**
         * This is the value getDialogHeight returns to keep the sheet's own layout height. Any
         * other value is written as-is into the sheet's layout params as its height.
         */
        const val FULL_SIZE_FLAG = 10
    }

    private var dismissListener: DismissListener? = null
    /**
     * rootView and behavior stay null until the dialog is shown, so expandDialog and
     * collapsedDialog do nothing before then.
     */
    internal var rootView: FrameLayout? = null
    private var baseActivity: ImvpActivity? = null
    internal var behavior: BottomSheetBehavior<*>? = null
    private val backgroundColorId: Int = R.color.bottom_dialog_background
    /**
     * True from onPause until onResume. While it is true, the static-expanded callback does not
     * call dismiss(), because fragment transactions are not allowed after state has been saved.
     */
    internal var savedInstanceStateDone = false
    protected abstract fun getDialogHeight(): Int
    protected abstract fun isStaticExpandedDialog(): Boolean

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseActivity = context as? ImvpActivity
    }

    @NonNull
    override fun onCreateDialog(@Nullable savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        val colorDrawable = ColorDrawable(ContextCompat.getColor(dialog.context, getBackgroundColorId()))
        dialog.window?.setBackgroundDrawable(colorDrawable)
        initDialogUi(dialog)
        return dialog
    }

    protected open fun getBackgroundColorId(): Int {
        return backgroundColorId
    }

    protected fun expandDialog() {
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Notifies the listener at once, without waiting for the hide to finish. In a static-expanded
     * dialog, reaching the hidden state then also leads to dismiss().
     */
    protected fun collapsedDialog() {
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        dismissListener?.invoke()
    }

    protected fun restorePurchaseHistory() {
        if (baseActivity != null) {
            baseActivity!!.restorePurchaseHistory()
        }
    }

    protected fun buyItem(productId: String) {
        if (baseActivity != null) {
            baseActivity!!.buyItem(productId)
        }
    }

    override fun onResume() {
        super.onResume()
        savedInstanceStateDone = false
    }

    override fun onPause() {
        savedInstanceStateDone = true
        super.onPause()
    }

    /**
     * Message dialogs get an empty title and error dialogs use the error string. Every one of
     * these calls is dropped when the host is not an ImvpActivity.
     */
    override fun showMessageDialog(message: String) {
        if (baseActivity != null) {
            baseActivity!!.showInfoDialog("", message)
        }
    }

    override fun showErrorDialog(message: String) {
        if (baseActivity != null) {
            val title = getString(R.string.error)
            baseActivity!!.showInfoDialog(title, message)
        }
    }

    override fun showErrorDialog(messageRes: Int) {
        if (baseActivity != null) {
            val title = getString(R.string.error)
            baseActivity!!.showInfoDialog(title, getString(messageRes))
        }
    }

    override fun showNoInternetConnectionDialog() {
        if (baseActivity != null) {
            val title = getString(R.string.error)
            baseActivity!!.showInfoDialog(title, getString(R.string.no_internet_connection))
        }
    }

    override fun showProgressBar() {}

    override fun hideProgressBar() {}

    private fun initDialogUi(dialog: BottomSheetDialog) {
        dialog.setOnShowListener { d: DialogInterface ->
            rootView = (d as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
            if (rootView != null) {
                behavior = BottomSheetBehavior.from(rootView!!)
                if (isStaticExpandedDialog()) {
                    behavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        // Keeps the sheet expanded; it is dismissed only once hidden
                        override fun onStateChanged(@NonNull bottomSheet: View, newState: Int) {
                            if (newState != BottomSheetBehavior.STATE_HIDDEN) {
                                expandDialog()
                            } else {
                                if (!savedInstanceStateDone) {
                                    dismiss()
                                }
                            }
                        }

                        override fun onSlide(@NonNull bottomSheet: View, slideOffset: Float) {}
                    })
                }
                configBackgroundView(rootView!!)
                // Expansion comes last, after the callback is attached, so a static-expanded sheet
                // opens expanded and the callback then keeps it there.
                expandDialog()
            }
        }
    }

    internal fun configBackgroundView(rootView: FrameLayout) {
        // Color 0 is fully transparent, so the window drawable set in onCreateDialog shows through
        // the container.
        rootView.setBackgroundColor(0)
        val height = getDialogHeight()
        if (height != FULL_SIZE_FLAG) {
            setViewHeight(rootView, height)
        }
    }

    private fun setViewHeight(view: View, height: Int) {
        // The cast relies on the sheet sitting in a CoordinatorLayout, as BottomSheetBehavior
        // requires. Width is set to the screen width only while a context is attached, and gravity
        // centers the resized sheet.
        val params = view.layoutParams as CoordinatorLayout.LayoutParams

        if (context != null) params.width = AppUtils.getScreenWidth(context!!)
        params.height = height
        params.gravity = Gravity.CENTER
        view.layoutParams = params
    }

    /**
     * Returns this so the call can be chained. The listener fires only from collapsedDialog.
     */
    fun setDismissListener(dismissListener: DismissListener?): BaseBottomDialogFragment {
        this.dismissListener = dismissListener
        return this
    }

    fun interface DismissListener {
        fun invoke()
    }
}
