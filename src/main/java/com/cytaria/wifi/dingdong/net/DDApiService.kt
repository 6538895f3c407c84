/*
 * Retrofit suspend calls against the base address that SYRetrofitClientDD sets; bodies and replies
 * go through its Gson converter.
 */
package com.cytaria.wifi.dingdong.net

import com.cytaria.wifi.dingdong.bean.DDFeedbackBean
import com.cytaria.wifi.dingdong.bean.DDUpdateBean
import com.cytaria.wifi.dingdong.bean.DDUpdateRequest
import com.cytaria.wifi.dingdong.bean.base.DDBaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The calls the app makes to its server. */
interface DDApiService {
    @POST("feedback")
    suspend fun getFeedResult(@Body bean: DDFeedbackBean): DDBaseResponse<String>

    /**
     * The request's configKey picks which stored configuration comes back.
     */
    @POST("config")
    suspend fun getUpdate(@Body request: DDUpdateRequest): DDBaseResponse<DDUpdateBean>
}
