/*
 * Bridges the splash API to LogoActivity by starting it from the application context, passing
 * notifications to it and checking whether it is the tracked current activity.
 */
package com.landalia.impl

import android.content.Intent
import android.os.Bundle

import com.landalia.activity.LogoActivity
import com.fenrano.api_splash.ISplashApi

import app.app.AppBuildInfo
import activitytracker.ActivityTracker

class SplashImpl : ISplashApi {

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun startLogoActivity(reborn: Boolean) {
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required.
        // key_hot_reboot carries the reborn flag.
        val intent: Intent = Intent(AppBuildInfo.application, LogoActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("key_hot_reboot", reborn)
        }
        AppBuildInfo.application.startActivity(intent)
    }

    override fun sendNotification(msg: Bundle, title: String, content: String) {
        LogoActivity.sendNotification(msg, title, content)
    }

    override fun isLogoResume(): Boolean {
        // Compares the class name of the current tracked activity with LogoActivity, and with no
        // current activity the left side is null, so the result is false.
        return ActivityTracker.getCurrentActivity()?.javaClass?.name == LogoActivity::class.java.name
    }
}
