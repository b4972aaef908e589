/*
 * String keys for page element kinds. DIVIDER's value is "grey_divider", which differs from its
 * name.
 */
package com.obrobex.obrobex.domain.intefraces.view

const val IMAGES = "images"
const val IMAGE = "image"
const val VIDEO = "video"
const val TEXT = "text"
const val DIVIDER = "grey_divider"
const val HEADER = "header"
const val LOW_HEADER = "low_header"
const val URL = "url"
const val IN_APP = "in_app"
const val BUTTON = "button"
