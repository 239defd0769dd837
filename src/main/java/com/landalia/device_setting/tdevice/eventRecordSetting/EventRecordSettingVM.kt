/*
 * ViewModel behind the event recording settings screen: it fills two option lists (minimum event
 * interval and maximum record time), marks the device's current values and writes a chosen value
 * back to the device. refreshDataData drives loading: it creates the two adapters on Main once,
 * refreshes the device's VIP info (waiting up to 3 s), loads the options from the server cooldown
 * list, pauses 500 ms, then requests the current values from the device model. The two flags
 * hasFirstLoadData and hasGotoVasWebView decide whether a non-forced refresh runs. A chosen paid
 * option for a non-VIP device opens a web page instead of writing; any other write forces a
 * refresh when it succeeds. loadDialogState is posted 2 when work starts and 1 when it ends.
 */
package com.landalia.device_setting.tdevice.eventRecordSetting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.toast.Toaster
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.flow2Bean
import com.landalia.compo_api_account.api.isSuccess
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.contact.Contact
import com.landalia.device_setting.entity.CoolDownData
import com.landalia.device_setting.entity.CoolDownResponse
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import contact.callback.DevInfoListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlin.time.Duration.Companion.milliseconds
import com.google.gson.reflect.TypeToken
import logging.Logger2

class EventRecordSettingVM : ABaseVM() {
    companion object {
        private const val TAG = "EventRecordSettingVM"
    }

    /**
     * Set only by saveDeviceId and read only by obtainContact; the other methods take the device
     * id as a parameter instead.
     */
    private var currentDeviceId: String? = null

    //最小事件间隔 panel
    val showMinEventIntervalPanel: MutableLiveData<Boolean> = MutableLiveData()

    //最长录像时间
    val showMaxRecordTimePanel: MutableLiveData<Boolean> = MutableLiveData()

    //最小事件间隔 data
    val minIntervalAdapterLD: MutableLiveData<MinEventIntervalAdapter> = MutableLiveData()

    //最长录像时间
    val maxRecordTimeAdapterLD: MutableLiveData<MaxRecordTimeAdapter> = MutableLiveData()

    //Tips
    val showTipsLD: MutableLiveData<Boolean> = MutableLiveData()

    //低功耗 Tips
    val showLowPowerTipLD: MutableLiveData<Boolean> = MutableLiveData()

    //高能耗 Tips
    val showHighPerformanceTipLD: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Posted true when at least one minimum-interval option has a type other than 0 and a
     * payStatus other than 1; max-record options do not affect it.
     */
    val showVipInterestLd: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The first non-forced refresh sets this and runs; later non-forced refreshes run only if
     * hasGotoVasWebView is set.
     */
    private var hasFirstLoadData = false

    /**
     * Set just before a paid option opens the web page, so the next non-forced refresh (for
     * example on returning to the screen) reloads once and clears it.
     */
    private var hasGotoVasWebView = false

    /**
     * An option with type 1 is paid: on a non-VIP device it opens the redirect page titled by its
     * duration instead of writing. For example, with minutes 1 and seconds 30 the title ends in
     * "1m30s"; with both 0 it ends in "0s". A paid option with no redirectUrl or no web view
     * service on a non-VIP device does nothing, because the write sits only in the else branch.
     */
    internal fun changeMinEventInterval(deviceId: String, data: CoolDownData.MinEventInterval) {
        val isVip = isVip(deviceId)
        val isVasInterceptor = data.type == 1
        // An option without seconds is ignored entirely, before the VIP check runs.
        val seconds = data.seconds ?: return
        val minutesAndSeconds = MinutesAndSeconds.fromSeconds(seconds)
        if (isVasInterceptor && !isVip) {
            data.redirectUrl?.let { url ->
                val webViewApi = ServiceLocator.getInstance().find(IWebViewApi::class.java)
                if (webViewApi != null) {
                    val sb = StringBuilder()
                    sb.append("智能守护_事件录制设置_")
                    if (minutesAndSeconds.minutes > 0) {
                        sb.append(minutesAndSeconds.minutes).append("m")
                    }
                    if (minutesAndSeconds.seconds > 0) {
                        sb.append(minutesAndSeconds.seconds).append("s")
                    }
                    if (minutesAndSeconds.minutes == 0 && minutesAndSeconds.seconds == 0) {
                        sb.append("0s")
                    }
                    val eventName = sb.toString()
                    // Set before the page opens so the refresh on returning is not skipped by the
                    // already-loaded check.
                    hasGotoVasWebView = true
                    webViewApi.startWebActivity(
                        context = AppBuildInfo.application,
                        url = url,
                        channelId = deviceId,
                        pageTitle = eventName
                    )
                    return
                }
            }
        } else {
            val currentEventInterval = minIntervalAdapterLD.value?.getCurrentEventInterval()
            // Choosing the value the adapter already marks as current skips the device write and
            // the loading dialog.
            if (currentEventInterval != null && currentEventInterval == seconds) {
                Logger2.debug(
                    TAG,
                    "currentInterval:$currentEventInterval,seconds:$seconds"
                )
                return
            }
            // The loading state set here is cleared by MinEventIntervalCallback.onFailure or by
            // the final post in the forced refresh after success.
            loadDialogState.postValue(2)
            IotDeviceWriteUtils.instance.setEventIntervalTime(
                deviceId,
                seconds,
                MinEventIntervalCallback(seconds, deviceId, this)
            )
        }
    }

    /**
     * Same flow as changeMinEventInterval for the record-time list. Here the success callback
     * hides the loading state and shows the success toast right away, before the refresh starts.
     */
    internal fun changeMaxRecordTime(deviceId: String, data: CoolDownData.MaxRecordTime) {
        val isVip = isVip(deviceId)
        val isVasInterceptor = data.type == 1
        val seconds = data.seconds ?: return
        val minutesAndSeconds = MinutesAndSeconds.fromSeconds(seconds)
        if (isVasInterceptor && !isVip) {
            data.redirectUrl?.let { url ->
                val webViewApi = ServiceLocator.getInstance().find(IWebViewApi::class.java)
                if (webViewApi != null) {
                    val sb = StringBuilder()
                    sb.append("智能守护_事件录制设置_")
                    if (minutesAndSeconds.minutes > 0) {
                        sb.append(minutesAndSeconds.minutes).append("m")
                    }
                    if (minutesAndSeconds.seconds > 0) {
                        sb.append(minutesAndSeconds.seconds).append("s")
                    }
                    if (minutesAndSeconds.minutes == 0 && minutesAndSeconds.seconds == 0) {
                        sb.append("0s")
                    }
                    val eventName = sb.toString()
                    hasGotoVasWebView = true
                    webViewApi.startWebActivity(
                        context = AppBuildInfo.application,
                        url = url,
                        channelId = deviceId,
                        pageTitle = eventName
                    )
                    return
                }
            }
        } else {
            val currentRecordTime = maxRecordTimeAdapterLD.value?.getCurrentRecordTime()
            if (currentRecordTime != null && currentRecordTime == seconds) {
                Logger2.debug(TAG, "currentRecordTime:$currentRecordTime,seconds:$seconds")
                return
            }
            loadDialogState.postValue(2)
            IotDeviceWriteUtils.instance.setEventRecordTime(
                deviceId,
                seconds,
                object : IotDeviceWriteUtils.WriteCallback {
                    override fun onSuccess() {
                        loadDialogState.postValue(1)
                        Toaster.showShortResAlt(R.string.y7)

                        // Stores the new record time in the cached writable event parameters. If
                        // eventParam or setVal is null the value is not set, but the object is
                        // still written back.
                        val eventParam = DeviceInfoUtils.instance.getWritable(deviceId)
                        val setVal = eventParam.eventParam?.setVal
                        setVal?.recordTime = seconds
                        DeviceInfoUtils.instance.updateProWritable(deviceId, eventParam)
                        // Forced refresh without a loading dialog, so the already-loaded check
                        // cannot block reloading the new value.
                        refreshDataData(deviceId, false, true)
                    }

                    override fun onFailure(code: Int, errMsg: String?) {
                        loadDialogState.postValue(1)
                        Toaster.showShortResAlt(R.string.af)
                    }
                })
        }
    }

    /**
     * True only when the pay server service is found and reports ACTIVATED for this device; a
     * missing service counts as non-VIP.
     */
    private fun isVip(deviceId: String): Boolean {
        val api = ServiceLocator.getInstance().find(IDevPayServerApi::class.java)
        return api?.devVasServerStatus(deviceId) == IDevPayServerApi.ServerType.ACTIVATED
    }

    // 最小事件间隔：用于设备是否支持设置
    private fun supportSetMinEventInterval(deviceId: String): Boolean {
        return DeviceInfoUtils.instance.isEventParamBit0Set(deviceId)
    }

    // 最长录像时间：用于设备是否支持设置
    private fun supportSetMaxRecordTime(deviceId: String): Boolean {
        return DeviceInfoUtils.instance.isEventParamBit1Set(deviceId)
    }

    /**
     * Requests cooldown type 2 when function bit 20 is set (the same bit that drives the low-power
     * tip), otherwise type 1. Returns quietly when there is no account manager or the device id is
     * not a number. An exception from flow2Bean becomes null and falls to the empty else branch,
     * so lists and panels keep their previous state.
     */
    internal suspend fun loadDataFromServer(deviceId: String) {
        val supportLowPower = DeviceInfoUtils.instance.supportFuncBit20(deviceId)
        val cooldownType = if (
            supportLowPower
        ) 2 else 1
        val accountMgr = ServiceLocator.getInstance().find(AccountMgrApi::class.java)?.getAccountMgr()
            ?: return
        val flow = accountMgr.httpService.cooldownList(
            deviceId.toLongOrNull() ?: return,
            cooldownType
        )
        val action = try {
            flow2Bean(flow, object : TypeToken<CoolDownResponse>() {})
        } catch (e: Throwable) {
            null
        }
        when (action) {
            is HttpAction.Fail -> {
                Logger2.debug(TAG, "cooldownList fail:${action.t}")
            }

            is HttpAction.Success -> {
                // A null body yields two empty lists, which later hides both panels.
                val data = action.data as CoolDownResponse?
                val minIntervals =
                    ArrayList<CoolDownData.MinEventInterval>(
                        data?.data?.cooldownList?.toList() ?: emptyList()
                    )
                val maxRecords = ArrayList<CoolDownData.MaxRecordTime>(
                    data?.data?.videodurationList?.toList() ?: emptyList()
                )

                Logger2.info(
                    TAG,
                    "MaxRecordTimeTrace candidates deviceId=$deviceId, success=${isSuccess(data)}, items=${maxRecords.map { "${it.seconds}(type=${it.type},payStatus=${it.payStatus})" }}"
                )

                // The candidates are logged before this check. A body that is not successful
                // leaves the adapters, panels and tips unchanged.
                if (!isSuccess(data)) {
                    Logger2.debug(TAG, "cooldownList success but response is not success")
                    return
                }
                // The adapters are read and updated on Main, because their LiveData values are
                // also assigned on Main in refreshDataData.
                withContext(Dispatchers.Main) {
                    maxRecordTimeAdapterLD.value?.updateData(maxRecords, false)
                    minIntervalAdapterLD.value?.updateData(minIntervals, false)
                }
                // 设备是否支持 CoolDown 设置
                val supportSetMin = supportSetMinEventInterval(deviceId)
                // A panel shows only when the server returned options and the device's
                // event-parameter bit allows setting that value.
                showMinEventIntervalPanel.postValue(minIntervals.isNotEmpty() && supportSetMin)
                val supportSetMax = supportSetMaxRecordTime(deviceId)
                showMaxRecordTimePanel.postValue(maxRecords.isNotEmpty() && supportSetMax)

                // True if any option in either list has payStatus 1; used below only for the Vas
                // tip.
                val hasPaidItem =
                    maxRecords.any { it.payStatus == 1 } || minIntervals.any { it.payStatus == 1 }

                // True when every minimum-interval option is free (type 0) or paid (payStatus 1);
                // an empty list gives true. For example, types [0, 1] with payStatus [0, 0] fail
                // on the second item, so the VIP interest view is shown.
                val canShowInterestTips = minIntervals.all { it.type == 0 || it.payStatus == 1 }

                showVipInterestLd.postValue(!canShowInterestTips)

                // 低功耗
                showLowPowerTipLD.postValue(
                    supportLowPower
                )
                // 高能耗
                showHighPerformanceTipLD.postValue(
                    DeviceInfoUtils.instance.lacksFuncBit9(deviceId)
                )

                // Vas TipsLD
                val api = ServiceLocator.getInstance().find(IDevListApi::class.java)
                val contact = api?.obtainDevInfoWithDevId(deviceId)
                // If the device info is not found, showTipsLD keeps its last value. Otherwise the
                // tip shows when bit 0 of vasType is 0 and some option has payStatus 1.
                if (contact != null) {
                    showTipsLD.postValue(
                        BitUtils.getBit(contact.vasType, 0) == 0
                                && hasPaidItem
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Asks the device model for a fresh read; the callback then takes both values from
     * DeviceInfoUtils and marks them current in the adapters. The callback is not awaited here, so
     * the values may be applied after refreshDataData has posted its final loading state.
     */
    internal suspend fun loadDataFromTreeMode(deviceId: String) {
        val devicesInfoManager = DeviceInfoUtils.instance
        val treeModelApi = ServiceLocator.getInstance().find(IDevIotReadApi::class.java)
        val requestAt = System.currentTimeMillis()
        Logger2.info(
            TAG,
            "MaxRecordTimeTrace read-start deviceId=$deviceId, at=$requestAt, adapterReady=${maxRecordTimeAdapterLD.value != null}"
        )
        if (treeModelApi == null) {
            Logger2.warn(
                TAG,
                "MaxRecordTimeTrace read-unavailable deviceId=$deviceId, reason=api-null"
            )
        }
        // With no read service nothing is requested and the adapters keep their current selection.
        treeModelApi?.readDevice(deviceId) {
            val callbackAt = System.currentTimeMillis()
            val minInterval = devicesInfoManager.getEventIntervalTime(deviceId)
            val maxRecordTime = devicesInfoManager.getMaxRecordTime(deviceId)
            Logger2.info(
                TAG,
                "MaxRecordTimeTrace read-callback deviceId=$deviceId, requestAt=$requestAt, success=$it, at=$callbackAt, elapsed=${callbackAt - requestAt}ms, minInterval=$minInterval, maxRecordTime=$maxRecordTime, adapterReady=${maxRecordTimeAdapterLD.value != null}"
            )
            // The values are applied whether or not the callback reported success; null values
            // leave that adapter's selection as it was.
            viewModelScope.launch(Dispatchers.Main) {
                minInterval?.let { interval ->
                    Logger2.info(TAG, "从设备物模型读取最小事件间隔：$interval")
                    minIntervalAdapterLD.value?.setCurrentEventInterval(interval)
                }
                maxRecordTime?.let { recordTime ->
                    Logger2.info(
                        TAG,
                        "MaxRecordTimeTrace set-current deviceId=$deviceId, requestAt=$requestAt, value=$recordTime, adapterReady=${maxRecordTimeAdapterLD.value != null}, at=${System.currentTimeMillis()}"
                    )
                    maxRecordTimeAdapterLD.value?.setCurrentRecordTime(recordTime)
                } ?: run {
                    Logger2.warn(
                        TAG,
                        "MaxRecordTimeTrace set-current-skipped deviceId=$deviceId, reason=model-value-null"
                    )
                }
            }
        }
    }

    /**
     * 更新数据
     * @param showLoading 是否显示 loading
     * @param force 是否不受前面的 hasFirstLoadData 和 hasGotoVasWebView 的影响
     */
    fun refreshDataData(
        deviceId: String,
        showLoading: Boolean = true,
        force: Boolean = false,
        onComplete: () -> Unit = {}
    ) {
        // Non-forced calls run on the first call, and again once after each web page redirect; any
        // other non-forced call is skipped. Example: first call runs, a second is skipped, a
        // redirect then lets the third run. Forced calls bypass this and leave both flags
        // unchanged.
        if (!force) {
            if (!hasFirstLoadData) {
                hasFirstLoadData = true
            } else if (hasGotoVasWebView) {
                hasGotoVasWebView = false
            } else {
                Logger2.info(
                    TAG,
                    "MaxRecordTimeTrace refresh-skipped deviceId=$deviceId, reason=already-loaded"
                )
                return
            }
        }
        // Each adapter is created only once and bound to the deviceId of that first call; later
        // refreshes reuse it even when called with another id.
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                if (minIntervalAdapterLD.value == null) {
                    minIntervalAdapterLD.value = MinEventIntervalAdapter(
                        devId = deviceId,
                    ).also { adapter ->
                        adapter.setOnItemClick {
                            changeMinEventInterval(deviceId, it)
                        }
                    }
                }
                if (maxRecordTimeAdapterLD.value == null) {
                    maxRecordTimeAdapterLD.value = MaxRecordTimeAdapter(
                        devId = deviceId,
                    ).also { adapter ->
                        adapter.setOnItemClick {
                            changeMaxRecordTime(deviceId, it)
                        }
                    }
                }
            }
            if (showLoading) {
                loadDialogState.postValue(2)
            }
            // VIP 状态异步刷新有延迟，需要先检查VIP 状态
            refreshVipInfo(deviceId)
            // The server options are loaded before the device values are requested, so the current
            // value is marked against the newly updated list.
            loadDataFromServer(deviceId)
            delay(500.milliseconds)
            loadDataFromTreeMode(deviceId)
            // onComplete runs on Main once the device read has been requested, not when its
            // callback has arrived.
            withContext(Dispatchers.Main) {
                onComplete.invoke()
            }
            // Posted even when showLoading is false; this is what clears the loading state set by
            // the write methods.
            loadDialogState.postValue(1)
        }
    }

    /**
     * The listener is registered before updateCurDevInfo so that an early update is not missed.
     * The buffer of 1 lets trySend succeed without a waiting receiver. The wait ends on the first
     * update for any device or after 3000 ms, and the listener is removed in either case.
     */
    internal suspend fun refreshVipInfo(deviceId: String) {
        val devListApi = ServiceLocator.getInstance().find(IDevListApi::class.java) ?: return
        val channel = Channel<Boolean>(1)
        val listener = DevInfoUpdateWaiter(devListApi, channel)
        devListApi.addDevInfoUpdateCallback(listener, null)
        devListApi.updateCurDevInfo(deviceId)
        try {
            withTimeoutOrNull(3000.milliseconds) {
                channel.receive()
            }
        } finally {
            devListApi.removeDevInfoUpdateCallback(listener)
        }
    }

    /**
     * Returns null until saveDeviceId has been called.
     */
    fun obtainContact(): Contact? {
        val deviceId = currentDeviceId ?: return null
        return ServiceLocator.getInstance().find(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)
    }

    fun saveDeviceId(deviceId: String) {
        currentDeviceId = deviceId
    }

    /**
     * Completes the wait in refreshVipInfo on the first device-info update, whichever device id it
     * carries.
     */
    private class DevInfoUpdateWaiter(
        private val api: IDevListApi,
        private val channel: Channel<Boolean>
    ) : DevInfoListener {

        override fun onDevInfoUpdate(deviceId: String) {
            // Removes itself so later updates are ignored; removing it again in refreshVipInfo's
            // finally block is harmless.
            api.removeDevInfoUpdateCallback(this)
            channel.trySend(true)
        }
    }

    /**
     * Write callback for the minimum interval. On success it shows the toast through the refresh's
     * onComplete, and the loading state is cleared by that refresh's final post.
     */
    private class MinEventIntervalCallback(
        private val intervalSeconds: Int,
        private val deviceId: String,
        private val vm: EventRecordSettingVM
    ) : IotDeviceWriteUtils.WriteCallback {

        override fun onSuccess() {
            Logger2.info(TAG, "写入最小事件间隔成功：$intervalSeconds")
            // Stores the new interval in the cached writable event parameters before the forced
            // refresh runs, in the same way as the record-time write.
            val eventParam = DeviceInfoUtils.instance.getWritable(deviceId)
            val setVal = eventParam.eventParam?.setVal
            setVal?.intervalTime = intervalSeconds
            DeviceInfoUtils.instance.updateProWritable(deviceId, eventParam)
            vm.refreshDataData(deviceId, false, true) {
                Toaster.showShortResAlt(R.string.y7)
            }
        }

        /**
         * Failure clears the loading state directly, since no refresh follows.
         */
        override fun onFailure(code: Int, message: String?) {
            vm.loadDialogState.postValue(1)
            Toaster.showShortResAlt(R.string.af)
        }
    }
}
