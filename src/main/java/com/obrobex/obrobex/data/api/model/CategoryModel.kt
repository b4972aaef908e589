/*
 * Holds one category as an integer id paired with its name.
 */
package com.obrobex.obrobex.data.api.model

data class CategoryModel(
        val id : Int,
        val name : String)
