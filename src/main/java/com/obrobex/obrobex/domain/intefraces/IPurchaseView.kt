/*
 * Purchase screen view contract; IPurchaseView$$State implements it, along with the members
 * inherited from ImvpActivity, and queues each call as a command that Moxy replays.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.api.model.SubscriptionModel
import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity

interface IPurchaseView : ImvpActivity {

    //region Enum
    enum class SubscribeType {
        ANNUALLY,
        MONTHLY
    }
    //endregion Enum

    //region Modifiers
    fun setSingleActionBtn(textId: Int, priceValue : String? = null)

    fun setSubscriptionData(values: List<SubscriptionModel>)
    fun updateTextPlanBtn(type: SubscribeType, price: String)
    fun showRestoreDialog()
    fun getProductPrice(idProductList: ArrayList<String>)
    //endregion Modifiers
}
