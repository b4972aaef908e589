/*
 * Pairs a Fonts entry with its loaded Typeface; both are reassignable.
 */
package com.obrobex.obrobex.presentation.model

import android.graphics.Typeface

import com.obrobex.obrobex.data.api.model.Fonts

class FontTypefaceModel(var font: Fonts, var typeface: Typeface)
