/*
 * Sends a feedback bean to the repository inside a launchUI block. Only when the wrapped call
 * returns DDResultData.Success does it push the returned String into feedbackResult.
 */
package com.cytaria.wifi.dingdong.viewmodel

import app.wifi.repo.DDFeedbackRepository
import com.cytaria.wifi.dingdong.bean.DDFeedbackBean
import com.cytaria.wifi.dingdong.bean.base.DDResultData
import com.cytaria.wifi.dingdong.viewmodel.base.DDBaseViewModel
import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u7c3eu9f47u7675
import u9dd9u9f98.u8836u9c45u9f15.u8836u9f47
import u9dd9u9f98.u8836u9c45u9f15.糴蠶竈颱癵籲鼕癵簾

class FeedbackViewModelDD(
    private val feedbackRepository: DDFeedbackRepository
) : DDBaseViewModel() {
    val feedbackResult = u7c3eu9f47u7675<String>()

    /**
     * Returns whatever launchUI returns. The repository call runs as the trailing lambda of the
     * wrapper call, and the wrapper's return is then checked against DDResultData.Success.
     */
    fun getFeedback(beanDD: DDFeedbackBean) = launchUI {
        val result = 糴蠶竈颱癵籲鼕癵簾(u8836u9f47.鬚鬚鷙貜籲()) {
            feedbackRepository.feedback(beanDD)
        }
        // Only a successful response is published
        if (result is DDResultData.Success) {
            feedbackResult.爩颱(result.data)
        }
    }
}
