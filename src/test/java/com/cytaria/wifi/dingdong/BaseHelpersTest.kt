/*
 * Robolectric checks of three helpers. The usage guide's frame animation runs while its activity
 * is up and has stopped by destroy. A progress dialog requested twice exists once and goes away on
 * dismiss. WifiStateMonitor reports a repeated enabled state only once.
 */
package com.cytaria.wifi.dingdong

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.wifi.WifiManager
import android.widget.ImageView
import app.wifi.receiver.WifiStateMonitor
import app.wifi.receiver.WifiSwitchListener
import com.cytaria.wifi.dingdong.TestSupport.app
import com.cytaria.wifi.dingdong.TestSupport.idle
import com.cytaria.wifi.dingdong.ui.ProgressDialogFragmentDD
import com.cytaria.wifi.dingdong.ui.mine.AboutUsActivityDD
import com.cytaria.wifi.dingdong.ui.mine.UsageDialogActivityDD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseHelpersTest {

    @Test
    fun usageGuideAnimationRunsAndStops() {
        val controller = Robolectric.buildActivity(UsageDialogActivityDD::class.java).setup()
        val animation = controller.get().findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        assertTrue(animation.isRunning)
        // The test does not pin which of pause, stop or destroy stops the animation, only that it
        // has stopped afterwards.
        controller.pause().stop().destroy()
        assertFalse(animation.isRunning)
    }

    @Test
    fun progressDialogShownOnceAndDismissed() {
        val activity = Robolectric.buildActivity(AboutUsActivityDD::class.java).setup().get()
        activity.showProgressDialog(R.drawable.anim_loading)
        activity.showProgressDialog(R.drawable.anim_loading)
        // Runs the queued fragment work; both show requests were made before either could commit.
        idle()
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<ProgressDialogFragmentDD>()
        assertEquals(1, dialogs.size)
        assertTrue(dialogs[0].dialog!!.isShowing)
        activity.dismissProgressDialog()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is ProgressDialogFragmentDD })
    }

    @Test
    fun wifiMonitorReportsOnlyTheFirstSwitchOn() {
        var opened = 0
        // The monitor is never stored, so the test sees callbacks only if construction itself
        // registers for the broadcast.
        WifiStateMonitor(app, object : WifiSwitchListener {
            override fun wifiSwitchOpen() {
                opened++
            }
        })
        val enabled = Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED)
        // Sent before idling, so both broadcasts are queued and delivered in order: off, then on.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        app.sendBroadcast(enabled)
        idle()
        // A second ENABLED with no DISABLED in between must not call wifiSwitchOpen again, so
        // opened stays 1.
        app.sendBroadcast(enabled)
        idle()
        assertEquals(1, opened)
    }
}
