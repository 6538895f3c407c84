package app.wifi.receiver.core.connect

import android.net.wifi.WifiConfiguration
import app.wifi.receiver.WifiStateRegistry

/**
 * Joins a network through WifiManager; the result arrives as system broadcasts. Saved profiles
 * are matched by SSID; a new profile follows the security of the scanned network with the bssid.
 */
object WifiConnector {
    fun getInstance() = this

    /** Enables the saved profile of the network. */
    fun connect(ssid: String?, bssid: String?) {
        val wifiManager = WifiUtils.wifiManager()
        // Saved SSIDs carry quotes, removed before comparing; with no saved match nothing happens.
        val config = wifiManager.configuredNetworks.orEmpty().firstOrNull { it.SSID?.replace("\"", "") == ssid } ?: return
        wifiManager.enableNetwork(config.networkId, true)
    }

    /** Adds a profile for the network's security (open, WEP or WPA) with the password and enables it. */
    fun connectWithPassword(ssid: String?, bssid: String?, password: String) {
        val wifiManager = WifiUtils.wifiManager()
        val config = WifiConfiguration()
        // WifiConfiguration expects the SSID in quotes.
        config.SSID = "\"" + ssid + "\""
        val scan = wifiManager.scanResults.orEmpty().firstOrNull { it.BSSID == bssid }
        // Security comes from the scan result with the same bssid; with none found, the WPA branch
        // is used.
        when (scan?.let { WifiStateRegistry.security(it.capabilities ?: "") }) {
            "开放" -> config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            "WEP" -> {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.wepKeys[0] = "\"" + password + "\""
                config.wepTxKeyIndex = 0
            }
            else -> {
                config.preSharedKey = "\"" + password + "\""
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
        }
        // true asks the system to join this network now, leaving the others.
        wifiManager.enableNetwork(wifiManager.addNetwork(config), true)
    }
}
