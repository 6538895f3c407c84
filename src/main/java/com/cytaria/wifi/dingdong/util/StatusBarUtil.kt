package com.cytaria.wifi.dingdong.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtil {
    /** Moves the view's content below the status bar, which the screens draw under. */
    fun setPaddingSmart(activity: Activity, view: View) {
        view.setPadding(
            view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(activity),
            view.paddingRight, view.paddingBottom
        )
    }

    /** Dark status bar icons, for the light title bars. */
    fun darkMode(activity: Activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }
}
