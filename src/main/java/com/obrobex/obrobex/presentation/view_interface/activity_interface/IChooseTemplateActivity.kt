/*
 * Template chooser activity's view type; declares nothing beyond what ImvpActivity provides.
 */
package com.obrobex.obrobex.presentation.view_interface.activity_interface

import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity

interface IChooseTemplateActivity: ImvpActivity {
}
