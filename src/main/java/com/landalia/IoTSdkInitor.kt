package com.landalia

import app.componentlocator.ServiceLocator
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.iotvideo.init.IoTVideoInitializer
import logging.Logger2
import text.StringFormatter

/**
 * Registers the T (IoTVideo) SDK with the signed-in account's access id and token, as GSdkInitor
 * does for the G SDK. Process-wide singleton, reached through getInstance.
 */
class IoTSdkInitor private constructor() {

    /**
     * Needs an active account with a numeric access id and a token; otherwise nothing is registered.
     */
    fun registerSdk() {
        val user = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.activeAccountInfo
        val accessId = user?.iotVideoAccessId?.trim()?.toLongOrNull()
        val token = user?.iotVideoAccessToken
        if (accessId == null || !StringFormatter.isValid(token)) {
            Logger2.info(TAG, "registerSdk: no T account")
            return
        }
        Logger2.info(TAG, "registerSdk accessId:$accessId")
        // The T message and online-state listeners go on before the register, as GSdkInitor adds the G ones at its register.
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.registerTNotify()
        IoTVideoInitializer.register(accessId, token!!)
    }

    /**
     * In AP mode the phone is on the camera's own Wi-Fi: the stored account registers the same way,
     * the tree names no other credentials for it.
     */
    fun registerPlatformWithApMode() {
        registerSdk()
    }

    /**
     * After the account's token was refreshed, hands the new token to the SDK and the IoT account client.
     */
    fun updateToken() {
        val user = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.activeAccountInfo
        val token = user?.iotVideoAccessToken
        if (StringFormatter.isValid(token)) {
            IoTVideoInitializer.updateAccessToken(token!!)
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.setAccessInfo(user!!.iotVideoAccessId, token)
        }
    }

    companion object {
        private const val TAG = "IoTSdkInitor"
        private val singleton by lazy { IoTSdkInitor() }

        @JvmStatic
        fun getInstance(): IoTSdkInitor = singleton
    }
}
