/*
 * Limits annotated Int values to part of the MenuItem ids; the menu side, lock, arrow, font, shop,
 * save, share and eraser-tool ids are left out.
 */
package com.obrobex.obrobex.domain.intefraces.view

import androidx.annotation.IntDef

@IntDef(
        PHOTO_ITEM,
        COLOR_ITEM,
        OPACITY_ITEM,
        ERASER_ITEM,
        ROTATE_ITEM,
        SCALE_ITEM,
        STICKER_ITEM,
        PURCHASE_BUTTON,
        BACKGROUND_COLOR_ITEM,
        PHOTO_CAMERA_ITEM,
        PHOTO_GALLERY_ITEM)
@Retention(AnnotationRetention.SOURCE)
annotation class ItemMenu
