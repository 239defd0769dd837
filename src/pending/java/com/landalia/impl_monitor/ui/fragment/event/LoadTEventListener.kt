/*
 * Handles one page of the paginated event request and triggers the next one. Responses whose
 * requestId no longer matches the view model's pendingRequestId are dropped. New alarms are merged
 * into pendingEventList by alarmId. While a page is not the last, the next page is requested using
 * the last alarm's id as the cursor. On the final page, the pending list is merged into the cache
 * or replaces it, depending on isRefresh, and refreshCompleteEvent is posted. Errors for the
 * current request go to handleEventLoadError and also end loading.
 */
package com.landalia.impl_monitor.ui.fragment.event

import com.landalia.t_saas.bean.http.IotEventInfo
import app.http.subscriber.HttpListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * loadTEvent 的分页加载回调监听器。
 */
class LoadTEventListener(
    private val requestId: Int,
    private val viewModel: MonitorEventVM,
    private val isRefresh: Boolean,
    private val deviceId: String,
    private val showPtzWhenEmpty: Boolean,
    private val startTime: Long,
    private val showErrorToast: Boolean
) : HttpListener<IotEventInfo> {
    override fun onStart() {}
    override fun onNext(t: IotEventInfo?) {
        // A newer request replaces pendingRequestId, so only the latest chain of pages may change
        // view model state.
        if (requestId != viewModel.pendingRequestId) {
            Logger2.info("MonitorEventVM", "loadTEvent ignore stale request:$requestId, current:${viewModel.pendingRequestId}")
            return
        }
        val page = t?.info ?: return

        val refresh = isRefresh
        val vm = viewModel
        val device = deviceId
        val showPtz = showPtzWhenEmpty
        val start = startTime
        val reqId = requestId

        page.alarmInfoList?.let { newEvents ->
            for (newEvent in newEvents) {
                // This check scans the whole pending list for each new alarm; when an alarmId
                // repeats across pages, the first copy is kept.
                val isDuplicate = vm.pendingEventList.any { it.alarmId == newEvent.alarmId }
                if (!isDuplicate) {
                    vm.pendingEventList.add(newEvent)
                }
            }

            // After the increment, the whole pending list is transformed and posted if no page has
            // been shown yet, if this is a refresh, or if the count is a multiple of 5 (5, 10,
            // 15…).
            vm.loadedPageCount++
            if (!vm.hasShownFirstPage || refresh || vm.loadedPageCount % 5 == 0) {
                vm.hasShownFirstPage = true
                // The transform runs on the IO dispatcher, and postValue hands the result to
                // observers on the main thread.
                MainScope().launch(Dispatchers.IO) {
                    val transformedEvents = vm.transAlarmToLocalData(device, vm.pendingEventList)
                    vm.localAlarmEntityEvent.postValue(transformedEvents)
                }
            }
        }

        if (page.pageEnd) {
            if (refresh) {
                vm.mergePendingToCache()
                vm.transformToLocalEvent(device)
            } else {
                vm.replaceCacheWithPending(device)
            }
            vm.isAllEventLoaded = true
            vm.refreshCompleteEvent.postValue(true)
            // The empty case is shown only when the flag passed in allows it.
            if (vm.garveVikList.isEmpty() && showPtz) {
                vm.eventEmptyShowPtz(device)
            }
        } else {
            val alarmInfoList = page.alarmInfoList
            if (alarmInfoList.isNotEmpty()) {
                // The same start time and request id are passed on, so the next page's response
                // still passes the staleness check.
                val lastAlarmId = alarmInfoList[alarmInfoList.size - 1].alarmId
                vm.loadTEvent(device, lastAlarmId, start, reqId)
            } else {
                // An empty page that is not the last has no cursor to continue from, so loading
                // stops here.
                vm.isAllEventLoaded = true
                vm.refreshCompleteEvent.postValue(true)
            }
        }
    }

    override fun onError(errorCode: String?, throwable: Throwable?) {
        Logger2.error("MonitorEventVM", "loadTEvent errorCode = $errorCode, throwable = ${throwable?.message}")
        // Errors from stale requests are logged but change no state.
        if (requestId != viewModel.pendingRequestId) {
            return
        }
        viewModel.handleEventLoadError(
            requestId = requestId,
            showErrorToast = showErrorToast,
            errorCode = errorCode,
            throwable = throwable
        )
        viewModel.isAllEventLoaded = true
        viewModel.refreshCompleteEvent.postValue(true)
    }
}
