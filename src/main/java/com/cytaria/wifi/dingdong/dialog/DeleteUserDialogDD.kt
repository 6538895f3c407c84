/*
 * Confirming closes the dialog, then calls the listener given to setSureListen; with no listener,
 * confirming only closes it.
 */
package com.cytaria.wifi.dingdong.dialog

import android.app.Activity

/** Revokes the consent to the privacy policy. */
class DeleteUserDialogDD(activity: Activity) :
    DDBaseDialog(activity, "撤销同意", "撤销后将无法继续使用本应用，是否撤销同意隐私政策？", "撤销") {
    fun setSureListen(listen: OnClickListen) {
        sureAction = { listen.onClickSure() }
    }

    interface OnClickListen {
        fun onClickSure()
    }
}
