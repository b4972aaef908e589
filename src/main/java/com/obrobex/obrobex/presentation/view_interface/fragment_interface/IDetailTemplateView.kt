package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Detailed View for One Template
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface IDetailTemplateView : ImvpFragment {

    /**
     * Download Template
     * @param templateSet Download Set of Fonts and Template
     * @param memoryListener Notified if the phone has no free memory
     */
    fun downLoadTemplate(templateSet: ShopDownloadableItem,
                         memoryListener: INoFreeMemoryListener)

    /**
     * Set UI
     * @param currentTemplate Template Information
     */
    fun setUI(currentTemplate: TemplateProductWrapper)

    /**
     * Set Button Text
     * @param textResourceId (@StringRes) Button Text
     */
    fun setButtonText(textResourceId: Int)

    /**
     * Set BuyButton Text (Template Price)
     * @param buyTemplateTextId (@StringRes) Text Source Format
     * @param setPrice Template Price
     */
    fun setFormattedText(buyTemplateTextId: Int,
                         setPrice: String)

    /**
     * Update Comment in Template
     * @param text The new Text Comment
     */
    fun updateTemplateComment(text: String)

    /**
     * Navigate to TextEdit Screen
     * @param templateWrapper Product Info for Edit
     */
    fun navigateToEditTemplateScreen(templateWrapper: TemplateWrapper,
                                     isDownloadedSet: Boolean,
                                     id: Int)

    /**
     * Start the purchase of a set; productId names its store product. Like every method here, it
     * runs once per call, or once on re-attach if no view is attached.
     */
    fun startBuySet(productId: String)

    /**
     * Make Top Bar in Notification (Set Download Success or not)
     * @param setName Set Product Name
     * @param isDownloadSuccessful Info Boolean is Download Success
     */
    fun showTopBarNotification(
        setName: String,
        isDownloadSuccessful: Boolean
    )

    /**
     * Basket Icon Visible in Top Bar Panel
     * @param isVisible Boolean if item Visible, or Not
     */
    fun setBasketIconVisible(isVisible: Boolean)

    /**
     * Update Downloadable item Progress
     * @param progress Int progress of Downloadable item
     */
    fun updateDownloadProgress(progress: Int)

    /**
     * Set BuyButton Visibility
     * @param isVisible boolean Visible for BuyButton, or not
     */
    fun setButtonVisibility(isVisible: Boolean)

    /**
     * Set ViewPager to Certain Position
     * @param position Int Position in ViewPager
     */
    fun navigatePagerToPosition(position: Int)

    /**
     * Close the current view
     */
    fun closeView()

    /**
     *  Navigate to the previous screen
     */
    fun navigateBack()
}
