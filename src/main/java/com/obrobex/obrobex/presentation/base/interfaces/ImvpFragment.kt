/*
 * Moxy view contract for fragments: dialogs for messages, errors and lost connectivity, plus
 * progress bar control.
 */
package com.obrobex.obrobex.presentation.base.interfaces

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Set on the interface, this strategy covers every method below.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface ImvpFragment : IBaseView {

    fun showNoInternetConnectionDialog()

    fun showMessageDialog(message: String)

    fun showErrorDialog(message: String)

    fun showErrorDialog(messageRes: Int)

    fun showProgressBar()

    fun hideProgressBar()

}
