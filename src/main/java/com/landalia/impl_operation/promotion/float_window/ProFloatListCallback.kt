/*
 * Parses the raw proFloatList JSON into FloatWindowEntity, stores each device's float window in
 * the manager's cache, and relays the outcome to an optional HttpListener.
 */
package com.landalia.impl_operation.promotion.float_window

import app.http.subscriber.HttpListener
import com.google.gson.JsonObject
import com.landalia.impl_operation.promotion.float_window.entity.FloatWindowEntity
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import logging.Logger2

class ProFloatListCallback(
    private val callback: HttpListener<FloatWindowEntity>?, private val mgr: FloatWindowMgr
) : SubscriberListener {

    override fun onSuccess(jsonObject: JsonObject) {
        Logger2.info(FloatWindowMgr.TAG, "proFloatList onSuccess： result = $jsonObject")
        val entity = GsonKit.fromJson(
            jsonObject.toString(), FloatWindowEntity::class.java
        )
        // A null parse result or any code other than 0 counts as an error; with a null entity the
        // error code becomes the string "null".
        if (entity != null && entity.code == 0) {
            // Items without devId are skipped, and an item with a null floatWindow stores null for
            // its device, replacing earlier data.
            entity.data?.list?.forEach {
                it.devId?.also { devId ->
                    mgr.floatWindowMap.put(devId, it.floatWindow)
                }

            }
            callback?.onNext(entity)
        } else {
            callback?.onError(entity?.code.toString(), Throwable(entity?.msg))
        }
    }

    override fun onFail(exception: Throwable) {
        Logger2.info(FloatWindowMgr.TAG, "updateFloatWindow onFail: exception = ${exception.message}")
        // The exception message is also passed as the error code.
        callback?.onError(exception.message, exception)
    }

    override fun onStart() {
        Logger2.info(FloatWindowMgr.TAG, "proFloatList onStart")
        callback?.onStart()
    }

}
