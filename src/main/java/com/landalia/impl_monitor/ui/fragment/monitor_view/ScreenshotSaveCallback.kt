/*
 * Passes screenshot results to an optional lambda as success, the isRecord value given at
 * construction, and a path. A non-empty list reports true with its first path; an empty list
 * reports false with an empty string, and onError reports false with its path.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import app.player2.ResultCallback

class ScreenshotSaveCallback(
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
