/*
 * Registers one lifecycle listener on the Application that appends each activity to a list when it
 * is created and removes it when it is destroyed. Created, resumed and destroyed events are then
 * passed on to an optional callback. The list holds only activities created after register runs.
 * Each further call to register adds another listener, so every activity is then added once per
 * call.
 */
package com.quanoto.idnice.infra.base.ui.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps every created activity of the app, oldest first, and forwards the lifecycle callbacks to a
 * CustomCallback.
 */
object ActivityStackManager {
    private val stack = mutableListOf<Activity>()

    /**
     * The empty default bodies let an implementer override only the events it needs.
     */
    interface CustomCallback {
        fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        fun onActivityResumed(activity: Activity) {}
        fun onActivityDestroyed(activity: Activity) {}
    }

    fun register(application: Application, callback: CustomCallback? = null) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The activity is added before the callback runs, so the callback already finds it
                // in the stack.
                stack.add(activity)
                callback?.onActivityCreated(activity, savedInstanceState)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                callback?.onActivityResumed(activity)
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // remove drops the first equal entry, so an activity is removed once for each
                // listener that added it.
                stack.remove(activity)
                callback?.onActivityDestroyed(activity)
            }
        })
    }

    /**
     * This is the live list itself, so it keeps changing as activities are created and destroyed.
     */
    fun getStack(): List<Activity> = stack

    fun getStackActivityCount(): Int = stack.size
}
