package app.wifi.receiver.core.connect

import android.net.wifi.WifiConfiguration

/**
 * Joins a network through WifiManager; the result arrives as system broadcasts. Networks are
 * matched by SSID, as saved profiles are; the bssid of the scan is not needed for that.
 */
object WifiConnector {
    fun getInstance() = this

    /** Enables the saved profile of the network. */
    fun connect(ssid: String?, bssid: String?) {
        val wifiManager = WifiUtils.wifiManager()
        val config = wifiManager.configuredNetworks.firstOrNull { it.SSID.replace("\"", "") == ssid } ?: return
        wifiManager.enableNetwork(config.networkId, true)
    }

    /** Adds a WPA profile with the password and enables it. */
    fun connectWithPassword(ssid: String?, bssid: String?, password: String) {
        val wifiManager = WifiUtils.wifiManager()
        val config = WifiConfiguration()
        config.SSID = "\"" + ssid + "\""
        config.preSharedKey = "\"" + password + "\""
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        wifiManager.enableNetwork(wifiManager.addNetwork(config), true)
    }
}
