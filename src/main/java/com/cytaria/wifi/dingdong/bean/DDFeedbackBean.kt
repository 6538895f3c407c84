package com.cytaria.wifi.dingdong.bean

/** A feedback sent to the app's server: the user's text and how to reach them. */
data class DDFeedbackBean(val content: String, val contact: String)
