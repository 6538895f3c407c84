/*
 * Fills in the tool hooks; the result is a random figure kept in SourceConfig, which the result
 * screen reads once the base class opens it with from_statu 4 after WORK_MS.
 */
package com.cytaria.wifi.dingdong.ui.main

import com.app.core.core.config.SourceConfig
import com.cytaria.wifi.dingdong.ui.base.DDToolActivity
import java.util.Random

/** Power saving: stores the battery minutes gained (10..39). */
class PowerSaveActivityDD : DDToolActivity() {
    override val toolTitle = "一键省电"
    override val fromStatus = 4

    override fun stateText() = "正在优化耗电应用..."

    override fun work() {
        SourceConfig.getInstance().delayMinutes = Random().nextInt(30) + 10
    }
}
