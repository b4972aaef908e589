package com.obrobex.obrobex.domain.intefraces

/**
 * Reports a nullable set name together with a success flag.
 */
interface IMainNotificationListener {
    fun showNotification(setName: String?, isSuccessful: Boolean)
}
