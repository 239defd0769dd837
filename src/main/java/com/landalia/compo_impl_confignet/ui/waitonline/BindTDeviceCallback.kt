/*
 * Handles the server's reply to a T device bind request. On success it saves the device id through
 * AccountSPApi and parses the reply's "data" object into a bind result. It then tells plugins
 * about the bind and hands the result to WaitDeviceOnlineVM.subscribeDevice. A reply without
 * "data", or a failure, ends the flow by posting a string to the VM's bindDeviceEvent.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import app.componentlocator.ServiceLocator
import app.device2.HttpErrorParser
import app.account7.DeviceEvent
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.lib_json_kit.GsonKit
import com.cydara.entity.DeviceBindMasterResult
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.component_modules.api_plugin.IPluginApi
import logging.Logger2

/**
 * T设备绑定回调
 */
class BindTDeviceCallback(private val deviceId: String, private val vm: WaitDeviceOnlineVM) :
    SubscriberListener {

    override fun onSuccess(responseJson: JsonObject) {
        // Runs before the reply is checked, so the device id is saved even when the reply holds no
        // data object.
        ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            ?.saveBindDeviceIdShouldShowPinCodeDialog(deviceId)
        Logger2.info(TAG, "bindTDevice success:$responseJson")
        if (responseJson.has(Companion.KEY_JSON_DATA)) {
            val bindResultJson = responseJson.get(Companion.KEY_JSON_DATA).toString()
            val deviceBindResult =
                GsonKit.fromJson(bindResultJson, DeviceBindMasterResult::class.java)
            ServiceLocator.getInstance().getService(IPluginApi::class.java)
                ?.notifyEvent(DeviceEvent.BindEvent.BindSuccess(deviceId, false))
            // If Gson yields null, an empty DeviceBindMasterResult goes to subscribeDevice
            // instead, so a result object still reaches bindDeviceEvent later.
            vm.subscribeDevice(deviceId, deviceBindResult ?: DeviceBindMasterResult())
        } else {
            vm.bindDeviceEvent.postValue("1")
        }
    }

    override fun onFail(e: Throwable) {
        Logger2.error(TAG, "getBindToken bindTDevice:" + e.message)
        // The parsed error code string is posted as is; observers of bindDeviceEvent tell it apart
        // from a bind result by its type.
        val parseErrorCode = HttpErrorParser.parseErrorCode(e)
        vm.bindDeviceEvent.postValue(parseErrorCode)
    }

    override fun onStart() {

    }

    companion object {
        private const val KEY_JSON_DATA = "data"
        private const val TAG = "WaitDeviceOnlineVM"
    }
}
