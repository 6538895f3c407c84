package com.cytaria.wifi.dingdong.ui.tool

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.app.core.core.config.SourceConfig
import com.cytaria.wifi.dingdong.ui.base.DDToolActivity

/** Cooling: stores the battery temperature from the system's battery broadcast. */
class PhoneCoolingActivityDD : DDToolActivity() {
    override val toolTitle = "手机降温"
    override val fromStatus = 2

    override fun stateText() = "正在为手机降温..."

    override fun work() {
        // A null receiver returns the last sticky battery broadcast without registering. Example:
        // 312 gives 31.2 °C; with no broadcast the value is 0.
        val battery = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // The broadcast gives tenths of a degree.
        SourceConfig.getInstance().temperature = (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f
    }
}
