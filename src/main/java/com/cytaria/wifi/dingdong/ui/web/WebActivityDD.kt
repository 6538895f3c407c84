/*
 * Takes its title and address from the intent extras that WebHelperDD sets and loads the page into
 * the layout's web view.
 */
package com.cytaria.wifi.dingdong.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.ui.base.DDBaseActivity
import com.cytaria.wifi.dingdong.util.StatusBarUtil

/** Shows a page of the app's server, such as the privacy policy. */
class WebActivityDD : DDBaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_com_title))
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }
        // A missing title extra leaves the title blank.
        findViewById<TextView>(R.id.tv_common_title).text = intent.getStringExtra("title")
    }

    override fun initData() {
        // Without a url extra the method returns and the web view stays empty.
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url") ?: return)
    }
}
