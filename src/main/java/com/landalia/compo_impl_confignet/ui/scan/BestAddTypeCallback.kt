/*
 * Turns a device-connect-info response into a DevConnectInfo and hands it to the callback once per
 * outcome. It passes null when the request fails or when the response has no usable "data" object,
 * so callers cannot tell the two apart.
 */
package com.landalia.compo_impl_confignet.ui.scan

import com.google.gson.JsonObject
import com.landalia.compo_impl_confignet.entity.DevConnectInfo
import com.landalia.lib_json_kit.GsonUtils
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import logging.Logger2

class BestAddTypeCallback(
    // 回调
    private val callback: (devConnectInfo: DevConnectInfo?) -> Unit
) : SubscriberListener {
    override fun onStart() {
    }

    override fun onSuccess(json: JsonObject) {
        Logger2.info("ScanQRCodeVM", "getBestAddType onSuccess:$json")
        // Only a present, non-null "data" member is parsed. Gson's asJsonObject throws if that
        // member is a primitive or an array.
        val devConnectInfo =
            if (json.has(ScanQRCodeVM.DATA_BEST_ADD_TYPE) && !json[ScanQRCodeVM.DATA_BEST_ADD_TYPE].isJsonNull) {
                GsonUtils.fromJson(
                    json[ScanQRCodeVM.DATA_BEST_ADD_TYPE].asJsonObject.toString(),
                    DevConnectInfo::class.java
                )
            } else {
                null
            }
        callback.invoke(devConnectInfo)
    }

    override fun onFail(throwable: Throwable) {
        callback.invoke(null)
    }
}
