package com.cytaria.wifi.dingdong

import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import com.app.core.core.config.SourceConfig
import com.cytaria.wifi.dingdong.TestSupport.app
import com.cytaria.wifi.dingdong.TestSupport.grantLocation
import com.cytaria.wifi.dingdong.TestSupport.idle
import com.cytaria.wifi.dingdong.bean.DDMessageWrap
import com.cytaria.wifi.dingdong.ui.base.DDToolActivity
import com.cytaria.wifi.dingdong.ui.main.DDFinishActivity
import com.cytaria.wifi.dingdong.ui.main.MainActivityDD
import com.cytaria.wifi.dingdong.util.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    /** Taps a tool row of the main screen, lets the tool work and opens the result it hands on to. */
    private fun runTool(main: MainActivityDD, rowId: Int): DDFinishActivity {
        main.findViewById<View>(rowId).performClick()
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val tool = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<DDToolActivity>, intent).setup().get()
        idle(DDToolActivity.WORK_MS)
        assertTrue(tool.isFinishing)
        val result = shadowOf(tool).nextStartedActivity
        return Robolectric.buildActivity(DDFinishActivity::class.java, result).setup().get()
    }

    private fun DDFinishActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun eachToolEndsOnItsResultWithItsFigure() {
        grantLocation()
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365))
        val main = Robolectric.buildActivity(MainActivityDD::class.java).setup().get()

        val cooling = runTool(main, R.id.ll_phone_cooling)
        assertEquals("手机降温", cooling.text(R.id.tv_common_title))
        assertEquals("当前电池温度36.5°C", cooling.text(R.id.tv_style_ok))

        val powerSave = runTool(main, R.id.ll_battery_opt)
        assertEquals("一键省电", powerSave.text(R.id.tv_common_title))
        assertTrue(SourceConfig.getInstance().delayMinutes in 10..39)
        assertEquals("续航时间已延长" + SourceConfig.getInstance().delayMinutes + "分钟", powerSave.text(R.id.tv_style_ok))

        val safe = runTool(main, R.id.ll_rubbing_net)
        assertEquals("安全测试", safe.text(R.id.tv_common_title))
        assertEquals("检测完成", safe.text(R.id.tv_finish_context))

        val speedUp = runTool(main, R.id.tv_wifi_quick)
        val boost = SPUtils.getInstance().getInt("net_speed")
        assertTrue(boost in 20..26)
        assertEquals("优化后速度+$boost%", speedUp.text(R.id.tv_style_ok))
    }

    @Test
    fun boostTextWithinAndAfterFiveMinutes() {
        grantLocation()
        val main = Robolectric.buildActivity(MainActivityDD::class.java).setup().get()
        val boostText = main.findViewById<TextView>(R.id.tv_add_speed)
        assertEquals("当前Wi-Fi可以加速", boostText.text.toString())
        runTool(main, R.id.tv_wifi_quick)
        assertEquals("本次已为您加速" + SPUtils.getInstance().getInt("net_speed") + "%", boostText.text.toString())

        SPUtils.getInstance().put("speed_time", Date().time - 5 * 60 * 1000 - 1)
        EventBus.getDefault().post(DDMessageWrap("update_net_speed"))
        assertEquals("当前Wi-Fi可以加速", boostText.text.toString())
    }
}
