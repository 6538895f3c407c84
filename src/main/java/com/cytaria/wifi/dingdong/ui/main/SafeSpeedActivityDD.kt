/*
 * Names the connected network in its progress text; work stores nothing, so the result screen for
 * from_statu 5 gets no new figure from this tool.
 */
package com.cytaria.wifi.dingdong.ui.main

import app.wifi.receiver.WifiInfoProvider
import com.cytaria.wifi.dingdong.ui.base.DDToolActivity

/** Security check of the current connection. */
class SafeSpeedActivityDD : DDToolActivity() {
    override val toolTitle = "安全测试"
    override val fromStatus = 5

    override fun stateText(): String {
        val info = WifiInfoProvider.getConnectInfo()
        return if (info.isConnected) "正在检测 " + info.ssid + " ..." else "正在检测网络环境..."
    }

    override fun work() {
    }
}
