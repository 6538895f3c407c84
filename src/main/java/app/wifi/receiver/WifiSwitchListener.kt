/*
 * Callback that WifiStateMonitor uses to report that Wi-Fi has been switched on.
 */
package app.wifi.receiver

interface WifiSwitchListener {
    fun wifiSwitchOpen()
}
