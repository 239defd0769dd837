/*
 * A single-method callback that receives a LocalOperationData, so callers can pass it as a lambda.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import app.promotion.LocalOperationData

fun interface DevActiveListener {
    fun onDevActive(operationData: LocalOperationData)
}
