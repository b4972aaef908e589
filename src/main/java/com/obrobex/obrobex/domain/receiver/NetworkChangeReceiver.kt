/*
 * Receiver that ignores the intent's contents and passes each broadcast to its listener as a
 * connected flag from NetworkUtils.
 */
package com.obrobex.obrobex.domain.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.util.NetworkUtils

import javax.inject.Inject

class NetworkChangeReceiver constructor(val listener: ConnectivityReceiverListener) : BroadcastReceiver() {

    @Inject
    lateinit var networkUtils: NetworkUtils

    init {
        // Injection runs in the constructor, so networkUtils is set before onReceive reads it; a
        // lateinit read before that would throw.
        ObroBexApplication.component.inject(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        listener.onNetworkConnectionChanged(networkUtils.isNetworkEnabled())
    }

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

}
