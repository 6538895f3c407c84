/*
 * Builds an about screen with a top bar padded for the status bar, dark status icons, a fixed
 * title, the app version shown with a "V" prefix, and a back image that closes it.
 */
package com.cytaria.wifi.dingdong.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.ui.base.DDBaseActivity
import com.cytaria.wifi.dingdong.util.DDAppUtils
import com.cytaria.wifi.dingdong.util.StatusBarUtil

class AboutUsActivityDD : DDBaseActivity(){
    override fun setLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initData() {
        // Pads the top bar so its content sits below the status bar.
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "关于我们"

        val tvVersion = findViewById<TextView>(R.id.tv_version)
        // A version name of 1.2.0, for example, displays as V1.2.0.
        tvVersion.text = "V"+ DDAppUtils.getAppVersionName();
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
