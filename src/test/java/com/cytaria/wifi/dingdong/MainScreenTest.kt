/*
 * Drives MainActivityDD under Robolectric, with scan results and a connection set through
 * TestSupport and the WifiManager shadow. It then reads the screen back: which panel is visible,
 * the rows bound to the list adapter and the connected card's texts. Permission, Wi-Fi and GPS
 * states are set before launch to pick each panel, and broadcasts stand in for the system's switch
 * reports.
 */
package com.cytaria.wifi.dingdong

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wifi.receiver.GpsGuideDialog
import com.cytaria.wifi.dingdong.TestSupport.connectTo
import com.cytaria.wifi.dingdong.TestSupport.grantLocation
import com.cytaria.wifi.dingdong.TestSupport.idle
import com.cytaria.wifi.dingdong.TestSupport.scanResult
import com.cytaria.wifi.dingdong.TestSupport.wifiManager
import com.cytaria.wifi.dingdong.ui.main.MainActivityDD
import com.cytaria.wifi.dingdong.wificore.DDWfInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Native graphics make drawing the decor view write real pixels into the screenshot bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {

    private fun launch(): MainActivityDD {
        val activity = Robolectric.buildActivity(MainActivityDD::class.java).setup().get()
        // Lets the screen's queued and delayed work run before any view is read.
        idle(600)
        return activity
    }

    /**
     * False for both INVISIBLE and GONE.
     */
    private fun MainActivityDD.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * data is the list of rows the adapter currently binds.
     */
    @Suppress("UNCHECKED_CAST")
    private fun MainActivityDD.rows() =
        (findViewById<RecyclerView>(R.id.rv_wifi_list).adapter as BaseQuickAdapter<DDWfInfo, *>).data

    /**
     * Sets four results with levels -40 (blank SSID), -55 (Home), -60 (Office) and -80 (Cafe,
     * capabilities only [ESS]), and connects to Home.
     */
    private fun homeNetworks() {
        shadowOf(wifiManager).setScanResults(
            listOf(scanResult("Office", -60), scanResult("Home", -55), scanResult("Cafe", -80, "[ESS]"), scanResult("", -40))
        )
        connectTo("Home")
    }

    /** The start command: the launcher shows the main screen, drawn into target/main-screen.png. */
    @Test
    fun launcherShowsMainScreen() {
        grantLocation()
        homeNetworks()
        val activity = launch()
        val decor = activity.window.decorView
        // Measured and laid out by hand at 540×960 so the draw below has a fixed size; the
        // assertions check only visibility.
        decor.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 540, 960)
        val bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the test's working directory.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(activity.visible(R.id.rl_wifi_connected))
        assertTrue(activity.visible(R.id.ll_wifi_list))
    }

    @Test
    fun scanResultsFillListAndCard() {
        grantLocation()
        homeNetworks()
        val activity = launch()
        val rows = activity.rows()
        // The blank-SSID result gets no row. Home comes first, then Office (-60) before Cafe
        // (-80).
        assertEquals(listOf("Home", "Office", "Cafe"), rows.map { it.ssid })
        assertEquals(listOf(true, false, false), rows.map { it.isConnected })
        // Capabilities of only [ESS], with no security scheme, must give the open-network label.
        assertEquals("开放", rows[2].security)
        assertEquals("Home", activity.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
        // Home's level of -55 must show as 90%.
        assertEquals("90%", activity.findViewById<TextView>(R.id.tv_wifi_strength).text.toString())
    }

    @Test
    fun wifiOffPanelThenOpenShowsList() {
        grantLocation()
        homeNetworks()
        // Wi-Fi is off before setup, so the first state shown is the switched-off panel.
        wifiManager.isWifiEnabled = false
        val controller = Robolectric.buildActivity(MainActivityDD::class.java).setup()
        val activity = controller.get()
        idle(600)
        assertTrue(activity.visible(R.id.ll_wifi_no_open))
        assertFalse(activity.visible(R.id.ll_wifi_list))

        // The click itself must turn Wi-Fi on, but the panel changes only after the broadcast that
        // follows.
        activity.findViewById<View>(R.id.tv_wifi_open2).performClick()
        assertTrue(wifiManager.isWifiEnabled)
        // The system reports the switch-on.
        activity.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        idle(600)
        assertFalse(activity.visible(R.id.ll_wifi_no_open))
        assertTrue(activity.visible(R.id.ll_wifi_list))
        // Three rows, because the blank SSID is still left out.
        assertEquals(3, activity.rows().size)

        // Switches reported as the screen closes reach the screen after its view is gone.
        activity.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        idle()
        // Nothing is asserted from here on. The test passes only if these broadcasts, arriving
        // after destroy, are handled without throwing.
        controller.pause().stop().destroy()
        wifiManager.isWifiEnabled = false
        activity.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        idle(600)
        // Switched on again with location off, after the screen is gone.
        shadowOf(TestSupport.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        wifiManager.isWifiEnabled = true
        activity.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        idle(600)
    }

    @Test
    fun locationDeniedPanelAsksForPermission() {
        // No grantLocation here, so the permission is denied and the scan results just set must
        // not reach the list.
        homeNetworks()
        val activity = launch()
        assertTrue(activity.visible(R.id.ll_wifi_no_loca))
        assertFalse(activity.visible(R.id.ll_wifi_list))
        assertTrue(activity.rows().isEmpty())

        activity.findViewById<View>(R.id.tv_wifi_loca).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Only fine location is asked for.
        assertEquals(listOf("android.permission.ACCESS_FINE_LOCATION"), request.requestedPermissions.toList())
        // The permission is granted in the shadow as well as in the result, so a fresh permission
        // check also passes. The 0 in the result array is PERMISSION_GRANTED.
        grantLocation()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle(600)
        assertTrue(activity.visible(R.id.ll_wifi_list))
        assertEquals(3, activity.rows().size)
    }

    @Test
    fun refreshPicksUpChangedResults() {
        grantLocation()
        homeNetworks()
        val activity = launch()
        // Office and Cafe vanish and Library appears, and only a refresh should pick this change
        // up.
        shadowOf(wifiManager).setScanResults(listOf(scanResult("Home", -55), scanResult("Library", -70)))
        activity.findViewById<View>(R.id.iv_wifi_refresh).performClick()
        // A longer idle than launch uses, for the rescan to complete.
        idle(2000)
        assertEquals(listOf("Home", "Library"), activity.rows().map { it.ssid })
    }

    @Test
    fun disconnectedPanelWithoutConnection() {
        grantLocation()
        // One result and no connectTo, so the disconnected card shows and no row is marked
        // connected.
        shadowOf(wifiManager).setScanResults(listOf(scanResult("Office", -60)))
        val activity = launch()
        assertTrue(activity.visible(R.id.rl_wifi_disconnect))
        assertFalse(activity.visible(R.id.rl_wifi_connected))
        assertEquals(listOf(false), activity.rows().map { it.isConnected })
    }

    @Test
    fun locationOffShowsGpsGuide() {
        grantLocation()
        // Location permission is granted but the GPS provider is off, which must bring up
        // GpsGuideDialog at launch.
        shadowOf(TestSupport.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is GpsGuideDialog && dialog.isShowing)
        // Confirming sends the user to the system location settings.
        dialog.findViewById<View>(R.id.tv_dialog_sure).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
