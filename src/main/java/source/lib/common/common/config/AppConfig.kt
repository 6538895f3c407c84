package source.lib.common.common.config

import android.content.Context
import com.cytaria.wifi.dingdong.app.DDApplication

/** Whether the app's services are on; switched off when the user cancels the account or revokes consent. */
object AppConfig {
    fun setEnabled(enabled: Boolean) {
        // Stored under "enabled" in "app_config". apply() returns before the write reaches disk.
        DDApplication.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE)
            .edit().putBoolean("enabled", enabled).apply()
    }
}
