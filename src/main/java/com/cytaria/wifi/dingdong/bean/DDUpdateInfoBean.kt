package com.cytaria.wifi.dingdong.bean

/** The version information that DDUpdateBean.configValue holds as JSON. */
class DDUpdateInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    /**
     * Nullable; only true makes DDUpdateDialog mandatory.
     */
    var mustUpdate: Boolean? = null
}
