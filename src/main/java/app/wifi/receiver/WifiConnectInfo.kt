package app.wifi.receiver

/** The current connection and the name of its network. */
class WifiConnectInfo(val isConnected: Boolean, val ssid: String?)
