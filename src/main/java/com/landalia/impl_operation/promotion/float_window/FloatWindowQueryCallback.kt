/*
 * Turns the outcome of a single-device float-window request into the LocalOperationData reply for
 * the listener given to queryFloatWindById. On success and on error it sets type and data on the
 * shared operationData, then fires the listener.
 */
package com.landalia.impl_operation.promotion.float_window

import app.http.subscriber.HttpListener
import app.promotion.LocalOperationData
import com.landalia.api_operation.promotion.float_window.entity.PromotionType
import com.landalia.impl_operation.promotion.float_window.entity.FloatWindowEntity
import listener.EventListener
import logging.Logger2

class FloatWindowQueryCallback(
    private val operationData: LocalOperationData,
    private val listener: EventListener?,
    private val mgr: FloatWindowMgr,
    private val devId: String,
    private val position: String?
) : HttpListener<FloatWindowEntity> {

    override fun onStart() {
        Logger2.info(FloatWindowMgr.TAG, "getFloatWindInfo onStart")

    }

    override fun onNext(t: FloatWindowEntity?) {
        Logger2.info(
            FloatWindowMgr.TAG,
            "devFloatData = ${mgr.floatWindowMap[devId]}, getFloatWindInfo onNext: t = $t"
        )
        // The response t is only logged, and the answer comes from mgr.floatWindowMap, which
        // ProFloatListCallback updates before it calls onNext. If the response had no entry for
        // devId, a value cached earlier is used; a missing entry or position gives NONE.
        mgr.floatWindowMap[devId]?.get(position)?.let {
            operationData.type = PromotionType.FLOAT_WINDOW
            operationData.data = it.toString()
            listener?.onEvent(operationData)
        } ?: run {
            operationData.type = PromotionType.NONE
            operationData.data = ""
            listener?.onEvent(operationData)
        }
    }

    override fun onError(errorCode: String?, throwable: Throwable?) {
        Logger2.debug(
            FloatWindowMgr.TAG,
            "getFloatWindInfo onError: error_code = $errorCode, throwable = ${throwable?.message}"
        )
        operationData.type = PromotionType.NONE
        operationData.data = ""
        listener?.onEvent(operationData)
    }

}
