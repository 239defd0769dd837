package com.landalia.impl_cloud_quatemex.event

import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Logger2

/**
 * Sends one Boolean telling whether the playback entrance is shown. It is false when device info
 * is missing, in AP mode, or without virtual device access.
 */
internal suspend fun ProducerScope<Boolean>.queryCloudPlaybackWeb(
    deviceId: String,
    vm: GuardEventVM
) {
    // 判断是否是 AP 配网
    val supportApNetConfig = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false

    // 判断是否支持虚拟设备的流量接入
    val deviceInfo = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        ?.obtainDevInfoWithDevId(deviceId)
    if (deviceInfo == null) {
        Logger2.debug("GuardEventVM", "queryCloudPlaybackWeb deviceInfo is null")
        // 传递失败，关闭 channel
        trySend(false)
        // The early return skips awaitClose, so the channel is closed here right after sending.
        close()
        return
    }

    // An ID outside the uint32 range counts as supported whatever vasAccessWay says.
    val supportVDevVas = Uint32Checker.isOutOfUint32Range(deviceId) || deviceInfo.vasAccessWay
    Logger2.info(
        "GuardEventVM",
        "queryCloudPlaybackWeb isApMode:$supportApNetConfig " +
                "supportVDevVas:$supportVDevVas"
    )
    if (!supportApNetConfig && supportVDevVas) {

        // Loading state 2 is posted before the request; the listener posts 1 when the request
        // answers.
        vm.loadDialogState.postValue(2)
        val accountMgr =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
                ?: AccountMgrInstance.YOSEE.get()
        // The reply arrives on the listener, which sends the result and closes the channel;
        // awaitClose keeps this function suspended until then.
        accountMgr.httpService
            .playBackEntrance(
                deviceId,
                PlaybackEntranceListener(vm, this@queryCloudPlaybackWeb)
            )
    } else {
        trySend(false)
        close()
    }

    // 挂起直到 channel 关闭，关闭时取消当前作用域
    awaitClose { cancel() }
}
