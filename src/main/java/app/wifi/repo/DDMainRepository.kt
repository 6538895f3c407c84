/*
 * Asks the remote data source for update status and returns that result to the caller.
 */
package app.wifi.repo

import com.cytaria.wifi.dingdong.bean.DDUpdateBean
import com.cytaria.wifi.dingdong.bean.DDUpdateRequest
import com.cytaria.wifi.dingdong.bean.base.DDResultData
import app.repo.datasource.DDRemoteDataSource

class DDMainRepository(
    private val mainDatasource: DDRemoteDataSource
) {

    suspend fun getUpdate(request: DDUpdateRequest): DDResultData<DDUpdateBean> {
        // Success and every other result are returned unchanged; nothing is mapped or cached here.
        return when (val result = mainDatasource.getUpdateStatus(request)) {
            is DDResultData.Success -> {
                result
            }
            else -> result
        }
    }

}
