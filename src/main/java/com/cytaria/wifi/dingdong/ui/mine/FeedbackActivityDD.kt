/*
 * Checks the form on the client and hands it to the view model. Observing starts in initActivity
 * before the base setup runs, so the observer is in place before any submit. Any value posted to
 * feedbackResult thanks the user and closes the screen.
 */
package com.cytaria.wifi.dingdong.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.bean.DDFeedbackBean
import com.cytaria.wifi.dingdong.ui.base.DDBaseVMActivity
import com.cytaria.wifi.dingdong.util.StatusBarUtil
import com.cytaria.wifi.dingdong.util.ToastUtils
import com.cytaria.wifi.dingdong.viewmodel.FeedbackViewModelDD

/** Sends the user's feedback to the app's server; the screen closes once the server took it. */
class FeedbackActivityDD : DDBaseVMActivity<FeedbackViewModelDD>() {

    override fun setLayoutId(): Int = R.layout.activity_feedback

    /**
     * getViewModel builds the view model with a repository made on a new DDRemoteDataSource.
     */
    override fun initVM(): FeedbackViewModelDD = getViewModel(this, FeedbackViewModelDD::class)

    override fun startObserve() {
        // Any arriving value closes the screen; the value itself is not read.
        mViewModel.feedbackResult.observe(this, Observer {
            ToastUtils.showShort("感谢您的反馈")
            finish()
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_com_title))
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_common_title).text = "意见反馈"
        findViewById<TextView>(R.id.tv_feedback_submit).setOnClickListener {
            // Trimmed, so a text of only spaces counts as empty.
            val content = findViewById<EditText>(R.id.et_feedback_content).text.toString().trim()
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入反馈内容")
                return@setOnClickListener
            }
            // The contact may be empty; only the content is required.
            val contact = findViewById<EditText>(R.id.et_feedback_contact).text.toString().trim()
            mViewModel.getFeedback(DDFeedbackBean(content, contact))
        }
    }

    override fun initData() {
    }
}
