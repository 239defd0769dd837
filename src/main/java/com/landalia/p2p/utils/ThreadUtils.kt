/*
 * Thread helpers for main-thread dispatch, sleep that keeps the interrupt status, and background
 * work.
 */
package com.landalia.p2p.utils

import android.os.Handler
import android.os.Looper
import kotlin.concurrent.thread

/**
 * Description:线程工具
 */
object ThreadUtils {

    fun <T> runOnMainThread(value: T, block: (T) -> Unit) {
        val mainLooper = Looper.getMainLooper()
        // Runs inline when already on the main thread, so the block finishes before this returns,
        // unlike in the posted case.
        if (mainLooper.thread == Thread.currentThread()) {
            block.invoke(value)
        } else {
            Handler(mainLooper).post {
                block.invoke(value)
            }
        }
    }

    @JvmStatic
    fun sleep(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so that callers can still see it.
            Thread.currentThread().interrupt()
        }
    }

    fun <T> T.runOnSubThread(block: (T) -> Unit) {
        // Starts a new thread on every call and passes the receiver to the block.
        thread {
            block.invoke(this)
        }
    }
}
