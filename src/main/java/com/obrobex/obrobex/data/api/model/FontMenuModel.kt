/*
 * Pairs a stored font with its loaded Typeface and a free flag.
 */
package com.obrobex.obrobex.data.api.model

import android.graphics.Typeface

data class FontMenuModel(var font: Fonts, var typeface: Typeface, var isFree: Boolean)
