/*
 * Listener with one no-argument callback for a save-user-title click.
 */
package com.obrobex.obrobex.domain.intefraces

interface ISaveUserTitleListener {

    fun onClickSaveUserTitle()
}
