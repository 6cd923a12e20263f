/*
 * Turns connectivity changes into download events and sends them to the registered handlers. The
 * broadcast receiver and the network callback both feed notifyNetworkState, but only after
 * appContext is set; until then changes are dropped. notifyNetworkState reads the active network's
 * type, maps it to a DownloadEvent singleton and hands that one event to every handler in
 * listeners while holding a lock.
 */
package com.camera.photoeditor.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

import app.download.DownloadEvent
import app.download.DownloadEventHandler

object NetworkManger {

    var appContext: Context? = null

    val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let { received ->
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(received.action, true)) {
                    Log.d(TAG, "onReceive: action : ${received.action}")
                    appContext?.let {
                        notifyNetworkState(this@NetworkManger, it)
                    }
                }
            }
        }
    }

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.d(TAG, "onAvailable: ....net work Available ...")
            appContext?.let {
                notifyNetworkState(this@NetworkManger, it)
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.d(TAG, "onLost: ... net work lost .....")
            appContext?.let {
                notifyNetworkState(this@NetworkManger, it)
            }
        }

    }

    /**
     * Only the values are called when an event is sent; the delivery loop does not use the keys.
     */
    val listeners = HashMap<DownloadEventHandler, DownloadEventHandler>()

    fun notifyNetworkState(manager: NetworkManger, context: Context) {
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        )

        // A missing active network, or a service that is not a ConnectivityManager, falls back to
        // the other type.
        val netType = (connectivityManager as? ConnectivityManager)?.activeNetworkInfo?.let {
            if (it.type == ConnectivityManager.TYPE_WIFI) {
                CONNECTIVITY_TYPE_WIFI
            } else if (it.type == ConnectivityManager.TYPE_MOBILE) {
                CONNECTIVITY_TYPE_CELLUAR
            } else {
                CONNECTIVITY_TYPE_OTHER
            }
        } ?: CONNECTIVITY_TYPE_OTHER

        Log.d(TAG, "networkStateChange: get net type: $netType")

        // For example, Wi-Fi yields EventCancelled, mobile yields EventCompleted, and the other
        // type yields EventFailed.
        val networkEvent = when (netType) {
            CONNECTIVITY_TYPE_WIFI -> DownloadEvent.EventCancelled.INSTANCE
            CONNECTIVITY_TYPE_CELLUAR -> DownloadEvent.EventCompleted.INSTANCE
            else -> DownloadEvent.EventFailed.INSTANCE
        }

        // Delivery runs under a lock on the passed manager, which is the object itself in every
        // shown call.
        synchronized(manager) {
            Log.d(TAG, "postNetState: ${networkEvent.toString()}   l- size:${listeners.size}")
            listeners.entries.forEach {
                it.value.handle(networkEvent)
            }
        }
    }

}

private const val TAG = "NetworkManger"

private const val CONNECTIVITY_TYPE_OTHER = 0
private const val CONNECTIVITY_TYPE_WIFI = 1
private const val CONNECTIVITY_TYPE_CELLUAR = 2
