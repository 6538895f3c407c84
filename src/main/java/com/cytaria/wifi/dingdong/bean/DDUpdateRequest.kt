package com.cytaria.wifi.dingdong.bean

/** Asks the app's server for the configuration stored under configKey. */
class DDUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    /**
     * All fields optional; Gson leaves null ones out of the body.
     */
    var configKey: String? = null
}
