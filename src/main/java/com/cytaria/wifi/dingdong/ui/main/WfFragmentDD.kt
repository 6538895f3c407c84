/*
 * Drives the Wi-Fi home screen: one WifiStateListener (DDWFObserver) is registered with
 * WifiStateRegistry and its callbacks fill the list adapter and switch between panels (Wi-Fi off,
 * no location permission, list with connected or disconnected header). showWifiOpen waits 500 ms,
 * reads WifiInfoProvider's connection info, applies it through setConnectInfo and marks which list
 * row is connected. The flags wifiOpen and wifiLoca are set by the observer and gate what
 * setConnectInfo may show, so the observer's state events must arrive before connection info is
 * applied. initView wires the clicks, builds the adapter before registering the observer, and
 * starts an update check on an IO coroutine. An EventBus message refreshes the speed text, which
 * getNetSpeedData reads from SPUtils.
 */
package com.cytaria.wifi.dingdong.ui.main

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.adapter.DDWifiAdapter
import com.cytaria.wifi.dingdong.bean.DDMessageWrap
import com.cytaria.wifi.dingdong.bean.DDUpdateInfoBean
import com.cytaria.wifi.dingdong.bean.DDUpdateRequest
import com.cytaria.wifi.dingdong.dialog.DDUpdateDialog
import com.cytaria.wifi.dingdong.net.SYRetrofitClientDD
import com.cytaria.wifi.dingdong.ui.base.DDBaseFragment
import com.cytaria.wifi.dingdong.ui.mine.MineActivityDD
import com.cytaria.wifi.dingdong.ui.netspeed.NetSpeedActivityDD
import com.cytaria.wifi.dingdong.ui.tool.PhoneCoolingActivityDD
import com.cytaria.wifi.dingdong.util.DDAppSizeUtils
import com.cytaria.wifi.dingdong.util.DDAppUtils
import com.cytaria.wifi.dingdong.util.DDChannelUtil
import com.cytaria.wifi.dingdong.util.RxUtils
import com.cytaria.wifi.dingdong.util.SPUtils
import com.cytaria.wifi.dingdong.util.StatusBarUtil
import com.cytaria.wifi.dingdong.util.ToastUtils
import com.cytaria.wifi.dingdong.wificore.DDWfInfo
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import java.util.Date
import app.wifi.receiver.GpsGuideDialog
import app.wifi.receiver.WifiConnectInfo
import app.wifi.receiver.WifiConnectListener
import app.wifi.receiver.WifiInfoProvider
import app.wifi.receiver.WifiStateListener
import app.wifi.receiver.WifiStateMonitor
import app.wifi.receiver.WifiStateRegistry
import app.wifi.receiver.WifiSwitchListener

/**
 * Implements WifiConnectListener and passes itself to DDWifiAdapter and WfDetailActivityDD, so
 * those screens can report a connection change back through connectChange.
 */
class WfFragmentDD : DDBaseFragment(), WifiConnectListener {

    /**
     * Null until initView creates it, which happens before the observer is registered because
     * onWiFiListChange dereferences it with !!.
     */
    var adapterDD: DDWifiAdapter? = null

    /**
     * Built lazily by showGpsGuideDialog and kept for reuse; dismissed by the observer when GPS
     * turns on.
     */
    private var mDDGpsGuideDialog: GpsGuideDialog? = null

    val PROTECT = 2

    /**
     * Last Wi-Fi on/off state reported to the observer; while false, setConnectInfo returns at
     * once, so the closed-Wi-Fi panel is not replaced by a connected or disconnected header.
     */
    var wifiOpen: Boolean = false

    private var updateJob: Job? = null

    /**
     * Starts true, goes false when the location permission is denied and back to true once it is
     * granted; while false, setConnectInfo ends by showing the no-location panel over the list.
     */
    var wifiLoca = true

    /**
     * Assigned on the main thread inside updateVersion when a newer version is found.
     */
    private var versionDialogDD: DDUpdateDialog? = null

    override fun setLayoutResId(): Int {
        return R.layout.wf_fragment_dd
    }

    /**
     * A single listener instance, registered again on every getWifiList call as well as in
     * initView.
     */
    private val DDWFObserver = object : WifiStateListener {
        override fun onGpsPermissionDeny() {
            showGpsGuideDialog()
        }

        // Only the switch to enabled closes the guide dialog; turning GPS off leaves it as it is.
        override fun onGpsStateChange(enable: Boolean) {
            if (enable) {
                if (mDDGpsGuideDialog != null && mDDGpsGuideDialog!!.isShowing) {
                    mDDGpsGuideDialog!!.dismiss()
                }
            }
        }

        // A null or empty list returns before anything changes, so the previous list and header
        // stay on screen. The adapter is updated before the view check, so its data is refreshed
        // even with no view. The first entry drives the header: its ssid, its strength as a
        // percent (72 becomes "72%") and its signalLevel, which picks one of four icons.
        override fun onWiFiListChange(results: MutableList<DDWfInfo>?) {
            if (results.isNullOrEmpty())
                return
            adapterDD!!.data = results
            adapterDD!!.notifyDataSetChanged()
            // view is null-checked through the safe call, so this also returns once the view is
            // destroyed.
            if (view?.findViewById<TextView>(R.id.tv_wifi_strength) == null)
                return
            requireView().findViewById<TextView>(R.id.tv_wifi_name).text = results[0].ssid
            requireView().findViewById<TextView>(R.id.tv_wifi_strength).text =
                results[0].strength.toString() + "%"
            // Levels other than 1 to 4 load no image and leave the previous icon in place.
            when (results[0].signalLevel) {

                1 -> {
                    Glide.with(requireActivity()).load(R.mipmap.wf_wifi_l_bad)
                        .into(requireView().findViewById(R.id.iv_wifi_now))
                }
                2 -> {
                    Glide.with(requireActivity()).load(R.mipmap.wf_wifi_l_mid)
                        .into(requireView().findViewById(R.id.iv_wifi_now))
                }
                3 -> {
                    Glide.with(requireActivity()).load(R.mipmap.wf_wifi_l_good)
                        .into(requireView().findViewById(R.id.iv_wifi_now))
                }
                4 -> {
                    Glide.with(requireActivity()).load(R.mipmap.wf_wifi_l_best)
                        .into(requireView().findViewById(R.id.iv_wifi_now))
                }
            }
            // Both header targets get new listeners on every list change, so a tap opens the
            // details of the first entry of the latest list.
            requireView().findViewById<ImageView>(R.id.iv_wifi_now).setOnClickListener {
                clickWifi(
                    results.get(0)
                )
            }
            requireView().findViewById<LinearLayout>(R.id.ll_xh).setOnClickListener {
                clickWifi(
                    results.get(0)
                )
            }
        }

        // The flag is stored first because setConnectInfo, reached later through showWifiOpen,
        // reads it.
        override fun onWifiStateChange(enable: Boolean) {
            wifiOpen = enable
            if (enable) {
                showWifiOpen()
            } else {
                showWifiClose()
            }
        }

        // The flag is cleared even when the view is gone, so a later setConnectInfo still shows
        // the no-location panel. Header taps are pointed at the placeholder entry from
        // clickWifiNull, since no real scan result is available.
        override fun onLocationPermissionDeny() {
            wifiLoca = false
            if (view?.findViewById<LinearLayout>(R.id.ll_wifi_list) == null)
                return
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_xh).setOnClickListener {
                clickWifiNull()
            }
            requireView().findViewById<ImageView>(R.id.iv_wifi_now).setOnClickListener {
                clickWifiNull()
            }
            requireView().findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener {
                // Asks for fine location; on grant the flag is restored and the observer
                // re-registered to rescan, and on denial only a toast is shown.
                SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(
                        "android.permission.ACCESS_FINE_LOCATION"
                    ),
                    object : CheckRequestPermissionsListener {
                        override fun onAllPermissionOk(permissions: Array<Permission?>?) {
                            wifiLoca = true
                            getWifiList()
                        }

                        override fun onPermissionDenied(permissions: Array<Permission?>?) {
                            toSetting()
                        }
                    }
                )
            }
        }
    }

    /**
     * Passes this fragment as the connect listener, which lets the detail screen call
     * connectChange.
     */
    private fun clickWifi(info: DDWfInfo) {
        WfDetailActivityDD.actionStart(requireActivity(), info, this)
    }

    /**
     * Builds a fixed placeholder entry whose ssid is the same marker string that setConnectInfo
     * refuses to write into the name field.
     */
    private fun clickWifiNull() {
        var info = DDWfInfo()
        info.ssid = "unknown ssid"
        info.strength = 99
        info.security = "WPA/WPA2"
        info.isConnected = true
        clickWifi(info)
    }

    /**
     * Compares now with the saved "speed_time" in milliseconds: within 5 minutes (300000 ms), with
     * a saved "net_speed" other than -1, the boosted percent is shown, otherwise a default prompt.
     * Example: saved 2 minutes ago with 35 gives text ending in "35%"; saved 6 minutes ago gives
     * the default prompt.
     */
    private fun getNetSpeedData() {
        if (view?.findViewById<TextView>(R.id.tv_add_speed) == null)
            return
        val currentTime = Date().time
        if (!(currentTime - SPUtils.getInstance().getLong("speed_time") < 5 * 60 * 1000)) {
            requireView().findViewById<TextView>(R.id.tv_add_speed).text =
                "当前Wi-Fi可以加速"
        } else {
            // -1 is treated as no saved speed result, which falls back to the default prompt.
            if (SPUtils.getInstance().getInt("net_speed") != -1) {
                requireView().findViewById<TextView>(R.id.tv_add_speed).text =
                    "本次已为您加速" + SPUtils.getInstance().getInt("net_speed").toString() + "%"
            } else {
                requireView().findViewById<TextView>(R.id.tv_add_speed).text = "当前Wi-Fi可以加速"
            }
        }
    }

    /**
     * Reloads by registering the same observer again; called from pull-to-refresh, the refresh
     * icon, a granted location permission and Wi-Fi being switched on.
     */
    fun getWifiList() {
        //获取wifi列表
        WifiStateRegistry.register(context!!, DDWFObserver)
    }

    private fun setConnectInfo(info: WifiConnectInfo) {
        // Returns when the view is gone or lacks the panel, before any other view is touched.
        if (view?.findViewById<RelativeLayout>(R.id.rl_no_wifi) == null)
            return
        // Returns while Wi-Fi is reported off, leaving the panels from showWifiClose untouched.
        if (!wifiOpen)
            return
        // Connected shows the list with the connected header, disconnected shows the list with the
        // disconnect header; in both cases the off and no-location panels are hidden.
        if (info.isConnected) {
            //已链接wifi
            //隐藏没打开wifi页面和没授权地理位置页面
            requireView().findViewById<RelativeLayout>(R.id.rl_no_wifi).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_wifi_disconnect).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_wifi_connected).visibility =
                View.VISIBLE

            // When the provider reports the placeholder marker, the name set by onWiFiListChange
            // is kept.
            if (info.ssid != "unknown ssid")
                requireView().findViewById<TextView>(R.id.tv_wifi_name).text = info.ssid
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_no_wifi).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_wifi_connected).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_wifi_disconnect).visibility =
                View.VISIBLE
        }
        // Runs after either branch, so a missing location permission always overrides the list
        // with the no-location panel and rewires its request button.
        if (!wifiLoca) {
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener {
                SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(
                        "android.permission.ACCESS_FINE_LOCATION"
                    ),
                    object : CheckRequestPermissionsListener {
                        override fun onAllPermissionOk(permissions: Array<Permission?>?) {
                            wifiLoca = true
                            getWifiList()
                        }

                        override fun onPermissionDenied(permissions: Array<Permission?>?) {
                            toSetting()
                        }
                    }
                )
            }
        }
    }

    fun showGpsGuideDialog() {
        // The dialog is built once and reused, and shown only when not already visible, so
        // repeated denials never stack dialogs; nothing is shown once the view is gone.
        if (view == null)
            return
        if (mDDGpsGuideDialog == null) {
            mDDGpsGuideDialog = GpsGuideDialog(requireActivity(), R.style.DialogTheme)
        }
        if (!mDDGpsGuideDialog!!.isShowing) {
            mDDGpsGuideDialog!!.show()
        }
    }

    /**
     * Shows a long toast about the location permission; called whenever the fine location request
     * is denied.
     */
    fun toSetting() {
        ToastUtils.showLong(
            "App需要授予定位权限扫描附近WiFi"
        )
    }

    /**
     * Only the speed text is loaded here; list and panels are set up in initView and the observer.
     */
    override fun initData() {
        getNetSpeedData()
    }

    /**
     * Creates a new WifiStateMonitor on each call, whose callback reloads the list once Wi-Fi
     * reports switched on; called just before Wi-Fi is enabled from the off panel.
     */
    private fun wifiSwitchListener() {
        WifiStateMonitor(context, object : WifiSwitchListener {
            override fun wifiSwitchOpen() {
                getWifiList()
            }
        })
    }

    /**
     * The status is only logged; every change triggers the same delayed refresh through
     * showWifiOpen.
     */
    override fun connectChange(status: String) {
        Log.e("wifi connect status = ", status)
        showWifiOpen()
    }


    /**
     * Needs the inflated view, since every lookup goes through requireView. EventBus registration
     * here is what lets onEvent receive speed updates.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<LinearLayout>(R.id.rl_main_top)
        )

        adapterDD = DDWifiAdapter(requireActivity(), this)
        // Must follow the adapter creation above, because the observer writes into adapterDD with
        // !!.
        WifiStateRegistry.register(context!!, DDWFObserver)
        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).also {
            val layoutManager = LinearLayoutManager(requireContext())
            //设置布局管理器
            it.layoutManager = layoutManager //线性
            it.adapter = adapterDD
        }
        requireView().findViewById<TextView>(R.id.tv_wifi_quick).setOnClickListener {
            startActivity<NowSpeedActivityDD>()
        }
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<MineActivityDD>()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_net_speed).setOnClickListener {
            startActivity<NetSpeedActivityDD>()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_rubbing_net).setOnClickListener {
            startActivity<SafeSpeedActivityDD>()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_phone_cooling).setOnClickListener {
            startActivity<PhoneCoolingActivityDD>()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_battery_opt).setOnClickListener {
            startActivity<PowerSaveActivityDD>()
        }
        // Runs each time the view is set up, so every call starts a fresh update check.
        updateVersion()
        // The refresh indicator is finished immediately after the reload is requested, without
        // waiting for results; load-more does nothing.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getWifiList()
                refreshLayout.finishRefresh()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
        // The list reload waits for the rotation animation to end, so the icon spins once before
        // the rescan is requested.
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_wifi_refresh), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val animation = AnimationUtils.loadAnimation(context, R.anim.rotate_refresh)
                //添加变速器，设置匀速
                animation.interpolator = LinearInterpolator()
                requireView().findViewById<ImageView>(R.id.iv_wifi_refresh).startAnimation(animation)
                //添加动画监听器
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(p0: Animation?) {
                        Log.e("wifi list ", "animation end")
                        getWifiList()
                    }
                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Delivered on the main thread so it can touch views; only "update_net_speed" is handled and
     * any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: DDMessageWrap) {
        when (msg.message) {
            "update_net_speed" -> {
                getNetSpeedData()
                return
            }
        }
    }



    /**
     * Presence of the connected header doubles as the view null-check. Shows the off panels and
     * hides the list, headers and no-location panel.
     */
    fun showWifiClose() {
        if ( view?.findViewById<RelativeLayout>(R.id.rl_wifi_connected) == null)
            return
        requireView().findViewById<RelativeLayout>(R.id.rl_wifi_connected).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_wifi_disconnect).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_no_wifi).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
        // Both open buttons do the same thing: start the switch monitor, then request Wi-Fi on
        // through WifiManager; with no context the safe cast yields null and nothing is enabled.
        requireView().findViewById<TextView>(R.id.tv_wifi_open).run {
            RxUtils.doubleClick(this,object : RxUtils.OnEvent{
                override fun onEventClick() {
                    wifiSwitchListener()
                    val wifiManager = this@WfFragmentDD.context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    wifiManager?.isWifiEnabled = true
                }

            })
        }
        requireView().findViewById<TextView>(R.id.tv_wifi_open2).run {
            RxUtils.doubleClick(this,object : RxUtils.OnEvent{
                override fun onEventClick() {

                    wifiSwitchListener()
                    val wifiManager = this@WfFragmentDD.context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    wifiManager?.isWifiEnabled = true
                }
            })
        }
    }

    /**
     * The work is posted to the main looper after 500 ms, so it runs on the main thread whichever
     * thread calls this.
     */
    fun showWifiOpen() {
        val handle = Handler(Looper.getMainLooper())
        handle.postDelayed({
            val connectInfo = WifiInfoProvider.getConnectInfo()
            setConnectInfo(connectInfo)
            // setConnectInfo has already run by this point; only the row marking is skipped when
            // the adapter does not exist yet.
            val adapter = adapterDD ?: return@postDelayed
            // Each row is marked connected only when connected and its ssid equals the current
            // ssid; when not connected, or the ssid is null or empty, every row is cleared.
            for (dataBean in adapter.data) {
                if (!connectInfo.isConnected) {
                    //没连接wifi
                    dataBean.isConnected = false
                } else {
                    //连接了wifi
                    if (connectInfo.ssid.isNullOrEmpty()) {
                        dataBean.isConnected = false
                    } else {
                        // Quotes are stripped before comparing, so a reported "\"Home\"" becomes
                        // Home and matches a row whose ssid is Home.
                        var connectedSsid = connectInfo.ssid!!.replace("\"", "");
                        dataBean.isConnected = connectedSsid == dataBean.ssid
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }, 500)
    }

    /**
     * Fetches an update config for this app source and channel, parses its configValue JSON into
     * DDUpdateInfoBean, and shows an update dialog when the remote version is newer.
     */
    fun updateVersion() {
        val request = DDUpdateRequest()
        request.appSource = "ddwf"
        request.channelName = DDChannelUtil.getChannel(requireActivity())
        request.configKey = "version_message_info"
        // The job is kept in updateJob.
        updateJob = CoroutineScope(Dispatchers.IO).launch {
            // Any exception from the request or from parsing is caught and ignored, so a failed
            // check shows nothing.
            try {
                val result = SYRetrofitClientDD(1).getService()
                    .getUpdate(request)
                try {
                    // Only code 200 with a non-null data object and a non-empty configValue goes
                    // on to parsing.
                    if (result.code == 200 && result.data != null) {
                        if (!result.data.configValue.isNullOrEmpty()) {
                            result.data?.run {
                                var updateInfo = Gson().fromJson(
                                    configValue, DDUpdateInfoBean::class.java
                                )
                                // status here is read from result.data through run; an offer needs
                                // status 1 and a parsed versionId.
                                if (status == 1 && updateInfo != null && updateInfo.versionId != null) {
                                    val versionCode = DDAppUtils.getAppVersionName()
                                    // DDAppSizeUtils.isUpdate compares the installed version name
                                    // with the remote versionId, and the dialog is built only when
                                    // it returns true.
                                    if (DDAppSizeUtils.isUpdate(
                                            versionCode,
                                            updateInfo.versionId!!
                                        )
                                    ) {
                                        // A dialog can only be built and shown on the main thread.
                                        withContext(Dispatchers.Main) {
                                            versionDialogDD = DDUpdateDialog(
                                                this@WfFragmentDD.requireActivity(),
                                                updateInfo.versionId,
                                                updateInfo.versionBody,
                                                updateInfo.downloadUrl,
                                                updateInfo.mustUpdate
                                            )
                                            versionDialogDD!!.show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }
    }

}
