package app.wifi.receiver

import app.wifi.receiver.core.connect.WifiUtils

/**
 * Asks WifiManager anew on every call, so the result follows the connection without caching.
 */
object WifiInfoProvider {
    fun getConnectInfo(): WifiConnectInfo {
        val wifiManager = WifiUtils.wifiManager()
        val info = wifiManager.connectionInfo
        // networkId is -1 while no network is joined.
        val connected = wifiManager.isWifiEnabled && info != null && info.networkId != -1
        // The system gives the SSID in quotes; the name is shown without them.
        return WifiConnectInfo(connected, if (connected) info.ssid.removeSurrounding("\"") else null)
    }
}
