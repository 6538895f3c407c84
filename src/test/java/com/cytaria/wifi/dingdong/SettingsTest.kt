/*
 * Opens the settings screen from the main screen and walks its rows, each time starting the next
 * activity from the intent the click fired. It checks the version labels and the title bar's
 * status-bar padding, the four agreement pages, and the update check against the stub server with
 * the version comparison behind it. It also checks that the recommendation switch is stored, and
 * that cancelling the account or revoking consent closes both activities three seconds later and
 * records this in preferences.
 */
package com.cytaria.wifi.dingdong

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.cytaria.wifi.dingdong.TestSupport.app
import com.cytaria.wifi.dingdong.TestSupport.grantLocation
import com.cytaria.wifi.dingdong.TestSupport.idle
import com.cytaria.wifi.dingdong.TestSupport.waitUntil
import com.cytaria.wifi.dingdong.dialog.DDUpdateDialog
import com.cytaria.wifi.dingdong.ui.main.MainActivityDD
import com.cytaria.wifi.dingdong.ui.mine.AboutUsActivityDD
import com.cytaria.wifi.dingdong.ui.mine.MineActivityDD
import com.cytaria.wifi.dingdong.ui.web.WebActivityDD
import com.cytaria.wifi.dingdong.util.DDAppSizeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Clicks viewId on from, takes the intent that click started, and builds and resumes that
     * activity.
     */
    private fun <T : Activity> open(from: Activity, viewId: Int, type: Class<T>): T {
        from.findViewById<View>(viewId).performClick()
        return Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
    }

    private fun main(): MainActivityDD {
        grantLocation()
        return Robolectric.buildActivity(MainActivityDD::class.java).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun versionAboutAndAgreementPages() {
        val mine = open(main(), R.id.iv_setting, MineActivityDD::class.java)
        assertEquals("V 1.0.0", mine.text(R.id.tv_version))
        // The title bar grows by the status bar's padding and keeps its 48dp for the title.
        val titleBar = mine.findViewById<View>(R.id.rl_top)
        assertTrue(titleBar.paddingTop > 0)
        // Height less top padding must be 48dp within one pixel, for example 48 px at density 1 or
        // 144 px at density 3.
        assertEquals(48 * mine.resources.displayMetrics.density, (titleBar.height - titleBar.paddingTop).toFloat(), 1f)
        // The settings row shows the version with a space after V, and the About page shows it
        // without one.
        assertEquals("V1.0.0", open(mine, R.id.rl_about, AboutUsActivityDD::class.java).text(R.id.tv_version))
        val pages = listOf(Triple(R.id.rl_ys, "privacy_agreement", "隐私政策"), Triple(R.id.rl_user, "user_agreement", "用户协议"),
            Triple(R.id.rl_sdk, "sdk_list_agreement", "第三方SDK列表"), Triple(R.id.rl_detailed, "detailed_list_agreement", "收集个人信息明示清单"))
        for ((row, key, title) in pages) {
            val web = open(mine, row, WebActivityDD::class.java)
            assertEquals(title, web.text(R.id.tv_common_title))
            assertEquals("http://127.0.0.1:8787/page/$key", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    @Test
    fun updateCheckShowsDialogOnlyForNewerVersion() {
        val server = TestSupport.startServer()
        try {
            // The main screen checks at start, and the server offers 1.1.0.
            val main = main()
            // Polled because the start-up check is asynchronous; the dialog's title carries the
            // offered version.
            waitUntil { ShadowDialog.getLatestDialog() is DDUpdateDialog }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("发现新版本 V1.1.0", dialog.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
            dialog.dismiss()

            val mine = open(main, R.id.iv_setting, MineActivityDD::class.java)
            // Cleared so that the dialog awaited next can only come from the manual check on
            // rl_update.
            ShadowDialog.reset()
            mine.findViewById<View>(R.id.rl_update).performClick()
            waitUntil { ShadowDialog.getLatestDialog() != null }
            assertTrue(ShadowDialog.getLatestDialog().isShowing)

            // With the installed version now 1.1.0, the offered 1.1.0 is no longer newer.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.1.0"
            ShadowDialog.reset()
            // Lets a second of clock time pass before the same row is clicked again.
            idle(1000)
            mine.findViewById<View>(R.id.rl_update).performClick()
            // Without a newer version, the check ends in a toast and no dialog.
            waitUntil { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
            assertNull(ShadowDialog.getLatestDialog())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun failedUpdateRequestSaysUpToDate() {
        // No server is started, so the request fails and must still end in the same up-to-date
        // toast.
        val mine = open(main(), R.id.iv_setting, MineActivityDD::class.java)
        mine.findViewById<View>(R.id.rl_update).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
    }

    @Test
    fun versionComparison() {
        // True only when the second argument is newer, comparing part by part as numbers: 10 beats
        // 2, 2 beats 1.9.9, and 1.1 is not newer than 1.1.0.
        assertTrue(DDAppSizeUtils.isUpdate("1.0.0", "1.0.1"))
        assertTrue(DDAppSizeUtils.isUpdate("1.2", "1.10"))
        assertTrue(DDAppSizeUtils.isUpdate("1.9.9", "2"))
        assertFalse(DDAppSizeUtils.isUpdate("1.1.0", "1.1"))
        assertFalse(DDAppSizeUtils.isUpdate("2.0", "1.9.9"))
    }

    @Test
    fun recommendationSwitchIsKept() {
        val main = main()
        val mine = open(main, R.id.iv_setting, MineActivityDD::class.java)
        // On by default. After one click, a new settings activity reads it back as off, so the
        // state is stored rather than held by the view.
        assertTrue(mine.findViewById<CheckBox>(R.id.cb_switch).isChecked)
        mine.findViewById<CheckBox>(R.id.cb_switch).performClick()
        val again = open(main, R.id.iv_setting, MineActivityDD::class.java)
        assertFalse(again.findViewById<CheckBox>(R.id.cb_switch).isChecked)
    }

    /**
     * Confirms whichever dialog is newest, so each step must show its own dialog.
     */
    private fun confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_sure).performClick()
    }

    /**
     * At 2,900 ms the app is still open, and at 3,000 ms both activities are finishing. Both
     * preference reads default to the opposite of the expected value, so a missing key fails.
     */
    private fun assertAllClosedAfterThreeSeconds(main: Activity, mine: Activity) {
        idle(2900)
        assertFalse(main.isFinishing)
        idle(100)
        assertTrue(main.isFinishing && mine.isFinishing)
        // dd_mmkv is the file DDMmkvUtil.set writes, and app_config/enabled is the key
        // AppConfig.setEnabled writes.
        assertEquals(0, app.getSharedPreferences("dd_mmkv", Context.MODE_PRIVATE).getInt("permission", -1))
        assertFalse(app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getBoolean("enabled", true))
    }

    @Test
    fun cancelAccountInTwoStepsClosesEverything() {
        val main = main()
        val mine = open(main, R.id.iv_setting, MineActivityDD::class.java)
        mine.findViewById<View>(R.id.rl_delete).performClick()
        // The cancel flow asks twice: confirming the first dialog opens a second one with its own
        // title.
        assertEquals("注销账号", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        confirmLatestDialog()
        assertEquals("确认注销", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        confirmLatestDialog()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertAllClosedAfterThreeSeconds(main, mine)
    }

    @Test
    fun revokeConsentClosesEverything() {
        val main = main()
        val mine = open(main, R.id.iv_setting, MineActivityDD::class.java)
        mine.findViewById<View>(R.id.rl_delete_user).performClick()
        // Revoking consent needs only one confirmation.
        confirmLatestDialog()
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertAllClosedAfterThreeSeconds(main, mine)
    }
}
