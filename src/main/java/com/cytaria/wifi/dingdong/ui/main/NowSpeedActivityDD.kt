package com.cytaria.wifi.dingdong.ui.main

import com.cytaria.wifi.dingdong.bean.DDMessageWrap
import com.cytaria.wifi.dingdong.ui.base.DDToolActivity
import com.cytaria.wifi.dingdong.util.SPUtils
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.Random

/** Speed-up: stores the boost (20..26 %, as the result card offers) with its time and tells the main screen. */
class NowSpeedActivityDD : DDToolActivity() {
    override val toolTitle = "一键加速"
    override val fromStatus = 3

    override fun stateText() = "正在优化网络连接..."

    override fun work() {
        // nextInt(7) is 0..6, so the boost is 20..26.
        SPUtils.getInstance().put("net_speed", Random().nextInt(7) + 20)
        // Milliseconds since the epoch.
        SPUtils.getInstance().put("speed_time", Date().time)
        EventBus.getDefault().post(DDMessageWrap("update_net_speed"))
    }
}
