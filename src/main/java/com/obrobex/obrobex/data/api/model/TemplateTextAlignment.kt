/*
 * Maps integer alignment codes to text alignments; an unknown code gives null.
 */
package com.obrobex.obrobex.data.api.model

enum class TemplateTextAlignment (val value: Int) {
    LEFT(0),
    CENTER(1),
    RIGHT(2);

    companion object {
        fun getAlignmentById(value: Int): TemplateTextAlignment? = values().find { it.value == value }
    }
}
