/*
 * Typed reads and writes over the dd_sp SharedPreferences file, which is looked up again on each
 * access.
 */
package com.cytaria.wifi.dingdong.util

import android.content.Context
import com.cytaria.wifi.dingdong.app.DDApplication

/** The app's key-value store, kept across starts. */
object SPUtils {
    private val sp
        get() = DDApplication.getInstance().getSharedPreferences("dd_sp", Context.MODE_PRIVATE)

    fun getInstance() = this

    fun getLong(key: String): Long = sp.getLong(key, 0)

    /**
     * A missing int reads as -1 and a missing long as 0.
     */
    fun getInt(key: String): Int = sp.getInt(key, -1)

    fun getString(key: String, defaultValue: String): String? = sp.getString(key, defaultValue)

    /**
     * Longs and Ints keep their type, and anything else is stored as its toString(), so it reads
     * back only through getString.
     */
    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
