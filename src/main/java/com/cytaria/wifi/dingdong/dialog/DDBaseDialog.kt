package com.cytaria.wifi.dingdong.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.cytaria.wifi.dingdong.R

/** The app's dialogs: a title, a text, "取消" that closes and a confirm button that calls onSure. */
open class DDBaseDialog(activity: Activity, title: String, content: String, sureText: String, theme: Int = R.style.DialogTheme) :
    Dialog(activity, theme) {
    init {
        // Must come first; the findViewById calls below need this layout.
        setContentView(R.layout.dialog_dd)
        findViewById<TextView>(R.id.tv_dialog_title).text = title
        findViewById<TextView>(R.id.tv_dialog_content).text = content
        findViewById<TextView>(R.id.tv_dialog_sure).text = sureText
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener { onSure() }
    }

    /** What confirming does once the dialog is closed. */
    protected var sureAction: (() -> Unit)? = null

    /**
     * An override that skips super keeps the dialog open and ignores sureAction.
     */
    open fun onSure() {
        dismiss()
        sureAction?.invoke()
    }
}
