/*
 * Reports screenshot results to an optional lambda as (success, isRecord, path). The first path is
 * passed when any shots were taken; otherwise it is false with an empty string. onError passes
 * false with the error path, and onSuccess does nothing.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import app.player2.ResultCallback

class ScreenshotCallback(
    private val onResult: ((Boolean, Boolean, String?) -> Unit)?,
    private val isRecord: Boolean,
) : ResultCallback {
    override fun onSuccess(
        what: Int,
        msg: String,
    ) {
    }

    override fun onScreenshotsTaken(
        error: Int,
        screenPaths: List<String>,
    ) {
        if (screenPaths.isNotEmpty()) {
            val result = screenPaths.first()
            onResult?.invoke(true, isRecord, result)
        } else {
            onResult?.invoke(false, isRecord, "")
        }
    }

    override fun onError(
        what: Int,
        screenPath: String,
    ) {
        onResult?.invoke(false, isRecord, screenPath)
    }
}
