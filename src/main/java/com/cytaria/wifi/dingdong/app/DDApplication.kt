/*
 * Sets up app-wide state at process start: the instance that getInstance returns, activity
 * tracking and SoulPermission. getInstance throws if it is called before onCreate has set the
 * lateinit instance.
 */
package com.cytaria.wifi.dingdong.app

import android.app.Application
import com.cytaria.wifi.dingdong.util.ActivityUtil
import com.qw.soul.permission.SoulPermission

class DDApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Every activity is recorded, so ActivityUtil.finishAllActivity can close them all.
        registerActivityLifecycleCallbacks(ActivityUtil.getInstance())
        SoulPermission.init(this)
    }

    companion object {
        private lateinit var instance: DDApplication

        @JvmStatic
        fun getInstance(): DDApplication = instance
    }
}
