/*
 * Adds a permission check and navigation with an optional url to the ImvpActivity view calls.
 */
package com.obrobex.obrobex.presentation.view_interface.activity_interface

import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity

interface ISplashView : ImvpActivity {
    fun checkPermission()
    fun navigateToMainActivity(url: String?)
}
