/*
 * Runs a network speed test, shows its live readings, and then moves on to a result screen.
 * initView checks when the last test finished; if that was under five minutes ago, it opens the
 * result screen at once. Otherwise it starts placeholder number animations, starts the view
 * model's test and observes its pages stream. Each event's type decides which readings it updates.
 * The download event, type 6, stores the finish time and, 500 ms later, opens the result screen.
 * The back key is swallowed, and onDestroy drops any pending hand-off.
 */
package com.cytaria.wifi.dingdong.ui.netspeed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.ui.base.DDBaseActivity
import com.cytaria.wifi.dingdong.ui.main.DDFinishActivity
import com.cytaria.wifi.dingdong.util.SPUtils
import com.cytaria.wifi.dingdong.view.NumberAnimTextView
import com.cytaria.wifi.dingdong.view.SpeedTestView
import com.umeng.analytics.MobclickAgent
import java.util.Date
import com.app.core.core.config.SourceConfig
import speed.test.core.net.speed.SizeUtils
import speed.test.core.net.speed.bean.SpeedInfo
import speed.test.core.net.speed.viewmodel.SpeedViewModel

class NetSpeedActivityDD :  DDBaseActivity() {

    var mDDSpeedViewModel: SpeedViewModel? = null
    /**
     * Collects the peak value, the nds value and the download speed; it is created before the
     * observer is registered, so the callbacks' !! finds it set.
     */
    var mDDSpeedInfo: SpeedInfo? = null
    val handler = Handler()

    override fun setLayoutId(): Int {
        return R.layout.activity_dd_netspeed
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return when(event.keyCode){
            // Consuming the back key means it cannot leave the screen while a test runs.
            KeyEvent.KEYCODE_BACK -> true
            else -> {
                super.dispatchKeyEvent(event)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this,"nettest")
        // A test finished within the last five minutes: go straight to the result page
        val elapsed = Date().time - SPUtils.getInstance().getLong("net_time")
        // For example, a test stored 120 000 ms ago gives 120000 < 300000, so the result screen
        // opens instead of a new test.
        if (elapsed<300*1000){
            startActivity(Intent(this,DDFinishActivity::class.java).apply {
                putExtra("from_statu",6)
            })
            // Returning here means no animation, test or observer is started.
            finish()
            return
        }
        // Each placeholder animates between two fixed values until real readings overwrite the
        // text.
        findViewById<NumberAnimTextView>(R.id.tv_nds).startAnim("10","20")
        findViewById<NumberAnimTextView>(R.id.tv_nds).setDuration(2000)
        findViewById<NumberAnimTextView>(R.id.tv_up_speed).startAnim("0.01","5.00")
        findViewById<NumberAnimTextView>(R.id.tv_up_speed).setDuration(2000)
        findViewById<NumberAnimTextView>(R.id.tv_down_speed).startAnim("100","150")
        findViewById<NumberAnimTextView>(R.id.tv_down_speed).setDuration(2000)
        mDDSpeedViewModel = ViewModelProviders.of(this).get(SpeedViewModel::class.java)
        mDDSpeedViewModel!!.startTest()
        mDDSpeedInfo = SpeedInfo()
        // The observer is tied to this activity's lifecycle, and a null event is skipped by
        // it?.apply.
        mDDSpeedViewModel!!.pages.observe(this, Observer {
            it?.apply {
                when (type) {
                    5 -> {
                        // One formatted figure fills both speed labels and is also stored in
                        // SourceConfig as a float, while the gauge and the peak check use the raw
                        // value.
                        val entry = SizeUtils.entryOf(value)
                        findViewById<TextView>(R.id.tv_speed).setText(SizeUtils.formatDouble(entry.value))
                        findViewById<NumberAnimTextView>(R.id.tv_up_speed).setText("" + SizeUtils.formatDouble(entry.value))
                        findViewById<SpeedTestView>(R.id.speedTestView).setCreditValue(value)
                        if (value>mDDSpeedInfo!!.maxValue) {
                            mDDSpeedInfo!!.maxValue = value
                        }
                        SourceConfig.getInstance().speed = SizeUtils.formatDouble(entry.value).toFloat()
                    }
                    3 -> {
                        // A non-positive reading is shown as 0.00 and stored as -1.
                        if (value>0) {
                            findViewById<NumberAnimTextView>(R.id.tv_nds).setText("" + value)
                            mDDSpeedInfo!!.setNdsValue(value)
                        }else{
                            findViewById<NumberAnimTextView>(R.id.tv_nds).setText("0.00")
                            mDDSpeedInfo!!.setNdsValue(-1)
                        }
                    }
                    6 ->{
                        // The measured bytes per second are shown in megabits per second.
                        val mbps = SizeUtils.formatDouble(value * 8 / 1_000_000.0)
                        findViewById<NumberAnimTextView>(R.id.tv_down_speed).setText(mbps)
                        mDDSpeedInfo!!.setDownSpeed(value)
                        // The hand-off runs 500 ms later and does nothing if the activity is
                        // already finishing by then.
                        handler.postDelayed({
                            if (isFinishing){
                                return@postDelayed
                            }
                            // Only a completed test writes this time, which is the value the
                            // five-minute check in initView reads.
                            SPUtils.getInstance().put("net_time",Date().time)
                            startActivity(Intent(this@NetSpeedActivityDD,DDFinishActivity::class.java).apply {
                                putExtra("from_statu",6)
                            })
                            finish()
                        },500)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending hand-off so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Nothing to load here, since all setup happens in initView.
     */
    override fun initData() {
    }

}
