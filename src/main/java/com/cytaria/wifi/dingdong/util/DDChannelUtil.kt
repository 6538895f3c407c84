/*
 * Reads the channel from the application's meta-data; a missing meta-data bundle or key gives an
 * empty string.
 */
package com.cytaria.wifi.dingdong.util

import android.app.Activity
import android.content.pm.PackageManager

object DDChannelUtil {
    /** The distribution channel, the manifest's UMENG_CHANNEL meta-data. */
    fun getChannel(activity: Activity): String {
        val info = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
