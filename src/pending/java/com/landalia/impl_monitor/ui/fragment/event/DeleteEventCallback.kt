/*
 * Completes a remote alarm deletion for one device. On success the view model drops the events
 * from its own data and hands back a cached event. The caller's callback gets true with that
 * event, and the alarms are also removed from the smart guard cache. On failure the callback gets
 * false and null.
 */
package com.landalia.impl_monitor.ui.fragment.event

import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.cydara.entity.HttpResult
import logging.Logger2

internal class DeleteEventCallback(
    private val alarmIds: ArrayList<String>,
    private val vm: MonitorEventVM,
    private val deviceId: String,
    private val events: List<EventInfo>,
    private val callback: ((success: Boolean, cacheEvent: EventInfo?) -> Unit)?,
) : HttpListener<HttpResult> {
    override fun onStart() {
    }

    override fun onNext(result: HttpResult) {
        Logger2.info("MonitorEventVM", "deleteTEvent success:$result, alarmIds:$alarmIds")
        val cacheEvent = vm.deleteEvent(deviceId, events)
        callback?.invoke(true, cacheEvent)
        // Drop the deleted alarms from the smart guard cache, keyed by the first event's start time in millis
        events.firstOrNull()?.let {
            ServiceLocator.getInstance()
                .getService(IQuateMexApi::class.java)
                ?.removeCacheEvent(deviceId, alarmIds, it.startTime * 1000L, true)
        }
        // Both the success and the error path end by posting 1 to loadDialogState, after the
        // callback has run.
        vm.loadDialogState.postValue(1)
    }

    override fun onError(errorCode: String?, throwable: Throwable?) {
        Logger2.error("MonitorEventVM", "deleteTEvent error:$errorCode, alarmIds:$alarmIds")
        callback?.invoke(false, null)
        vm.loadDialogState.postValue(1)
    }
}
