/*
 * Seek bar modes spaced 100 apart; the IntDef lets lint flag any other Int passed where
 * SeekBarMode is expected.
 */
package com.obrobex.obrobex.domain.intefraces.view

import androidx.annotation.IntDef

const val NONE_MODE = 100
const val OPACITY_MODE = 200
const val SCALE_MODE = 300
const val ROTATE_MODE = 400
const val ERASER_MODE = 500

@IntDef(
	NONE_MODE,
	OPACITY_MODE,
	SCALE_MODE,
	ROTATE_MODE,
	ERASER_MODE)
@Retention(AnnotationRetention.SOURCE)
annotation class SeekBarMode
