package com.cytaria.wifi.dingdong.dialog

import android.app.Activity

/** Confirms a disconnect, which is done in the system Wi-Fi settings. */
class DDWFDisconnectDialog(activity: Activity) :
    DDBaseDialog(activity, "断开连接", "请前往系统WiFi设置断开当前网络", "去设置") {
    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        // Each call replaces the action; without one, confirming only closes.
        sureAction = { listener.sure() }
    }

    interface OnSelectButtonListener {
        fun sure()
    }
}
