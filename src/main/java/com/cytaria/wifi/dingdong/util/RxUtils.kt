package com.cytaria.wifi.dingdong.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /** A click listener that ignores a second tap within one second of the last one it took. */
    fun doubleClick(view: View, event: OnEvent) {
        // Each view's listener keeps its own time. At 0 nothing has been taken yet, so the first
        // tap always passes.
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= 1000) {
                last = now
                event.onEventClick()
            }
        }
    }
}
