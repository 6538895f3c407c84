package app.wifi.receiver

import android.content.Context
import android.net.wifi.WifiManager
import com.cytaria.wifi.dingdong.app.DDApplication

object WifiInfoProvider {
    fun getConnectInfo(): WifiConnectInfo {
        val wifiManager = DDApplication.getInstance().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        // networkId is -1 while no network is joined.
        val connected = wifiManager.isWifiEnabled && info != null && info.networkId != -1
        // The system gives the SSID in quotes; the name is shown without them.
        return WifiConnectInfo(connected, if (connected) info.ssid.removeSurrounding("\"") else null)
    }
}
