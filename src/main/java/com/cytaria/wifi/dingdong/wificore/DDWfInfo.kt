package com.cytaria.wifi.dingdong.wificore

/** A scanned network: strength in %, signalLevel 1..4, security as shown to the user. */
class DDWfInfo {
    /**
     * The strings start empty, never null, and the numbers start at zero.
     */
    var ssid: String = ""
    var bssid: String = ""
    var strength: Int = 0
    var signalLevel: Int = 0
    var security: String = ""
    var isConnected: Boolean = false
}
