/*
 * Bridges the result of a device configuration request into a Boolean channel. A success refreshes
 * the device's upload status property and sends true. A failure shows an error toast and sends
 * false.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.google.gson.JsonObject
import com.landalia.api_dev_list.api.IDevListApi
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import errors.ErrorStringUtils
import kotlinx.coroutines.channels.ProducerScope
import logging.Logger2
import app.componentlocator.ServiceLocator

class UploadStatusListener(
    private val deviceId: String,
    private val channel: ProducerScope<Boolean>
) : SubscriberListener {
    override fun onSuccess(jsonObject: JsonObject) {
        Logger2.info("VDevGuardServiceImpl", "openGSupportVSaasUpload onSuccess(jsonObject=$jsonObject)")
        val devListApi =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)
        // This is skipped when no IDevListApi is registered.
        devListApi?.refreshContactProperty(
            deviceId,
            "uploadCLoudStatus",
            0,
            null
        )
        channel.trySend(true)
        // Closing after the one value ends openSaasGuard's awaitClose.
        channel.close()
    }

    override fun onFail(throwable: Throwable) {
        Logger2.info("VDevGuardServiceImpl", "openGSupportVSaasUpload onFail(throwable=$throwable)")
        ErrorStringUtils.showErrorToast(
            throwable.message ?: ""
        )
        channel.trySend(false)
        channel.close()
    }

    override fun onStart() {}
}
