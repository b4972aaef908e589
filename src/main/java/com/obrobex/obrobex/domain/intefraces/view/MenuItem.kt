/*
 * Int ids for the two menu sides and for menu items. Every value here is different, so one when
 * can branch on any of them without clashes.
 */
package com.obrobex.obrobex.domain.intefraces.view

/**
 * -1 matches no id below, so it can stand for no selected item.
 */
const val DEF_LAST_SELECTED_ITEM = -1
const val LEFT_MENU = 10
const val RIGHT_MENU = 20

const val COLOR_ITEM = 11
const val OPACITY_ITEM = 12
const val ERASER_ITEM = 13
const val LOCK_ITEM = 14
const val ARROW_UP = 15
const val ARROW_DOWN = 16

const val SCALE_ITEM = 17
const val ROTATE_ITEM = 18
const val PHOTO_CAMERA_ITEM = 291
const val PHOTO_GALLERY_ITEM = 292

const val FONT_ITEM = 22
const val SHOP_ITEM = 23
const val SAVE_ITEM = 24
const val SHARE_ITEM = 25
const val STICKER_ITEM = 21

const val BACKGROUND_COLOR_ITEM = 28
const val PHOTO_ITEM = 29
const val PURCHASE_BUTTON = 27

const val ERASER_CLEAN_ITEM = 131
const val ERASER_BRUSH_ITEM = 132
const val ERASER_EYE_ITEM = 133
