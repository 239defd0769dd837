package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.compo_api_account.api.AccountMgrApi
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.numparse.NumberParser
import app.componentlocator.ServiceLocator

/**
 * Falls back to AccountMgrInstance.YOSEE when no AccountMgrApi service is registered.
 * UploadStatusListener sends the result.
 */
internal suspend fun ProducerScope<Boolean>.openSaasGuard(
    deviceId: String
) {
    val api = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        ?.accountMgr
        ?: AccountMgrInstance.YOSEE.get()
    api.httpService.changeDevConfig(
        NumberParser.parseLong(deviceId),
        0,
        0,
        UploadStatusListener(deviceId, this)
    )
    // Stays open until the listener closes the channel after its single value. Cancelling here
    // would drop that value before the collector takes it.
    awaitClose()
}
