package com.cytaria.wifi.dingdong

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.core.core.config.SourceConfig
import com.cytaria.wifi.dingdong.TestSupport.app
import com.cytaria.wifi.dingdong.TestSupport.grantLocation
import com.cytaria.wifi.dingdong.TestSupport.idle
import com.cytaria.wifi.dingdong.TestSupport.waitUntil
import com.cytaria.wifi.dingdong.ui.main.DDFinishActivity
import com.cytaria.wifi.dingdong.ui.main.MainActivityDD
import com.cytaria.wifi.dingdong.ui.netspeed.NetSpeedActivityDD
import com.cytaria.wifi.dingdong.ui.tool.PhoneCoolingActivityDD
import com.cytaria.wifi.dingdong.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {

    /** Taps ll_net_speed on the main screen and runs the speed test screen it opens until it hands on. */
    private fun runSpeedTest(): Pair<NetSpeedActivityDD, Intent> {
        grantLocation()
        val main = Robolectric.buildActivity(MainActivityDD::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.ll_net_speed).performClick()
        val speed = Robolectric.buildActivity(NetSpeedActivityDD::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil(30000) { speed.isFinishing }
        return speed to shadowOf(speed).nextStartedActivity
    }

    private fun finishScreen(intent: Intent) = Robolectric.buildActivity(DDFinishActivity::class.java, intent).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun speedTestEndsOnResultAndSkipsWithinFiveMinutes() {
        val server = TestSupport.startServer()
        try {
            val (speed, next) = runSpeedTest()
            assertTrue(speed.text(R.id.tv_nds).toLong() > 0)
            assertEquals(6, next.getIntExtra("from_statu", 0))
            val measured = SourceConfig.getInstance().speed
            assertTrue(measured > 0)
            // The download figure is the measured speed in megabits per second.
            assertEquals(measured * 8.388608, speed.text(R.id.tv_down_speed).toDouble(), measured * 0.05 + 0.1)
            val result = finishScreen(next)
            assertEquals(measured.toString() + "MB/S", result.text(R.id.tv_finish_context))
            assertEquals(3, result.findViewById<RecyclerView>(R.id.recycle_view).adapter!!.itemCount)

            // A second test at once goes straight to the result.
            val again = Robolectric.buildActivity(NetSpeedActivityDD::class.java).setup().get()
            assertTrue(again.isFinishing)
            assertEquals(DDFinishActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun speedTestWithoutServerStillEnds() {
        SourceConfig.getInstance().speed = 0f
        val (speed, next) = runSpeedTest()
        assertEquals("0.00", speed.text(R.id.tv_nds))
        assertEquals(DDFinishActivity::class.java.name, next.component!!.className)
        assertEquals(0f, SourceConfig.getInstance().speed)
    }

    @Test
    fun bandwidthTiersAtTheirBounds() {
        val tiers = mapOf(0f to 0, 5f to 50, 10f to 0, 15f to 100, 20f to 0, 30f to 200, 50f to 0, 60f to 500, 100f to 0, 120f to 1000, 150f to 0)
        for ((speed, tier) in tiers) {
            SourceConfig.getInstance().speed = speed
            val result = finishScreen(Intent(app, DDFinishActivity::class.java).putExtra("from_statu", 6))
            assertEquals("speed $speed", "相当于" + tier + "MB带宽", result.text(R.id.tv_style_ok))
        }
    }

    @Test
    fun cardButtonOpensItsTool() {
        SPUtils.getInstance().put("finishitemIds", "")
        val result = finishScreen(Intent(app, DDFinishActivity::class.java).putExtra("from_statu", 6))
        idle()
        val card = result.findViewById<RecyclerView>(R.id.recycle_view).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("手机降温", card.findViewById<TextView>(R.id.func_name).text.toString())
        card.findViewById<TextView>(R.id.btn).performClick()
        assertEquals(PhoneCoolingActivityDD::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
        assertTrue(result.isFinishing)
    }
}
