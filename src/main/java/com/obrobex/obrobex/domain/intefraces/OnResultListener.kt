/*
 * Generic result callback: onSuccess with nullable data of type T, or onError with a nullable
 * message.
 */
package com.obrobex.obrobex.domain.intefraces

interface OnResultListener<T> {

    fun onSuccess(data: T?)

    fun onError(message: String?)
}
