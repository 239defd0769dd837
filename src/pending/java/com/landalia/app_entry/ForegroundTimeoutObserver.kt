/*
 * Fires the timeout handler when the app returns to the foreground at least 180,000 ms after the
 * last background time recorded by the process lifecycle manager.
 */
package com.landalia.app_entry

import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager
import processstate.ProcessStateCallback
import timeout.ForegroundTimeoutHandler

/**
 * 应用回到前台时，若距上次进入后台已超过设定时长则执行超时处理
 */
class ForegroundTimeoutObserver : ProcessStateCallback() {

    /** 超时时长，单位毫秒 */
    private val foregroundTimeoutMillis = 180_000L


    override fun onForeground() {
        val lastBackgroundTime = ProcessLifecycleManager.getLastBackgroundTime()
        // Zero or below means no background time is known, so no check is made.
        if (lastBackgroundTime > 0) {
            val currentTime = System.currentTimeMillis()
            // The test is inclusive: leaving at 1,000,000 ms and returning at 1,180,000 ms fires
            // the handler.
            if (currentTime - lastBackgroundTime >= foregroundTimeoutMillis) {
                ForegroundTimeoutHandler.getInstance().onTimeout()
            }
        }
    }
}
