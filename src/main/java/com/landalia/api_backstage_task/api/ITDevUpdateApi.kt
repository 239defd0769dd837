/*
 * Component API for device updates keyed by device id. Callers report each stage through it:
 * click, ack sending and ack success, start, progress, failure and success. DevUpdateCallback has
 * a method for each of these stages for registered listeners. deviceUpdating answers whether a
 * device is flagged as updating.
 */
package com.landalia.api_backstage_task.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.impl.TDevUpdateImpl")
interface ITDevUpdateApi : LifecycleMountable {
    fun addDevUpdateCallBack(callback: DevUpdateCallback)
    fun removeDevUpdateCallBack(callback: DevUpdateCallback)
    /**
     * startSendAck and sendAckSuccess are separate calls, one for sending the ack and one for its
     * success.
     */
    fun startSendAck(deviceId: String)
    fun startUpdate(deviceId: String)
    fun clickUpdate(deviceId: String)
    /**
     * The failure reason is an Int named message, not text.
     */
    fun updateFailed(deviceId: String, message: Int)
    fun updating(deviceId: String, progress: Int)
    fun updateSuccess(deviceId: String)
    fun deviceUpdating(deviceId: String): Boolean
    fun sendAckSuccess(deviceId: String)

    /**
     * No defaults here, so every listener must implement all seven callbacks.
     */
    interface DevUpdateCallback {

        fun clickUpdate(deviceId: String)

        fun startSendAck(deviceId: String)

        fun updateStart(deviceId: String)

        fun updating(deviceId: String, progress: Int)

        fun updateFailed(deviceId: String, message: Int)

        fun updateSuccess(deviceId: String)

        fun sendAckSuccess(deviceId: String)
    }
}
