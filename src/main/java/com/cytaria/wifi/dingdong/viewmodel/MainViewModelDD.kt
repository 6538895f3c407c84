/*
 * Runs an update check through the repository and publishes a successful result to observers of
 * updateLiveData. Any other result only shows a short toast saying the app is already on the
 * latest version.
 */
package com.cytaria.wifi.dingdong.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wifi.repo.DDMainRepository
import com.cytaria.wifi.dingdong.bean.DDUpdateBean
import com.cytaria.wifi.dingdong.bean.DDUpdateRequest
import com.cytaria.wifi.dingdong.bean.base.DDResultData
import com.cytaria.wifi.dingdong.util.ToastUtils
import com.cytaria.wifi.dingdong.viewmodel.base.DDBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MainViewModelDD constructor(
    private val repository: DDMainRepository
) : DDBaseViewModel() {

    val updateLiveData = MutableLiveData<DDUpdateBean>()

    fun getMainUpdate(body: DDUpdateRequest): Job = launch {
        // The repository call runs on the IO dispatcher so the network or disk work stays off the
        // caller's thread.
        val data = withContext(Dispatchers.IO) {
            repository.getUpdate(body)
        }
        // Any result other than Success, including failures, is treated as no update being
        // available.
        if (data is DDResultData.Success) {
            updateLiveData.value = data.data
        } else {
            ToastUtils.showShort("您已是最新版本")
        }
    }

}
