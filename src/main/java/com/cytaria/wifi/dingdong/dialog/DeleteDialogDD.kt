package com.cytaria.wifi.dingdong.dialog

import android.app.Activity

/** Account cancellation: step 0 asks, step 1 confirms for the last time. */
class DeleteDialogDD(activity: Activity, step: Int) : DDBaseDialog(
    activity,
    if (step == 0) "注销账号" else "确认注销",
    if (step == 0) "注销后将清除您在本应用的全部数据，是否继续？" else "注销后数据无法恢复，确定注销吗？",
    "确定"
) {
    /**
     * Replaces the confirm action; any step but 0 shows the final texts.
     */
    fun setSureListen(listen: OnClickListen) {
        sureAction = { listen.onClickAgree() }
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}
