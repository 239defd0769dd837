/*
 * Decides whether AI super-resolution can be offered for a device. It combines three sources: the
 * device's max or min resolution, a support list from the server with a white list and a per-size
 * status, and a probe of the VideoSR SDK. The max-resolution checks use either the SDK probe or
 * the server status, each gated by the white list, while the min-resolution check relies only on
 * the SDK. `checkSupportFromSDK` hands a probing block to `MonitorSPUtils`; when that block runs,
 * it reports the outcome to two server endpoints. `cacheIesSupportList` prefers the locally stored
 * list, fetches over HTTP only when none is stored, and writes the result back.
 */
package com.landalia.impl_monitor.ai_model

import android.util.Size
import com.google.gson.JsonObject
import com.gw.player.kits.VideoSR
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.flow2Bean
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.entity.IesSupportListBean
import com.landalia.impl_monitor.entity.IesSupportListBeanResp
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.device2.Uint32Checker
import app.device3.DeviceInfo2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.account7.PluginApiCheck
import com.google.gson.reflect.TypeToken
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Holds no state of its own. Per-device values and the support list are kept in `MonitorSPUtils`
 * or come from services found through `ServiceLocator`.
 */
object AIDefinitionConditions {

    private const val TAG = "AIDefinitionConditions"

    /**
     * 判断设备是否支持插帧分辨率的条件
     * 1.云端白名单
     */

    suspend fun checkDeviceMaxResolutionSupportFromSDK(
        devId: String,
    ): Boolean {
        Logger2.info(TAG, "checkDeviceMaxResolutionSupportFromSDK($devId)")

        // Only the presence of the device-list service is checked. If the service is missing, the
        // answer is false before any size is read.
        val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?: run {
                Logger2.error(
                    TAG,
                    "checkDeviceMaxResolutionSupportFromSDK.devListApi == null"
                )
                return false
            }

        // Ids that `Uint32Checker` reports as out of range read their max size from the device
        // model info. All other ids use the HD resolution stored locally for that device.
        val maxSize = if (Uint32Checker.isOutOfUint32Range(devId)) {
            getDeviceMaxDefinitionSize(devId)
        } else {
            MonitorSPUtils.getInstance().getDevHdResolution(devId)
        }

        Logger2.info(TAG, "checkDeviceMaxResolutionSupportFromSDK.maxSize=${maxSize}")

        if (maxSize == null) {
            return false
        }
        // A zero dimension counts as an unknown size. For example, 0x1080 returns false without
        // probing the SDK.
        if (maxSize.width == 0 || maxSize.height == 0) {
            return false
        }

        // The SDK probe runs before the white list is consulted, so its reports to the server can
        // be sent even when the white list later rejects the size.
        val checkSupportFromSDK = checkSupportFromSDK(devId, maxSize.width, maxSize.height)

        Logger2.info(
            TAG,
            "checkDeviceMaxResolutionSupportFromSDK.checkSupportFromSDK=$checkSupportFromSDK"
        )

        val listBean = cacheIesSupportList()

        Logger2.info(
            TAG,
            "checkDeviceMaxResolutionSupportFromSDK.listBean=$listBean"
        )

        // Without a support list this check denies, while
        // `checkDeviceMaxResolutionSupportFromServer` allows in the same case.
        if (listBean == null) {
            return false
        }

        val whitList = listBean.whiteList ?: emptyList()
        Logger2.info(
            TAG,
            "checkDeviceMaxResolutionSupportFromSDK.whiteList=$whitList"
        )

        // The first white-list entry whose size equals `maxSize` decides the result. If the
        // matching list item has status 3, the answer is true even when the SDK probe said false;
        // any other status, or no matching item, falls back to the SDK result.
        whitList.forEachIndexed { _, whiteBean: IesSupportListBean.WhiteItem ->

            // 判断设备状态是否支持该分辨率的超分
            if (whiteBean.size == maxSize) {
                val listBeanItem: IesSupportListBean.IesSupportItem? =
                    listBean.list.find { it.size == maxSize }
                if (listBeanItem?.status == 3) {
                    //支持,不需要判断sdk本身的支持情况
                    return true
                }
                //判断sdk
                return checkSupportFromSDK
            }
        }

        // 白名单中没有找到对应的分辨率
        Logger2.error(
            TAG,
            "checkDeviceMaxResolutionSupportFromSDK.whiteList none $maxSize"
        )
        // A size missing from the white list is denied whatever the SDK returned.
        return false
    }

    /**
     * 判断设备最大分辨率是否支持插帧分辨率的条件
     * 1.云端白名单
     */
    suspend fun checkDeviceMaxResolutionSupportFromServer(
        devId: String,
    ): Boolean {
        Logger2.info(TAG, "checkDeviceMaxResolutionSupportFromServer($devId)")
        val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?: run {
                Logger2.error(
                    TAG,
                    "checkDeviceMaxResolutionSupportFromServer.devListApi == null"
                )
                return false
            }

        val api  = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Devices pass this check only when `PluginApiCheck` accepts the plugin service; otherwise
        // the answer is false.
        if (!PluginApiCheck.isPrinodexApp(api)){
            return false
        }

        val listBean: IesSupportListBean? = cacheIesSupportList()

        Logger2.info(
            TAG,
            "checkDeviceMaxResolutionSupportFromServer.listBean=$listBean"
        )

        // Unlike the SDK variant, a missing support list allows the feature.
        if (listBean == null) {
            return true
        }

        // The size always comes from model info here, whatever the id range, unlike
        // `checkDeviceMaxResolutionSupportFromSDK`.
        val deviceMaxSize = getDeviceMaxDefinitionSize(devId)
        Logger2.info(
            TAG,
            "checkDeviceMaxResolutionSupportFromServer.deviceMaxSize=$deviceMaxSize"
        )
        if (deviceMaxSize == null) {
            // 没有找到读写信息，默认支持
            return true
        }

        val whitList = listBean.whiteList ?: emptyList()
        Logger2.info(
            TAG,
            "checkDeviceMaxResolutionSupportFromServer.whiteList=$whitList"
        )
        //找到白名单中设备支持的分辨率
        whitList.forEach { whitListBean: IesSupportListBean.WhiteItem ->
            if (whitListBean.size == deviceMaxSize) {
                // 找到对应的分辨率，判断该设备的状态是否支持该分辨率
                val listBeanItem = listBean.list.find { it.size == deviceMaxSize }
                val serverStatus = listBeanItem?.status
                // Only status 4 denies. For example, status 3 gives true, status 4 gives false,
                // and a white-listed size with no list item (null status) gives true.
                return serverStatus != 4
            }
        }

        // 白名单中没有找到对应的分辨率
        Logger2.error(
            TAG,
            "checkDeviceMaxResolutionSupportFromServer.whiteList none $deviceMaxSize"
        )
        // A size absent from the white list is denied, even though a missing list as a whole is
        // allowed.
        return false
    }

    /**
     * 判断设备最小分辨率是否支持插帧分辨率的条件
     * 依赖SDK支持的能力
     */
    suspend fun checkDeviceMinResolutionSupportFromSDK(
        devId: String,
    ): Boolean {
        Logger2.info(TAG, "checkDeviceMinResolutionSupportFromSDK($devId)")
        val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?: run {
                Logger2.error(
                    TAG,
                    "checkDeviceMinResolutionSupportFromSDK.devListApi == null"
                )
                return false
            }

        // The min-size path skips both the white list and the server status. Only the SDK's answer
        // for this size matters.
        val minDefinitionSize = getDeviceMinDefinitionSize(devId)
        Logger2.info(
            TAG,
            "checkDeviceMinResolutionSupportFromSDK.minSize=$minDefinitionSize"
        )
        if (minDefinitionSize == null) {
            return false
        }
        if (minDefinitionSize.width == 0 || minDefinitionSize.height == 0) {
            return false
        }
        return checkSupportFromSDK(devId, minDefinitionSize.width, minDefinitionSize.height)
    }

    /**
     * 查询sdk,仅仅是sdk是否支持插帧
     */
    private suspend fun checkSupportFromSDK(devId: String, width: Int, height: Int): Boolean {
        val typeStr = "checkSupportFromSDK(devId=$devId,width=$width,height=$height)"
        Logger2.info(TAG, typeStr)

        //判断设备支持的分辨率是否在sdk支持的范围内
        val sdkVersion = VideoSR.getSRVersion()
        Logger2.info(TAG, "checkSupportFromSDK.sdkVersion: $sdkVersion")
        // The SDK version, width and height travel with the probing block. Whatever
        // `checkSdkSupportAiDefinition` returns is the answer, so whether the block runs is
        // decided by that helper.
        val result = MonitorSPUtils.getInstance().checkSdkSupportAiDefinition(
            sdkVersion,
            width,
            height,
        ) {
            // The unlimited capacity lets `trySendBlocking` in the SDK callback deliver without
            // waiting for buffer space. `receive` then suspends this coroutine until the callback
            // fires.
            val resultChannel = Channel<Boolean>(Channel.UNLIMITED)
            VideoSR.isVideoSRSupported(width, height, 20) { result ->
                Logger2.info(
                    TAG,
                    "checkSupportFromSDK" +
                            ".sdkTestResult: $result " +
                            "width=$width " +
                            "height=$height "
                )
                resultChannel.trySendBlocking(result)
            }

            val result = resultChannel.receive()

            // Both reports run inside the block, so they happen only when the probe itself runs.
            reportIesSupport(width, height, result)

            // `reportDevSupportSR` collects its flow before returning, so the probe's result is
            // handed back only after that report completes.
            reportDevSupportSR(devId, width, height, result)

            result
        }
        Logger2.info(TAG, "checkSupportFromSDK.support: $result")
        return result
    }

    /**
     * 获取设备最大分辨率
     * @param devId 设备id
     * @return 最大分辨率
     */
    fun getDeviceMaxDefinitionSize(devId: String): Size? {
        Logger2.info(TAG, "getDeviceMaxDefinitionSize($devId)")

        // Each missing link returns null: the model-info service, the read-only info, or its
        // `devInfo`. The SDK check treats null as unsupported, while the server check treats it as
        // supported.
        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?: run {
                Logger2.error(
                    TAG,
                    "getDeviceMaxDefinitionSize modelInfoApi is null"
                )
                return null
            }

        val readOnly = modelInfoApi.getDevReadOnly(devId)
        if (readOnly == null) {
            Logger2.error(
                TAG,
                "getDeviceMaxDefinitionSize readOnly is null"
            )
            return null
        }
        val devInfo = readOnly.devInfo
        if (devInfo == null) {
            Logger2.error(
                TAG,
                "getDeviceMaxDefinitionSize devInfo is null"
            )
            return null
        }
        val maxDefinitionSize = devInfo.maxDefinitionSize
        Logger2.info(
            TAG,
            "getDeviceMaxDefinitionSize maxDefinitionSize: $maxDefinitionSize"
        )
        return maxDefinitionSize
    }

    /**
     * 获取设备最小分辨率
     * @param devId 设备id
     * @return 最小分辨率
     */
    fun getDeviceMinDefinitionSize(devId: String): Size? {
        Logger2.info(TAG, "getDeviceMinDefinitionSize($devId)")
        // Follows the same null chain as `getDeviceMaxDefinitionSize`, but reads the minimum size.
        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?: run {
                Logger2.error(
                    TAG,
                    "getDeviceMinDefinitionSize modelInfoApi is null"
                )
                return null
            }

        val readOnly = modelInfoApi.getDevReadOnly(devId)
        if (readOnly == null) {
            Logger2.error(
                TAG,
                "getDeviceMinDefinitionSize readOnly is null"
            )
            return null
        }
        val devInfo = readOnly.devInfo
        if (devInfo == null) {
            Logger2.error(
                TAG,
                "getDeviceMinDefinitionSize devInfo is null"
            )
            return null
        }
        val minDefinitionSize = devInfo.minDefinitionSize
        Logger2.info(
            TAG,
            "getDeviceMinDefinitionSize minDefinitionSize: $minDefinitionSize"
        )
        return minDefinitionSize
    }

    /**
     * Produces brand and model joined by a dash, for example "brandA-M1". This string is the key
     * for both the support report and the support-list request.
     */
    private fun getDeviceBrandModel(): String {
        return String.format(
            "%s-%s",
            DeviceInfo2.getDeviceBrand(),
            DeviceInfo2.getDeviceModel()
        )
    }

    /**
     * Sends the report without waiting for a reply, since every listener callback is empty.
     * Support is encoded as 1 and no support as 2. Nothing is sent when the account service or its
     * HTTP service is missing.
     */
    fun reportIesSupport(width: Int, height: Int, support: Boolean) {

        val iesReportListener: SubscriberListener = object : SubscriberListener {
            override fun onStart() {
            }

            override fun onSuccess(response: JsonObject) {
            }

            override fun onFail(e: Throwable) {
            }
        }
        val httpService = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
            ?.getAccountMgr()?.httpService
        httpService?.iesSupportReport(
            getDeviceBrandModel(),
            width,
            height,
            if (support) 1 else 2,
            iesReportListener
        )
    }

    /**
     * 获取插帧分辨率的配置信息,如果缓存中有则直接使用缓存
     */
    suspend fun cacheIesSupportList() : IesSupportListBean?{
        val mgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        Logger2.info(TAG, "cacheIesSupportList.mgrApi=$mgrApi")
        // Returns null without the account service even when a stored list exists, because the
        // store is read only after this check.
        if (mgrApi == null) return null
        val httpService = mgrApi.getAccountMgr().httpService
        //先使用缓存中的数据吧
        val cacheListBean = MonitorSPUtils.getInstance().getIesSupportList()
        Logger2.info(
            TAG,
            "cacheIesSupportList.cacheBean=$cacheListBean"
        )
        // The network is used only when nothing is stored. Any action other than
        // `HttpAction.Success`, or a success with no data, yields null.
        val listBean = cacheListBean ?: run {
            val flow = httpService.iesSupportList(getDeviceBrandModel())
            val action = flow2Bean<IesSupportListBeanResp>(flow, IesSupportListBeanRespToken())
            Logger2.info(
                TAG,
                "cacheIesSupportList.action=$action"
            )
            if (action is HttpAction.Success) {
                Logger2.info(
                    TAG,
                    "cacheIesSupportList.resp=${action.data}")
                action.data?.data
            }else{
                null
            }
        }
        Logger2.info(
            TAG,
            "cacheIesSupportList.listBean=$listBean"
        )
        // Every non-null list is written back, including one that was just read from the store.
        listBean?.let {
            MonitorSPUtils.getInstance().saveIesSupportList(it)
        }
        return listBean
    }

    /**
     * The subclass keeps the generic type `IesSupportListBeanResp` available at runtime so
     * `flow2Bean` can parse the response into it.
     */
    private class IesSupportListBeanRespToken: TypeToken<IesSupportListBeanResp>() {}

    /**
     * Returns true only when the stored 4G state is Prohibit and the stored opening time, in
     * seconds, is later than the current time. Both values are converted to `Duration` so the
     * units match. For example, 2,000 s against a current time of 1,500,000 ms (1,500 s) gives
     * true. Any other state returns false without reading the time.
     */
    suspend fun isDeviceLimitRate(devId: String): Boolean {
        Logger2.info(TAG, "isDeviceLimitRate($devId)")
        val fourGPlayState = MonitorSPUtils.getInstance().getFourGPlayState(devId)
        val time = MonitorSPUtils.getInstance().getFourGOpeningTime(devId)
        Logger2.info(TAG, "isDeviceLimitRate.fourGPlayState=$fourGPlayState")
        Logger2.info(TAG, "isDeviceLimitRate.timeSeconds=$time")
        if (fourGPlayState == FourGPlayState.Prohibit.state) {
            //禁止
            val seconds = time.toDuration(DurationUnit.SECONDS)
            val currentTimeMills = System.currentTimeMillis()
            val duration = currentTimeMills.toDuration(DurationUnit.MILLISECONDS)
            return seconds > duration
        }
        return false
    }


    /**
     * Only logs the report's outcome, logging success as info and failure as error. Any other
     * action kind is ignored.
     */
    private class DevSupportSRReportCollector(
        private val devId: String,
        private val type: SRReportDeviceType,
        private val width: Int,
        private val height: Int,
    ) :
        FlowCollector<HttpAction<JsonObject>> {

        override suspend fun emit(value: HttpAction<JsonObject>) {
            handleSRReportAction(value)
        }

        private suspend fun handleSRReportAction(action: HttpAction<JsonObject>) {
            when (action) {
                is HttpAction.Success<JsonObject> -> {
                    val typeString =
                        "reportDevSupportSR" +
                                ".onSuccess($devId," +
                                "$type," +
                                "$width," +
                                "$height)"
                    Logger2.info(TAG, typeString)
                }

                is HttpAction.Fail -> {
                    val typeString = "reportDevSupportSR.onFail:$action"
                    Logger2.error(TAG, typeString)
                }

                else -> {}
            }
        }
    }

    suspend fun reportDevSupportSR(
        devId: String,
        width: Int,
        height: Int,
        support: Boolean
    ) {
        // Only positive probe results are reported.
        if (!support) {
            val typeString = "device not supportSR do not report"
            Logger2.info(TAG, typeString)
            return
        }
        // The id must parse as a `Long` for the request; otherwise the report is logged and
        // skipped.
        val did =  devId.toLongOrNull() ?: run {
            val typeString = "reportDevSupportSR devId invalid: $devId"
            Logger2.error(TAG, typeString)
            return
        }

        // Out-of-range ids report `V_DEVICE`. Other ids report `G_TO_V_DEVICE` when the device
        // info has `gSupportSaasCloud` set, and `G_DEVICE` otherwise, including when the list
        // service or device info is missing.
        val deviceType = if (Uint32Checker.isOutOfUint32Range(devId)) {
            SRReportDeviceType.V_DEVICE
        } else {
            val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.getDevInfoWithDevId(devId)
            if (contact?.gSupportSaasCloud == true){
                SRReportDeviceType.G_TO_V_DEVICE
            }else{
                SRReportDeviceType.G_DEVICE
            }
        }


        // Without an account manager the report is skipped silently.
        val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
            ?.getAccountMgr() ?: run {
            return
        }


        // `collect` suspends until the request flow completes, handing each emitted action to the
        // logging collector.
        accountMgr.httpService.devSupportAiDefinitionReport(
            did,
            deviceType.type,
            width,
            height
        ).collect(DevSupportSRReportCollector(devId, deviceType, width, height))
    }
}
