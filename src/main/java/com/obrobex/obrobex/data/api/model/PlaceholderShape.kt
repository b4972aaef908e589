/*
 * These are the five outline shapes that PlaceholderType constants map onto through getShape.
 */
package com.obrobex.obrobex.data.api.model

enum class PlaceholderShape {
    rect,
    oval,
    rounded_rect,
    rounded_corners_rect,
    arch
}
