/*
 * Starts crash reporting through CrashReporter when initCrash is called; the mount hooks only call
 * the interface defaults.
 */
package com.landalia.impl_backstage_task.impl

import app.crash.CrashReporter
import com.landalia.api_backstage_task.api.ICrashInitApi

class CrashInitImpl: ICrashInitApi {
    override fun initCrash() {
        CrashReporter.initCrashReporter()
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }
}
