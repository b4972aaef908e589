/*
 * Supplies a non-null Drawable to use as a placeholder.
 */
package com.obrobex.obrobex.domain.intefraces

import android.graphics.drawable.Drawable

interface IHasPlaceholder {
    fun getPlaceholder(): Drawable
}
