package com.cytaria.wifi.dingdong.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtil {
    /**
     * Moves the view's content below the status bar, which the screens draw under; a view of
     * fixed height grows by the same amount, so that its content keeps its room.
     */
    fun setPaddingSmart(activity: Activity, view: View) {
        // Call once per view: each call adds the status bar height again.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(activity)
        val params = view.layoutParams
        // Only a fixed height, above 0, grows. match_parent and wrap_content are negative and stay
        // as they are.
        if (params != null && params.height > 0) params.height += statusBarHeight
        view.setPadding(
            view.paddingLeft, view.paddingTop + statusBarHeight,
            view.paddingRight, view.paddingBottom
        )
    }

    /** Dark status bar icons, for the light title bars. */
    fun darkMode(activity: Activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }
}
