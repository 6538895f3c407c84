package com.cytaria.wifi.dingdong.util

import com.cytaria.wifi.dingdong.bean.base.DDResultData
import java.io.IOException

/** Runs a server call; whatever it throws comes back as DDResultData.Error. */
suspend fun <T : Any> safeApiCall(call: suspend () -> DDResultData<T>): DDResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        // Every failure becomes an IOException, and the original exception is kept as its cause.
        DDResultData.Error(IOException("Network error: " + e.message, e))
    }
}
