/*
 * The click passes an id; the long click passes a position and a nullable View.
 */
package com.obrobex.obrobex.domain.intefraces

import android.view.View

interface IOnTouchFonts {
    fun onClickListener(itemId: Int)
    fun onLongClickListener(itemPosition: Int, view: View?)
}
