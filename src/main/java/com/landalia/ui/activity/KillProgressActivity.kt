package com.landalia.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.Process
import activitytracker.ActivityTracker

/**
 * Started when the user confirms leaving the app: closes every page and ends the process.
 */
class KillProgressActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.finishAllActivities()
        Process.killProcess(Process.myPid())
    }
}
