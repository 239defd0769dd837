/*
 * Adapts results that native code delivers to an IIoTCallback<T>. Construction registers the
 * expected result type with native through nCreate, and native then calls one of the private
 * onSuccess or onError overloads. Every result and error is posted to the main thread before it
 * reaches the callback. Because the base class constructor runs first, the native libraries are
 * loaded before nCreate is called.
 */
package com.landalia.iotvideo.kits

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import logging.Logger2

class IoTCallbackProxy<T> constructor(
    private val dataType: CallbackDataType,
    private val callback: IIoTCallback<T>
) : NativeBindAbility() {

    /**
     * jniSignature is the JVM descriptor of the single parameter of the matching onSuccess
     * overload. The ordinal is also sent to native as the type code, so reordering entries changes
     * which code native receives for each type.
     */
    enum class CallbackDataType(val jniSignature: String) {
        TYPE_BOOL("Z"),
        TYPE_CHAR("C"),
        TYPE_BYTE("B"),
        BYPE_SHORT("S"),
        TYPE_INT("I"),
        TYPE_LONG("J"),
        TYPE_FLOAT("F"),
        TYPE_DOUBLE("D"),
        TYPE_STRING("Ljava/lang/String;"),
        TYPE_ARRAY_BYTE("[B"),
        TYPE_ERROR_INFO("Lcom/gw/player/entity/ErrorInfo;")
    }

    private companion object {
        const val TAG = "IoTCallbackProxy"
    }

    init {
        // For example, TYPE_INT produces "(I)V", which is the descriptor of onSuccess(Int), and
        // TYPE_STRING produces "(Ljava/lang/String;)V".
        nCreate(dataType.ordinal, "(${dataType.jniSignature})V")
    }

    @Suppress("UNUSED")
    private fun notifyResult(obj: Any?) {
        // The posting is asynchronous, so the callback always runs later on the main thread,
        // whatever thread native called from.
        ThreadSwitchKit.asyncRunInMainThread {
            try {
                @Suppress("UNCHECKED_CAST")
                callback.onSuccess(obj as T)
            } catch (e: Exception) {
                // Any exception thrown from callback.onSuccess becomes an onError call with
                // errorCode -1 in the same main-thread task. That includes a mismatch between the
                // value and T, which surfaces inside the callback because the cast is erased.
                Logger2.debug(TAG, "transformType exception:${e.message}")
                val errorInfo = ErrorInfo()
                errorInfo.errorCode = -1
                callback.onError(errorInfo)
            }
        }
    }

    // The callbacks below are invoked from native code with the signature passed to nCreate.
    private fun onStart() {

    }

    private fun onSuccess() {

    }

    private fun onSuccess(info: ErrorInfo?) {
        // A null from native is replaced by a fresh ErrorInfo, so the callback never receives null
        // here.
        notifyResult(info ?: ErrorInfo())
    }

    private fun onSuccess(bValue: Boolean) {
        notifyResult(bValue)
    }

    private fun onSuccess(cValue: Char) {
        notifyResult(cValue)
    }

    private fun onSuccess(b1Value: Byte) {

        notifyResult(b1Value)
    }

    private fun onSuccess(sValue: Short) {
        notifyResult(sValue)
    }

    private fun onSuccess(nValue: Int) {
        notifyResult(nValue)
    }

    private fun onSuccess(lValue: Long) {
        notifyResult(lValue)
    }

    private fun onSuccess(fValue: Float) {
        notifyResult(fValue)
    }

    private fun onSuccess(dValue: Double) {
        notifyResult(dValue)
    }

    private fun onSuccess(sValue: String) {
        notifyResult(sValue)
    }

    private fun onSuccess(byteArray: ByteArray) {
        notifyResult(byteArray)
    }

    private fun onError(info: ErrorInfo) {
        ThreadSwitchKit.asyncRunInMainThread {
            callback.onError(info)
        }
    }

    /**
     * This overload is for native code that reports only a numeric code. It wraps the code in a
     * new ErrorInfo, whose other fields are left at their defaults.
     */
    private fun onError(errCode: Int) {
        ThreadSwitchKit.asyncRunInMainThread {
            val errorInfo = ErrorInfo()
            errorInfo.errorCode = errCode
            callback.onError(errorInfo)
        }
    }

    private external fun nCreate(type: Int, methodSignature: String)
}
