/*
 * Keeps the switch under switch_state in the source_config preferences, where a missing key reads
 * as true. apply() writes in the background, but a read made straight after already sees the new
 * value.
 */
package source.lib.common.common.config

import android.content.Context
import com.cytaria.wifi.dingdong.app.DDApplication

/** The personalised-recommendation switch, on until the user turns it off. */
object DDSourceConfig {
    private val sp
        get() = DDApplication.getInstance().getSharedPreferences("source_config", Context.MODE_PRIVATE)

    fun getInstance() = this

    fun getSwitchState(): Boolean = sp.getBoolean("switch_state", true)

    fun setSwitchState(state: Boolean) {
        sp.edit().putBoolean("switch_state", state).apply()
    }
}
