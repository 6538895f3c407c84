package com.cytaria.wifi.dingdong.bean

/** A stored configuration: status 1 means it is in force; configValue is a JSON string. */
class DDUpdateBean {
    var configValue: String? = null
    /**
     * Defaults to 0, which means not in force.
     */
    var status: Int = 0
}
