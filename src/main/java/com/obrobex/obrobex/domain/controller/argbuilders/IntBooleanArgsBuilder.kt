/*
 * Puts one int and one boolean into a Bundle under INT_VAL and BOOL_VAL. Without appendKey they
 * default to 0 and false. appendKey returns the builder so calls can be chained.
 */
package com.obrobex.obrobex.domain.controller.argbuilders

import android.os.Bundle

open class IntBooleanArgsBuilder {

    private var intVal = 0
    private var boolVal = false

    fun appendKey(intVal: Int, boolVal : Boolean): IntBooleanArgsBuilder {
        this.intVal = intVal
        this.boolVal = boolVal
        return this
    }

    fun build(): Bundle {
        return Bundle().apply {
            putInt(INT_VAL, intVal)
            putBoolean(BOOL_VAL, boolVal)
        }
    }

    companion object {
        const val INT_VAL = "int_val"
        const val BOOL_VAL = "bool_val"
    }
}
