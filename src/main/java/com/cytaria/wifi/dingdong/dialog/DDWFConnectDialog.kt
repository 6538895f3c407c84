/*
 * Turns the shared dialog into a password prompt by showing its hidden password field, and hands
 * the typed text to the listener only after the dialog is closed.
 */
package com.cytaria.wifi.dingdong.dialog

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.util.ToastUtils

/** Asks for the password of a network; an empty one is refused and the dialog stays. */
class DDWFConnectDialog(activity: Activity, ssid: String) : DDBaseDialog(activity, ssid, "请输入WiFi密码", "连接") {
    private var listener: OnSelectButtonListener? = null
    /**
     * Property initializers run after the base init has set the layout, so the field can be found
     * here.
     */
    private val password = findViewById<EditText>(R.id.et_dialog_password)

    init {
        password.visibility = View.VISIBLE
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    override fun onSure() {
        val text = password.text.toString()
        if (text.isEmpty()) {
            ToastUtils.showShort("密码不能为空")
            return
        }
        dismiss()
        // With no listener set, the password is dropped once the dialog closes.
        listener?.sure(text)
    }

    interface OnSelectButtonListener {
        fun sure(password: String)
    }
}
