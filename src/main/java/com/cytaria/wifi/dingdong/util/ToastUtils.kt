/*
 * Shows short and long toasts through the application context, so callers need no activity.
 */
package com.cytaria.wifi.dingdong.util

import android.widget.Toast
import com.cytaria.wifi.dingdong.app.DDApplication

object ToastUtils {
    fun showShort(text: String) {
        Toast.makeText(DDApplication.getInstance(), text, Toast.LENGTH_SHORT).show()
    }

    fun showLong(text: String) {
        Toast.makeText(DDApplication.getInstance(), text, Toast.LENGTH_LONG).show()
    }
}
