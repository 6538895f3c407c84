/*
 * Tracks activities from creation to destruction through lifecycle callbacks, so the list holds
 * the activities not yet destroyed, in creation order.
 */
package com.cytaria.wifi.dingdong.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps every open activity (the application registers it) so that all can be closed at once. */
object ActivityUtil : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    fun getInstance() = this

    fun finishAllActivity() {
        // Walks a copy, because finishing can lead to onActivityDestroyed removing entries while
        // the list is being walked.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
