package com.cytaria.wifi.dingdong.ui.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.ui.main.DDFinishActivity
import com.cytaria.wifi.dingdong.util.StatusBarUtil

/**
 * A tool screen: shows its progress for WORK_MS, then does its work, opens the result screen with
 * its from_statu and closes.
 */
abstract class DDToolActivity : DDBaseActivity() {
    /**
     * Main looper, so the delayed work runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    abstract val toolTitle: String

    abstract val fromStatus: Int

    /** What the screen says while it works. */
    abstract fun stateText(): String

    /** Stores the figures that the result screen shows. */
    abstract fun work()

    override fun setLayoutId(): Int = R.layout.activity_tool

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_com_title))
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_common_title).text = toolTitle
        findViewById<TextView>(R.id.tv_tool_state).text = stateText()
    }

    override fun initData() {
        showProgressDialog(R.drawable.anim_loading)
        // Example: with WORK_MS 2000 the result screen opens two seconds after initData.
        handler.postDelayed({
            work()
            dismissProgressDialog()
            // The extra key is from_statu, not from_status.
            startActivity(Intent(this, DDFinishActivity::class.java).putExtra("from_statu", fromStatus))
            finish()
        }, WORK_MS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving early drops the pending work, so work never runs and no result screen opens.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val WORK_MS = 2000L
    }
}
