package app.wifi.receiver.core.connect

import android.content.Context
import android.net.wifi.WifiManager
import com.cytaria.wifi.dingdong.app.DDApplication

object WifiUtils {
    /** An IPv4 address as WifiInfo gives it (lowest byte first) in dotted form. */
    fun ipToString(ip: Int): String {
        // Example: 0x0101A8C0 gives 192.168.1.1.
        return "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
    }

    /** The connected network's SSID, in quotes as the system gives it. */
    fun getCurrentSsid(): String {
        return wifiManager().connectionInfo?.ssid ?: ""
    }

    /**
     * Needs DDApplication.onCreate to have run, since it reads the application instance.
     */
    fun wifiManager() = DDApplication.getInstance().applicationContext
        .getSystemService(Context.WIFI_SERVICE) as WifiManager
}
