/*
 * Maps stored integer codes 0 to 2 onto text alignment; any other code looks up as null.
 */
package com.obrobex.obrobex.data.uiModel

enum class TemplateTextAlignment(val value: Int) {
    LEFT(0), CENTER(1), RIGHT(2);

    companion object {
        fun getAlignmentById(value: Int) = values().firstOrNull { it.value == value }
    }
}
