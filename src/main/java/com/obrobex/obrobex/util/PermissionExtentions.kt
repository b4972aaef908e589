/*
 * True only when every grant result equals PERMISSION_GRANTED; an empty array also gives true.
 */
package com.obrobex.obrobex.util

import android.content.pm.PackageManager

fun IntArray.isAllPermissionsGranted(): Boolean {
    val list = arrayListOf<Int>()
    for(i in this) {
        if(i == PackageManager.PERMISSION_GRANTED) {
            list.add(i)
        }
    }
    return list.size == this.size
}
