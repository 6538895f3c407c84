package com.cytaria.wifi.dingdong.bean.base

/** The outcome of a call to the app's server. */
sealed class DDResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : DDResultData<T>()
    /**
     * Takes Nothing, so an Error fits any DDResultData<T>.
     */
    data class Error(val exception: Exception) : DDResultData<Nothing>()
}
