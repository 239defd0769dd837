package com.landalia

import android.app.Application
import app.context.AppContextHolder
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager

/**
 * Hands the application to the app-wide holders: the context holder and the foreground/background
 * tracking.
 */
class AppContextInitor private constructor() {
    companion object {
        private val instance = AppContextInitor()

        @JvmStatic
        fun getInstance(): AppContextInitor = instance
    }

    fun init(application: Application) {
        AppContextHolder.setAppContext(application)
        ProcessLifecycleManager.register(application)
    }
}
