package com.cytaria.wifi.dingdong.bean.base

/** The app's server wraps every reply in this; code 200 is success. */
class DDBaseResponse<T>(val code: Int, val message: String?, val data: T)
