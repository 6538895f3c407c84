/*
 * Shows the update offer and changes the base dialog only for a must-update version: the cancel
 * button is hidden, back and outside touches cannot close it, and confirming opens the download
 * but leaves the dialog up.
 */
package com.cytaria.wifi.dingdong.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.cytaria.wifi.dingdong.R

/** Offers a newer version; the update button opens its download address. A must-update one cannot be closed. */
class DDUpdateDialog(
    private val activity: Activity,
    versionId: String?,
    versionBody: String?,
    private val downloadUrl: String?,
    mustUpdate: Boolean?
) : DDBaseDialog(activity, "发现新版本 V$versionId", versionBody ?: "", "立即更新") {
    /**
     * A null mustUpdate counts as false.
     */
    private val mustUpdate = mustUpdate == true

    init {
        setCancelable(!this.mustUpdate)
        if (this.mustUpdate) {
            findViewById<TextView>(R.id.tv_dialog_cancel).visibility = View.GONE
        }
    }

    override fun onSure() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        if (!mustUpdate) dismiss()
    }
}
