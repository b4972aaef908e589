/*
 * Screen contract for choosing from a photo list; every command uses one-time delivery.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface IChoosePhotoListView : IChooseGalleryList{
    fun closeView()
}
