/*
 * Both callbacks name an item by set id and title id; the long click returns a Boolean.
 */
package com.obrobex.obrobex.domain.intefraces

import android.view.View

interface IOnTouchTitle {
    fun onClickListener(setId: Int, titleId: Int)
    fun onLongClickListener(setId: Int, titleId: Int, view: View?): Boolean
}
