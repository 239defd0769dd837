/*
 * Listener for a cloud event list request that ignores the start and the result. It only logs
 * failures, with the error code and the throwable's message when there is one.
 */
package com.landalia.impl_monitor.ui.fragment.event

import app.http.subscriber.HttpListener
import com.cydara.entity.CloudEventListResult
import com.cydara.entity.VasBaseResult
import logging.Logger2

internal class LoadCloudEventCallback : HttpListener<VasBaseResult<CloudEventListResult>> {
    override fun onStart() {}
    override fun onNext(result: VasBaseResult<CloudEventListResult>) {}

    override fun onError(errorCode: String?, throwable: Throwable?) {
        Logger2.error("MonitorEventVM", "loadGEvent onError errorCode = $errorCode, throwable = ${throwable?.message}")
    }
}
