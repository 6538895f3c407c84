package app.wifi.receiver

import com.cytaria.wifi.dingdong.wificore.DDWfInfo

/** What WifiStateRegistry reports to the main screen. */
interface WifiStateListener {
    fun onWifiStateChange(enable: Boolean)
    fun onLocationPermissionDeny()
    /**
     * Called when location services are switched off, not for a refused permission.
     */
    fun onGpsPermissionDeny()
    fun onGpsStateChange(enable: Boolean)
    fun onWiFiListChange(results: MutableList<DDWfInfo>?)
}
