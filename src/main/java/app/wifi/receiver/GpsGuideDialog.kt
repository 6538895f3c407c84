package app.wifi.receiver

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.cytaria.wifi.dingdong.dialog.DDBaseDialog

/** Asks the user to switch location on, which Wi-Fi scanning needs, and opens the location settings. */
class GpsGuideDialog(activity: Activity, theme: Int) :
    DDBaseDialog(activity, "开启定位服务", "扫描附近WiFi需要开启手机的定位服务", "去开启", theme) {
    init {
        // Set in init; DDBaseDialog.onSure dismisses the dialog first, then opens the system
        // location settings.
        sureAction = { activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
    }
}
