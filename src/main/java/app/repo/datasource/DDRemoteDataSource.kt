/*
 * Turns feedback and update-status server calls into DDResultData values. Each public wrapper
 * passes its request method to safeApiCall. Each request method builds a new SYRetrofitClientDD(1)
 * per call and maps code 200 to Success with the response data. Any other code becomes an Error
 * holding an IOException with the server message.
 */
package app.repo.datasource

import com.cytaria.wifi.dingdong.bean.DDFeedbackBean
import com.cytaria.wifi.dingdong.bean.DDUpdateBean
import com.cytaria.wifi.dingdong.bean.DDUpdateRequest
import com.cytaria.wifi.dingdong.bean.base.DDResultData
import com.cytaria.wifi.dingdong.net.SYRetrofitClientDD
import com.cytaria.wifi.dingdong.util.safeApiCall
import java.io.IOException

/**
 *负责管理远程数据源。
 */
class DDRemoteDataSource constructor(){

    suspend fun requestFeedback(bean: DDFeedbackBean): DDResultData<String> {
        val response = SYRetrofitClientDD(1).service.getFeedResult(bean)
        // Only 200 counts as success; a 500 with message "busy" yields "Failed to get
        // feedbackbusy", with no separator.
        if (response.code == 200) {
            return DDResultData.Success(response.data)
        } else {
            return DDResultData.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    suspend fun feedback(bean: DDFeedbackBean): DDResultData<String> {
        return safeApiCall(
            { requestFeedback(bean) }
        )
    }


    // 网络数据换成bean对象
    suspend fun updateStatus(request: DDUpdateRequest): DDResultData<DDUpdateBean> {
        val response = SYRetrofitClientDD(1).service.getUpdate(request)
        if (response.code == 200) {
            return DDResultData.Success(response.data)
        } else {
            // Same rule as requestFeedback, but the text is just "Failed to " plus the message.
            return DDResultData.Error(IOException("Failed to " + response.message))
        }
    }

    suspend fun getUpdateStatus(request: DDUpdateRequest) : DDResultData<DDUpdateBean>{
         return safeApiCall(
             {updateStatus(request)}
         )
    }


}
