/*
 * Holds the main Wi-Fi screen in fl_main.
 */
package com.cytaria.wifi.dingdong.ui.main

import android.os.Bundle
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.ui.base.DDBaseActivity

/** The launcher activity: it holds the main Wi-Fi screen. */
class MainActivityDD : DDBaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        // Skipped after recreation: the fragment manager restores the existing fragment, and a
        // second replace would build a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_main, WfFragmentDD()).commit()
        }
    }

    override fun initData() {
    }
}
