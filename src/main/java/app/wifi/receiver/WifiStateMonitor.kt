/*
 * Watches the system Wi-Fi state broadcast and tells a listener the first time Wi-Fi turns on.
 * Building the object registers a receiver on the given context at once. When the receiver sees
 * the ENABLED state, it calls the listener and then unregisters itself. The receiver is created
 * lazily and kept in a field, so registering and unregistering use the same instance.
 */
package app.wifi.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.util.Log

class WifiStateMonitor(
    var context: Context?,
    private var      wifiSwitchListener: WifiSwitchListener?
) {
    private var receiver: BroadcastReceiver? = null
    init {
        registerReceiver()
    }

    /**
     * Does nothing if no receiver was created, and any exception thrown by unregistering, such as
     * for a receiver that is not registered, is ignored.
     */
    fun unregisterReceiver() {
        receiver?.let {
            try {
                context?.unregisterReceiver(it)
            } catch (e: Exception) {
            }

        }
    }

    private fun getReceiver(): BroadcastReceiver? {
        if (receiver == null) {
            synchronized(WifiStateReceiver::class.java) {
                if (receiver == null) {
                    receiver = WifiStateReceiver()
                }
            }
        }
        return receiver
    }

    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        // If the context is null, nothing is registered.
        context?.registerReceiver(getReceiver(), filter)
    }

    inner class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A missing extra falls back to DISABLING, so it never counts as a switch-on.
            val extra = intent.getIntExtra(
                WifiManager.EXTRA_WIFI_STATE,
                WifiManager.WIFI_STATE_DISABLING
            )
            Log.e("wifi change ", "status =" + extra)
            when (extra) {
                WifiManager.WIFI_STATE_ENABLED -> {
                    wifiSwitchListener?.wifiSwitchOpen()
                    // Only the first switch-on is reported
                    unregisterReceiver()
                }
            }
        }
    }
}
