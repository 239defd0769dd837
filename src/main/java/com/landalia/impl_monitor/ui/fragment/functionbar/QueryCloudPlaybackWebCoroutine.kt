/*
 * Decides whether the cloud playback web entrance should be shown and emits the answer into a
 * producer channel. The server is queried only when the app is not in AP mode and the device
 * supports VAS. In every other case false is emitted at once.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Logger2

class QueryCloudPlaybackWebCoroutine(
    private val deviceId: String,
    private val vm: MonitorFunctionBarVM
) {
    suspend fun produceResult(channel: ProducerScope<Boolean>) {
        val api = ServiceLocator.getInstance().getService(
            IApModeApi::class.java
        )
        val apMode = (api?.isApMode() == true)
        val devPayApi = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
        val supportVas = devPayApi?.devSupportVas(deviceId)
        Logger2.info(
            "MonitorFunctionBarVM",
            "queryCloudPlaybackWeb isApMode:${apMode} supportVas:${supportVas}"
        )
        // A null supportVas, which happens when the pay service is missing, is treated as
        // unsupported.
        if (!apMode && supportVas == true) {
            vm.loadDialogState.postValue(2)
            val accountService = ServiceLocator.getInstance().getService(
                AccountMgrApi::class.java
            )
            var accountMgr = accountService?.getAccountMgr()
            if (accountMgr == null) {
                // Falls back to the YOSEE account manager when the account service or its manager
                // is unavailable.
                accountMgr = AccountMgrInstance.YOSEE.get()
            }
            accountMgr.httpService.playBackEntrance(
                deviceId,
                PlaybackEntranceListener(vm, channel)
            )
        } else {
            channel.trySend(false)
            channel.close()
        }
        // Suspends until the channel is closed by the result callback
        channel.awaitClose {
            // This block runs once the channel is closed or the collector cancels. Closing an
            // already closed channel has no further effect, so the extra close is harmless after
            // PlaybackEntranceListener has closed it.
            channel.close()
        }
    }
}
