/*
 * Feeds one WifiStateListener from two sources: register, which runs check at once, and a
 * broadcast receiver that reacts to the Wi-Fi switch, location provider changes and finished
 * scans. check reports in a fixed order (Wi-Fi switch, location permission, location switch,
 * network list) and stops at the first step that blocks scanning. The scan that check starts
 * returns through SCAN_RESULTS_AVAILABLE_ACTION to reportList, which rebuilds the whole list each
 * time.
 */
package app.wifi.receiver

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import app.wifi.receiver.core.connect.WifiUtils
import com.cytaria.wifi.dingdong.wificore.DDWfInfo

/**
 * Reports the Wi-Fi switch, the location permission and switch, and the scanned networks to one
 * listener. Each register replaces the listener, reports the current state and starts a new scan;
 * the broadcast receiver is registered once per application.
 */
object WifiStateRegistry {
    /**
     * Only the listener from the latest register gets reports; an earlier one is dropped without
     * notice.
     */
    private var listener: WifiStateListener? = null
    /**
     * The application context that the receiver is on, compared by identity, so a second register
     * in the same application skips registerReceiver.
     */
    private var registeredOn: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                    // Enabling, disabling and unknown states are ignored; only a settled switch
                    // reruns the whole check.
                    if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
                        check(context)
                    }
                }
                LocationManager.PROVIDERS_CHANGED_ACTION -> listener?.onGpsStateChange(isGpsOn(context))
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> reportList()
            }
        }
    }

    fun register(context: Context, listener: WifiStateListener) {
        this.listener = listener
        val app = context.applicationContext
        if (registeredOn !== app) {
            val filter = IntentFilter()
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            app.registerReceiver(receiver, filter)
            registeredOn = app
        }
        check(app)
    }

    private fun check(context: Context) {
        val wifiManager = WifiUtils.wifiManager()
        listener?.onWifiStateChange(wifiManager.isWifiEnabled)
        // With Wi-Fi off, no permission, location or list report follows.
        if (!wifiManager.isWifiEnabled) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            listener?.onLocationPermissionDeny()
            return
        }
        // A location switch that is off is reported but, unlike a missing permission, does not
        // stop the list and the scan.
        if (!isGpsOn(context)) listener?.onGpsPermissionDeny()
        // The cached results are reported first, so the screen fills before the new scan ends.
        reportList()
        wifiManager.startScan()
    }

    private fun reportList() {
        val connectInfo = WifiInfoProvider.getConnectInfo()
        // One entry a network name, its strongest access point; hidden networks have no name.
        val list = WifiUtils.wifiManager().scanResults.orEmpty()
            .filter { !it.SSID.isNullOrEmpty() }
            .groupBy { it.SSID }
            .map { (_, results) -> toInfo(results.maxByOrNull { it.level }!!, connectInfo.isConnected && results[0].SSID == connectInfo.ssid) }
            .sortedWith(compareByDescending<DDWfInfo> { it.isConnected }.thenByDescending { it.strength })
        listener?.onWiFiListChange(list.toMutableList())
    }

    /**
     * Example: level -60 gives (40)*2 = 80 % and signal level 80/25+1 = 4; level -95 gives 10 %
     * and level 1; level -40 gives 120, capped at 100, and level 5, capped at 4.
     */
    private fun toInfo(result: ScanResult, connected: Boolean) = DDWfInfo().apply {
        ssid = result.SSID
        bssid = result.BSSID ?: ""
        // -100 dBm and below is 0 %, -50 dBm and above 100 %.
        strength = ((result.level + 100) * 2).coerceIn(0, 100)
        signalLevel = (strength / 25 + 1).coerceAtMost(4)
        security = security(result.capabilities ?: "")
        isConnected = connected
    }

    /** The security that a scan result's capabilities name, as the screens show it. */
    fun security(capabilities: String) = when {
        // Order matters: a capabilities string that names both SAE and WPA counts as WPA3.
        capabilities.contains("SAE") -> "WPA3"
        capabilities.contains("WPA") -> "WPA/WPA2"
        capabilities.contains("WEP") -> "WEP"
        else -> "开放"
    }

    private fun isGpsOn(context: Context): Boolean {
        // Only the GPS provider is asked, so a network provider that is on by itself still counts
        // as off.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
