/*
 * Reads the installed package's versionName and gives an empty string when the manifest sets none.
 */
package com.cytaria.wifi.dingdong.util

import com.cytaria.wifi.dingdong.app.DDApplication

object DDAppUtils {
    /** The manifest's versionName. */
    fun getAppVersionName(): String {
        val app = DDApplication.getInstance()
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }
}
