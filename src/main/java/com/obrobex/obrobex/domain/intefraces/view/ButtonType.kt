/*
 * Limits annotated String values to the PageItemType constants; with SOURCE retention only lint
 * checks it.
 */
package com.obrobex.obrobex.domain.intefraces.view

import androidx.annotation.StringDef

@StringDef(
        IMAGES,
        IMAGE,
        VIDEO,
        TEXT,
        BUTTON,
        HEADER,
        LOW_HEADER,
        DIVIDER,
        URL,
        IN_APP)
@Retention(AnnotationRetention.SOURCE)
annotation class ButtonType
