package com.cytaria.wifi.dingdong

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.wifi.dingdong.TestSupport.connectTo
import com.cytaria.wifi.dingdong.TestSupport.grantLocation
import com.cytaria.wifi.dingdong.TestSupport.idle
import com.cytaria.wifi.dingdong.TestSupport.scanResult
import com.cytaria.wifi.dingdong.TestSupport.wifiManager
import com.cytaria.wifi.dingdong.ui.main.MainActivityDD
import com.cytaria.wifi.dingdong.ui.main.WfDetailActivityDD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WifiDetailTest {
    private lateinit var main: MainActivityDD

    @Before
    fun mainScreen() {
        grantLocation()
        shadowOf(wifiManager).setScanResults(listOf(scanResult("Home", -55), scanResult("Office", -60)))
        connectTo("Home")
        main = Robolectric.buildActivity(MainActivityDD::class.java).setup().get()
        idle(600)
    }

    /** Scrolls to a row of the main screen's list, taps it and opens the detail screen it starts. */
    private fun openRow(position: Int): WfDetailActivityDD {
        val list = main.findViewById<RecyclerView>(R.id.rv_wifi_list)
        list.scrollToPosition(position)
        idle(100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(WfDetailActivityDD::class.java, intent).setup().get()
    }

    private fun WfDetailActivityDD.button() = findViewById<TextView>(R.id.tv_connect_or_disconnect)

    private fun WfDetailActivityDD.authenticationError() {
        sendBroadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING))
        idle()
    }

    private fun typePassword(password: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_dialog_password).setText(password)
        dialog.findViewById<TextView>(R.id.tv_dialog_sure).performClick()
    }

    @Test
    fun passwordConnectSucceeds() {
        val detail = openRow(1)
        assertEquals("Office", detail.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
        assertEquals("WPA/WPA2", detail.findViewById<TextView>(R.id.tv_wifi_encryption_type).text.toString())
        detail.button().performClick()

        typePassword("")
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(wifiManager.configuredNetworks.isEmpty())

        typePassword("secret123")
        val config = wifiManager.configuredNetworks.single()
        assertEquals("\"Office\"", config.SSID)
        assertEquals("\"secret123\"", config.preSharedKey)
        assertEquals(config.networkId, shadowOf(wifiManager).lastEnabledNetwork.first)
        assertEquals("连接中...", detail.button().text.toString())
        assertFalse(detail.button().isEnabled)

        connectTo("Office")
        val connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        detail.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected))
        idle(600)
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        assertTrue(detail.isFinishing)
        // The main screen was told and reread the connection.
        assertEquals("Office", main.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
    }

    @Test
    fun passwordProfileFollowsNetworkSecurity() {
        shadowOf(wifiManager).setScanResults(listOf(scanResult("Home", -55), scanResult("Office", -60),
            scanResult("Guest", -65, "[ESS]"), scanResult("Library", -70, "[WEP][ESS]")))
        main.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        idle(600)
        for (row in 1..3) {
            openRow(row).button().performClick()
            typePassword("secret123")
        }
        val profiles = wifiManager.configuredNetworks.associateBy { it.SSID }
        val open = profiles.getValue("\"Guest\"")
        assertTrue(open.allowedKeyManagement[WifiConfiguration.KeyMgmt.NONE])
        assertNull(open.preSharedKey)
        assertNull(open.wepKeys[0])
        val wep = profiles.getValue("\"Library\"")
        assertTrue(wep.allowedKeyManagement[WifiConfiguration.KeyMgmt.NONE])
        assertEquals("\"secret123\"", wep.wepKeys[0])
        assertEquals(0, wep.wepTxKeyIndex)
        assertNull(wep.preSharedKey)
        val wpa = profiles.getValue("\"Office\"")
        assertTrue(wpa.allowedKeyManagement[WifiConfiguration.KeyMgmt.WPA_PSK])
        assertEquals("\"secret123\"", wpa.preSharedKey)
    }

    @Test
    fun wrongPasswordReenablesButton() {
        val detail = openRow(1)
        detail.button().performClick()
        typePassword("wrong")
        detail.authenticationError()
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(detail.button().isEnabled)
        assertEquals("立即连接", detail.button().text.toString())
    }

    @Test
    fun savedProfileConnectsAndStaleRecordIsOffered() {
        // A saved entry without an SSID is passed over.
        wifiManager.addNetwork(WifiConfiguration())
        val saved = WifiConfiguration().apply { SSID = "\"Office\"" }
        val id = wifiManager.addNetwork(saved)
        val detail = openRow(1)
        detail.button().performClick()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(id, shadowOf(wifiManager).lastEnabledNetwork.first)
        assertEquals("连接中...", detail.button().text.toString())

        detail.authenticationError()
        assertEquals("该WiFi保留错误的记录,请前往系统设置页面清除", ShadowToast.getTextOfLatestToast())
        assertEquals("清除错误的WiFi记录", detail.button().text.toString())
        detail.button().performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(detail).nextStartedActivity.action)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun connectedNetworkShowsIpAndOffersDisconnect() {
        val detail = openRow(0)
        assertEquals("192.168.1.23", detail.findViewById<TextView>(R.id.tv_wifi_ip).text.toString())
        assertEquals("144Mbps", detail.findViewById<TextView>(R.id.tv_wifi_most_speed).text.toString())
        assertEquals("断开连接", detail.button().text.toString())
        detail.button().performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_sure).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(detail).nextStartedActivity.action)
    }
}
