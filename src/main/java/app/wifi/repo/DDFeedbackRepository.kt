/*
 * Sends feedback parameters to the remote data source and hands back the result it gets.
 */
package app.wifi.repo

import com.cytaria.wifi.dingdong.bean.DDFeedbackBean
import com.cytaria.wifi.dingdong.bean.base.DDResultData
import app.repo.datasource.DDRemoteDataSource

class DDFeedbackRepository(
    private val feedbackDDRemoteDataSource: DDRemoteDataSource
) {
    suspend fun feedback(params: DDFeedbackBean): DDResultData<String> {
        // Both branches return the same result, so success and failure both pass through
        // unchanged.
        return when (val result = feedbackDDRemoteDataSource.feedback(params )) {
            is DDResultData.Success -> result
            else -> result
        }
    }
}
