/*
 * Drives a settings screen. Click handlers registered in initView open pages, web documents and
 * dialogs, and an observer registered in startObserve answers update checks. An update check
 * starts from a click on rl_update, which builds a DDUpdateRequest for the view model; the result
 * comes back through updateLiveData, where it is parsed and compared with the installed version
 * name. Both exit flows, the two-step account cancellation and the agreement revocation, end by
 * posting mGoUnlockTask to the shared main-looper handler after 3000 ms. The dialog fields are
 * created on first use and reused on later clicks.
 */
package com.cytaria.wifi.dingdong.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.Toast

import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.bean.DDUpdateBean
import com.cytaria.wifi.dingdong.bean.DDUpdateInfoBean
import com.cytaria.wifi.dingdong.bean.DDUpdateRequest
import com.cytaria.wifi.dingdong.dialog.DDUpdateDialog
import com.cytaria.wifi.dingdong.dialog.DeleteDialogDD
import com.cytaria.wifi.dingdong.dialog.DeleteUserDialogDD
import com.cytaria.wifi.dingdong.ui.base.DDBaseVMActivity
import com.cytaria.wifi.dingdong.ui.web.WebHelperDD
import com.cytaria.wifi.dingdong.util.ActivityUtil
import com.cytaria.wifi.dingdong.util.DDAppSizeUtils
import com.cytaria.wifi.dingdong.util.DDAppUtils
import com.cytaria.wifi.dingdong.util.DDChannelUtil
import com.cytaria.wifi.dingdong.util.DDMmkvUtil
import com.cytaria.wifi.dingdong.util.RxUtils
import com.cytaria.wifi.dingdong.util.StatusBarUtil
import com.cytaria.wifi.dingdong.util.ToastUtils
import com.cytaria.wifi.dingdong.viewmodel.MainViewModelDD
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_mine.*
import org.jetbrains.anko.startActivity

import source.lib.common.common.config.AppConfig
import source.lib.common.common.config.DDSourceConfig

class MineActivityDD : DDBaseVMActivity<MainViewModelDD>() {

    /**
     * Created on the first click of rl_delete_user and kept for later clicks; its listener is set
     * again on every click.
     */
    private var deleteUserDialog: DeleteUserDialogDD? = null
    private var unRegistAccountDialog: DeleteDialogDD? = null
    /**
     * Final cancellation step, reached only through showUnRegistAccountTwo after the first
     * dialog's agree callback.
     */
    private var unRegistAccountDialogTwo : DeleteDialogDD? = null

    override fun setLayoutId(): Int = R.layout.activity_mine

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this,"setting")
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)
        tv_title.text = "设置"
        iv_back.setOnClickListener {
            finish()
        }
        tv_version.text = "V ${DDAppUtils.getAppVersionName()}"
        RxUtils.doubleClick(rl_about, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MineActivityDD,"gywm")
                //跳转到关于我们界面
                startActivity<AboutUsActivityDD>()
            }
        })
        RxUtils.doubleClick(rl_ys, object : RxUtils.OnEvent {
            override fun onEventClick() {
                //隐私政策
                WebHelperDD.showWeb(this@MineActivityDD, "privacy_agreement", "隐私政策")
            }
        })
        RxUtils.doubleClick(rl_user, object : RxUtils.OnEvent {
            override fun onEventClick() {
                //用户协议
                WebHelperDD.showWeb(this@MineActivityDD, "user_agreement", "用户协议")
            }
        })
        RxUtils.doubleClick(rl_fb, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MineActivityDD,"yjfk")
                //跳转到反馈界面
                startActivity<FeedbackActivityDD>()
            }
        })
        RxUtils.doubleClick(iv_back, object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        // The request carries two fixed values and the channel read on each click. Nothing is
        // returned here: the answer arrives later through updateLiveData, which startObserve
        // handles.
        RxUtils.doubleClick(rl_update, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MineActivityDD,"jcgx")
                //升级版本
                val request = DDUpdateRequest()
                request.appSource = "ddwf"
                request.channelName = DDChannelUtil.getChannel(this@MineActivityDD)
                request.configKey = "version_message_info"
                mViewModel.getMainUpdate(request)
            }
        })
        RxUtils.doubleClick(rl_sdk, object : RxUtils.OnEvent {
            override fun onEventClick() {
                //第三方sdk列表
                WebHelperDD.showWeb(this@MineActivityDD, "sdk_list_agreement", "第三方SDK列表")
            }
        })

        RxUtils.doubleClick(rl_detailed, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelperDD.showWeb(this@MineActivityDD, "detailed_list_agreement", "收集个人信息明示清单")
            }
        })

        RxUtils.doubleClick(rl_delete, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (unRegistAccountDialog == null) {
                    // Mode 0 is the first step of cancellation. Mode 1, in showUnRegistAccountTwo,
                    // is the final confirmation.
                    unRegistAccountDialog = DeleteDialogDD(this@MineActivityDD, 0)
                }
                // The listener is set again on every click, so the reused dialog always holds the
                // current one. Agreeing does not exit the app; it only opens the second
                // confirmation step.
                unRegistAccountDialog?.setSureListen(object : DeleteDialogDD.OnClickListen {
                    override fun onClickAgree() {
                        //同意协议
                        showUnRegistAccountTwo()
                    }
                })

                unRegistAccountDialog?.show()
            }
        })

        RxUtils.doubleClick(rl_delete_user, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (deleteUserDialog == null) {
                    deleteUserDialog = DeleteUserDialogDD(this@MineActivityDD)
                }
                deleteUserDialog?.setSureListen(object : DeleteUserDialogDD.OnClickListen {
                    override fun onClickSure() {
                        //同意协议
                        Toast.makeText(
                            this@MineActivityDD,
                            "已撤销协议，3s后将自动退出应用",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The exit runs 3000 ms later, so the toast stays visible first. The task
                        // runs on the main looper.
                        mHandler.postDelayed(mGoUnlockTask, 3000)
                    }

                })
                deleteUserDialog?.show()
            }
        })

        val cbSwitch = findViewById<CheckBox>(R.id.cb_switch)
        cbSwitch.isChecked = DDSourceConfig.getInstance().getSwitchState()
        // isChecked is restored before the listener is attached, so loading the saved state does
        // not write it back. Each later toggle is saved at once.
        cbSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            DDSourceConfig.getInstance().setSwitchState(isChecked)
        }

    }

    /**
     * Opens the mode 1 dialog, reusing it once created. Only its agree callback schedules the
     * exit, the same way revocation does.
     */
    fun showUnRegistAccountTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteDialogDD(this, 1)
        }
        unRegistAccountDialogTwo?.setSureListen(object : DeleteDialogDD.OnClickListen {
            override fun onClickAgree() {
                //同意协议
                Toast.makeText(this@MineActivityDD, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()
                mHandler.postDelayed(mGoUnlockTask, 3000)
            }

        })
        unRegistAccountDialogTwo?.show()
    }

    /**
     * Bound to the main looper, so the delayed exit task runs on the UI thread no matter where it
     * was posted.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    // Resets the stored permission state and closes every open activity
    private val mGoUnlockTask = Runnable {
        // If both exit flows post the task within 3 s, two copies are pending. The first run
        // clears the second, so the reset and the finishing happen only once. It also drops
        // anything else pending on this handler.
        mHandler.removeCallbacksAndMessages(null)
        // The stored permission state and the config flag are reset before the activities are
        // closed, so they are already changed when the app next starts.
        DDMmkvUtil.set("permission",0)
        AppConfig.setEnabled(false)
        ActivityUtil.getInstance().finishAllActivity()
    }

    /**
     * Replaced by a new dialog each time an update result shows a newer version, unlike the
     * deletion dialogs, which are reused.
     */
    private var versionDialogDD: DDUpdateDialog? = null
    override fun initVM(): MainViewModelDD =
        getViewModel(this, MainViewModelDD::class)

    override fun initData() {
    }

    override fun startObserve() {
        mViewModel?.updateLiveData?.observe(this, Observer<DDUpdateBean> { t ->
            val information = Gson().fromJson(t.configValue, DDUpdateInfoBean::class.java)
            // Only status 1 can lead to the update dialog. Any other status shows the
            // already-latest toast without looking at the parsed information.
            if (t.status == 1) {
                // When parsing gives no object or no versionId, this branch does nothing: no
                // dialog and no toast.
                if (information == null || information.versionId == null) {

                } else {
                    // The decision rests only on isUpdate comparing the installed version name
                    // with the remote versionId. The dialog fields below are read only when it
                    // returns true.
                    if (DDAppSizeUtils.isUpdate(
                            DDAppUtils.getAppVersionName(),
                            information.versionId!!
                        )
                    ) {
                        versionDialogDD = DDUpdateDialog(
                            this,
                            information.versionId!!,
                            information.versionBody!!,
                            information.downloadUrl!!,
                            information.mustUpdate!!
                        )
                        versionDialogDD?.show()
                    } else {
                        // Shown both when the remote version is not newer and when the status is
                        // not 1, so these two cases look the same to the user.
                        ToastUtils.showShort("您已是最新版本")
                    }
                }
            } else {
                ToastUtils.showShort("您已是最新版本")
            }
        })
    }


}
