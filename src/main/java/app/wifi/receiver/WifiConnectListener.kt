package app.wifi.receiver

/** Told by the detail screen when the connection changes ("CONNECTED", "DISCONNECTED"). */
interface WifiConnectListener {
    /**
     * status is one of the strings named above, not an enum.
     */
    fun connectChange(status: String)
}
