/*
 * Shows the details of one Wi-Fi network, passed in through the companion's static fields, and
 * lets the user connect to it or leave it. actionStart stores the network info and the listener in
 * the companion before starting the activity, so initData and the click handler read them from
 * there. Tapping the action button registers WiFiConnectReceiver. It then either opens the system
 * Wi-Fi settings, reconnects through a saved configuration, or asks for a password in a dialog and
 * connects with it. The receiver follows network and supplicant broadcasts: it reports CONNECTED
 * or DISCONNECTED to the listener and finishes, or it resets the button after an authentication
 * error according to isNeedPassword.
 */
package com.cytaria.wifi.dingdong.ui.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.ui.base.DDBaseActivity
import com.cytaria.wifi.dingdong.util.StatusBarUtil
import com.cytaria.wifi.dingdong.util.ToastUtils
import com.cytaria.wifi.dingdong.wificore.DDWfInfo
import com.cytaria.wifi.dingdong.dialog.DDWFConnectDialog
import com.cytaria.wifi.dingdong.dialog.DDWFDisconnectDialog

import app.wifi.receiver.WifiConnectListener
import app.wifi.receiver.core.connect.WifiConnector
import app.wifi.receiver.core.connect.WifiUtils

class WfDetailActivityDD : DDBaseActivity() {

    /**
     * Set after an authentication error on a saved network (isNeedPassword 0). Once true, the next
     * tap of the action button opens the system Wi-Fi settings and finishes instead of connecting
     * again.
     */
    private var isClearWifi: Boolean = false


    /**
     * Backing field for receiver. It stays null until the action button is first tapped, which
     * lets unRegisterReceiver skip unregistering when nothing was created.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Lazily creates a single WiFiConnectReceiver using a double-checked lock on the receiver
     * class. Later registerReceiver calls reuse the same instance, and unRegisterReceiver removes
     * that instance.
     */
    private val receiver: BroadcastReceiver?
        get() {
            if (mBroadcastReceiver == null) {
                synchronized(WiFiConnectReceiver::class.java) {
                    if (mBroadcastReceiver == null) {
                        mBroadcastReceiver = WiFiConnectReceiver()
                    }
                }
            }
            return mBroadcastReceiver
        }
    /**
     * 1:密码错误
     * 0:要清除的WiFi
     */
    private var isNeedPassword = -1
    /**
     * 初始化注册广播
     */
    fun registerReceiver(){
        // Supplicant state changes carry the authentication error code, and network state changes
        // carry the DetailedState; WiFiConnectReceiver.onReceive handles both.
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        registerReceiver(receiver, intentFilter)
    }
    
    /**
     * Fills the labels from the companion's mDDWfInfo. When it is null, the text fields receive
     * null, the strength shows "null%", and the button keeps the connect label.
     */
    override fun initData() {
        findViewById<TextView>(R.id.tv_wifi_name).text = mDDWfInfo?.ssid
        findViewById<TextView>(R.id.tv_wifi_strength).text = "${mDDWfInfo?.strength}%"
        findViewById<TextView>(R.id.tv_wifi_encryption_type).text = mDDWfInfo?.security

        // Only a network flagged as connected shows the IP and speed rows. Their values come from
        // the system's current connection info, not from mDDWfInfo.
        if (mDDWfInfo != null && mDDWfInfo!!.isConnected) {
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "断开连接"
            findViewById<LinearLayout>(R.id.ll_wifi_ip).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_wifi_speed).visibility = View.VISIBLE

            val mWifiManager = applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = mWifiManager.connectionInfo
            //获得连接速度
            val speed = wifiInfo.linkSpeed
            // WifiInfo.linkSpeed is in Mbps, so a speed of 72 is shown as "72Mbps".
            findViewById<TextView>(R.id.tv_wifi_most_speed).text = speed.toString() + "Mbps"

            //获得IP
            findViewById<TextView>(R.id.tv_wifi_ip).text = WifiUtils.ipToString(wifiInfo.ipAddress);
        }else{
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "立即连接"
        }


    }


    override fun setLayoutId(): Int {
        // 布局资源
        return R.layout.activity_wf_detail
    }

    /**
     * Last detailed state seen by WiFiConnectReceiver, starting as IDLE; any state not listed in
     * its when block is stored as IDLE.
     */
    var state: NetworkInfo.DetailedState = NetworkInfo.DetailedState.IDLE
    private val TAG = "WifiDetailActivity"

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_com_title))
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            finish()
        }

        // The action depends on checks made in order: whether the network is connected, then
        // whether isClearWifi was set by a failed saved-network attempt, then whether a saved
        // configuration with the same SSID exists.
        findViewById<TextView>(R.id.tv_connect_or_disconnect).setOnClickListener {
            if (mDDWfInfo != null) {
                // Registering before any branch puts the receiver in place before connect or
                // connectWithPassword starts producing broadcasts.
                registerReceiver()

                // For a connected network, confirming the dialog only opens the system Wi-Fi
                // settings. The disconnect itself is seen later by the receiver's DISCONNECTED
                // case, which closes this screen.
                if (mDDWfInfo != null && mDDWfInfo!!.isConnected) {
                    val disconnectDialog = DDWFDisconnectDialog(this)
                    disconnectDialog.setOnSelectButtonListener(object : DDWFDisconnectDialog.OnSelectButtonListener {
                        override fun sure() {
                            //跳转系统WiFi设置
                            val wifiSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                            startActivity(wifiSettingsIntent)
                        }
                    })
                    disconnectDialog.show()

                } else {

                    if (isClearWifi) {
                        val wifiSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        startActivity(wifiSettingsIntent)
                        finish()
                    } else {
                        //判断是否连接过当前wifi
                        val mWifiManager = applicationContext
                            .getSystemService(Context.WIFI_SERVICE) as WifiManager
                        // configuredNetworks may return null; it is treated as empty, so the loop
                        // finds nothing and the password dialog is shown.
                        val mWifiConfiguration = mWifiManager.configuredNetworks ?: emptyList()

                        for (i in mWifiConfiguration.indices) {
                            val cfg = mWifiConfiguration[i]
                            // Saved SSIDs are stored wrapped in double quotes, so the quotes are
                            // removed before comparing with the bare SSID; for example "\"Home\""
                            // becomes "Home".
                            if (cfg.SSID?.replace("\"", "") == mDDWfInfo?.ssid) {
                                // The button stays disabled while connecting. Only the supplicant
                                // error branch enables it again; on success the screen finishes
                                // instead.
                                findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = false
                                findViewById<TextView>(R.id.tv_connect_or_disconnect).setText( "连接中...")
                                // Marks this attempt as using a saved configuration, so an
                                // authentication error is reported as a stale record rather than a
                                // wrong password.
                                isNeedPassword = 0
                                WifiConnector.getInstance()
                                    .connect(mDDWfInfo?.ssid, mDDWfInfo?.bssid)
                                // Returns on the first match, so only one connect call is made and
                                // the password dialog is skipped.
                                return@setOnClickListener
                            }
                        }

                        //未连接过当前wifi
                        val dialog = DDWFConnectDialog(this, mDDWfInfo?.ssid ?: "")
                        // The dialog receives the SSID, or an empty string when it is null, and
                        // hands back the entered password through sure.
                        dialog.setOnSelectButtonListener(object : DDWFConnectDialog.OnSelectButtonListener {
                            override fun sure(password: String) {
                                // Setting 1 before connecting means a later ERROR_AUTHENTICATING
                                // is shown as a wrong password, and the connect label is restored.
                                isNeedPassword = 1
                                findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = false
                                findViewById<TextView>(R.id.tv_connect_or_disconnect).setText("连接中...")
                                WifiConnector.getInstance()
                                    .connectWithPassword(mDDWfInfo?.ssid, mDDWfInfo?.bssid, password)
                            }
                        })
                        dialog.show()
                    }
                }
            }
        }

    }

    /**
     * 广播接收器
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        /**
         * Reacts only to the two actions added in registerReceiver; any other intent passes
         * through both checks without effect.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                // Exceptions are caught and printed, including a failed cast of the extra to
                // NetworkInfo, so a bad broadcast does not end the activity.
                try {
                    // 获取当前连接的Wifi
                    if (intent.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val networkInfo = intent
                            .getParcelableExtra<Parcelable>(WifiManager.EXTRA_NETWORK_INFO)

                        val wifistate = (networkInfo as NetworkInfo).detailedState       //获取当前Wifi连接状态

                        Log.e(TAG, "" + wifistate.toString())
                        when (wifistate) {
                            NetworkInfo.DetailedState.IDLE -> {
                                //空闲状态
                                state = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.SCANNING -> {
                                //正在扫描
                                state = NetworkInfo.DetailedState.SCANNING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTING -> {
                                //正在断开连接
                                state = NetworkInfo.DetailedState.DISCONNECTING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTED -> {
                                //已经断开连接
                                state = NetworkInfo.DetailedState.DISCONNECTED
                                Log.e(TAG, "DISCONNECTED")
                                // Finishes only when the shown network was marked connected, which
                                // is the disconnect path. A DISCONNECTED broadcast during a fresh
                                // connect attempt leaves the screen open.
                                if (mDDWfInfo != null && mDDWfInfo!!.isConnected) {
                                    //当前为已连接状态则通知断开并关闭页面
                                    listener?.connectChange("DISCONNECTED")
                                    finish()
                                }
                            }
                            NetworkInfo.DetailedState.FAILED -> {
                                //无法连接
                                state = NetworkInfo.DetailedState.FAILED
                                Log.e(TAG, "FAILED")
                            }
                            NetworkInfo.DetailedState.BLOCKED -> {
                                //网络访问被阻止
                                state = NetworkInfo.DetailedState.BLOCKED
                                Log.e(TAG, "BLOCKED")
                            }
                            NetworkInfo.DetailedState.CONNECTING -> {
                                //正在连接
                                state = NetworkInfo.DetailedState.CONNECTING
                                Log.e(TAG, "CONNECTING")
                            }
                            NetworkInfo.DetailedState.AUTHENTICATING -> {
                                //正在验证
                                state = NetworkInfo.DetailedState.AUTHENTICATING
                                Log.e(TAG, "AUTHENTICATING")
                            }
                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> {
                                //正在获取IP地址
                                state = NetworkInfo.DetailedState.OBTAINING_IPADDR
                                Log.e(TAG, "OBTAINING_IPADDR： 额外信息：" + networkInfo.extraInfo)
                            }
                            NetworkInfo.DetailedState.CONNECTED -> {
                                //连接成功
                                state = NetworkInfo.DetailedState.CONNECTED
                                Log.e(TAG, "CONNECTED")
                                 //获取当前wifi ssid
                                val ssid = WifiUtils.getCurrentSsid()
                                // Reports success only for a network that was not connected when
                                // the screen opened, and only when the current SSID, with quotes
                                // removed, matches it. A broadcast about another network leaves
                                // the screen open.
                                if (mDDWfInfo!=null&&!mDDWfInfo!!.isConnected) {
                                    if(ssid.replace("\"","")==mDDWfInfo?.ssid) {
                                        listener?.connectChange("CONNECTED")
                                        ToastUtils.showShort( "连接成功")
                                        finish()
                                    }
                                }

                            }
                            NetworkInfo.DetailedState.SUSPENDED -> {
                                //已挂起
                                state = NetworkInfo.DetailedState.SUSPENDED
                                Log.e(TAG, "SUSPENDED")
                            }
                            else -> {
                                // Any other DetailedState value is recorded as IDLE.
                                state = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "Default")
                            }
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (intent?.getAction() == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                // The fallback -1 never equals ERROR_AUTHENTICATING, so supplicant broadcasts
                // without the error extra are ignored.
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING)
                {// 密码不正确或连接一个已删除或无效的WiFi热点
                    // While isNeedPassword is still -1, before any connect attempt, neither branch
                    // runs.
                    when (isNeedPassword) {
                        0 -> {
                            ToastUtils.showShort( "该WiFi保留错误的记录,请前往系统设置页面清除")
                            // With this flag set, the re-enabled button sends the user to the
                            // system settings on the next tap.
                            isClearWifi = true
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).setText( "清除错误的WiFi记录")
                        }
                        1 -> {
                            //密码错误
                            ToastUtils.showShort( "密码错误")
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).setText( "立即连接")
                        }
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration made on the first button tap.
        unRegisterReceiver()
    }

    private fun unRegisterReceiver() {
        if (mBroadcastReceiver != null) {
            try {
                // Any exception from unregistering is ignored, so onDestroy always completes.
                unregisterReceiver(mBroadcastReceiver)

            } catch (e: Exception) {
            }

        }
    }
    /**
     * These fields are static, so they outlive the activity and are overwritten by each
     * actionStart call.
     */
    companion object{

        var mDDWfInfo: DDWfInfo? = null
        var listener: WifiConnectListener?=null

        /**
         * Opening this screen through actionStart supplies its data, because initData and the
         * click handler read the network only from mDDWfInfo. A plain intent would show whatever
         * value was stored last, or null.
         */
        fun actionStart(activity: Activity,info: DDWfInfo,listener: WifiConnectListener?){
            Companion.mDDWfInfo=info
            this.listener=listener
            activity.startActivity(Intent(activity, WfDetailActivityDD::class.java))
        }



    }
}
