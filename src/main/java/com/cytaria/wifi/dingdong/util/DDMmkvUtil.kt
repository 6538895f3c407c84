package com.cytaria.wifi.dingdong.util

import android.content.Context
import com.cytaria.wifi.dingdong.app.DDApplication

/** The app's settings store, kept across starts. */
object DDMmkvUtil {
    fun set(key: String, value: Int) {
        // apply() returns before the disk write, but later reads see the new value at once.
        DDApplication.getInstance().getSharedPreferences("dd_mmkv", Context.MODE_PRIVATE)
            .edit().putInt(key, value).apply()
    }
}
