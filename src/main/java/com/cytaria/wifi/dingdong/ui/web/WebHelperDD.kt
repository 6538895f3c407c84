package com.cytaria.wifi.dingdong.ui.web

import android.app.Activity
import android.content.Intent
import com.cytaria.wifi.dingdong.R

object WebHelperDD {
    /** Opens the page stored under key on the app's server, with the given title. */
    fun showWeb(activity: Activity, key: String, title: String) {
        // Example: key privacy opens server_url followed by page/privacy.
        activity.startActivity(
            Intent(activity, WebActivityDD::class.java)
                .putExtra("title", title)
                .putExtra("url", activity.getString(R.string.server_url) + "page/" + key)
        )
    }
}
