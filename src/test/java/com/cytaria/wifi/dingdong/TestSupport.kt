package com.cytaria.wifi.dingdong

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import server.DDStubServer
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** Shared set-up of the tests: the device's Wi-Fi, the main looper and the server stand-in. */
object TestSupport {
    const val PORT = 8787

    val app: Application get() = RuntimeEnvironment.getApplication()

    val wifiManager get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    fun scanResult(ssid: String, level: Int, capabilities: String = "[WPA2-PSK-CCMP][ESS]") = ScanResult().apply {
        SSID = ssid
        BSSID = "00:11:22:33:44:" + (10 + ssid.length)
        this.level = level
        this.capabilities = capabilities
    }

    fun connectTo(ssid: String, ip: String = "192.168.1.23"): WifiInfo {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setNetworkId(1)
        shadowOf(info).setLinkSpeed(144)
        shadowOf(info).setInetAddress(InetAddress.getByName(ip))
        shadowOf(wifiManager).setConnectionInfo(info)
        return info
    }

    /** Runs the main looper, with the clock moving, for the given time. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(10)
            Thread.sleep(10)
        }
    }

    fun startServer(): HttpServer = DDStubServer.start(PORT)
}
