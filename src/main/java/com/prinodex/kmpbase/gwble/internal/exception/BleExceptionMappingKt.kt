/*
 * Converts any Throwable from a BLE operation into a BleError subtype. The context string naming
 * the operation goes into the message, and the original exception is kept as the cause.
 */
package com.prinodex.kmpbase.gwble.internal.exception

import com.juul.kable.GattRequestRejectedException
import com.juul.kable.GattStatusException
import com.juul.kable.InternalError
import com.juul.kable.NotConnectedException
import com.juul.kable.UnmetRequirementException
import com.prinodex.kmpbase.gwble.model.BleError

/**
 * 将 Kable 库抛出的各类底层异常映射为标准化的业务错误模型 [BleError]。
 */
internal fun mapKableException(e: Throwable, context: String): BleError {
    // Branches are tested top to bottom, so an existing BleError comes back untouched and without
    // context. For example, NotConnectedException with context "write" becomes NotConnected("Not
    // connected during write"); its own message is dropped but it stays the cause.
    return when (e) {
        // 已经是 BleError，透传
        is BleError -> e

        // GATT 请求被拒绝
        is GattRequestRejectedException ->
            BleError.GattRequestRejected("GATT request rejected during $context: ${e.message}", e)

        // GATT 状态错误（携带状态码）
        is GattStatusException ->
            BleError.ConnectionError("GATT status error (status=${e.status}) during $context", e)

        // 未连接
        is NotConnectedException ->
            BleError.NotConnected("Not connected during $context", e)

        // 环境条件不满足
        is UnmetRequirementException ->
            BleError.UnmetRequirement("Unmet requirement during $context: ${e.reason}", e)

        // Kable 库内部错误
        is InternalError ->
            BleError.KableInternalError("Internal Kable error during $context: ${e.message}", e)

        // 其他未知异常
        else ->
            BleError.OtherError("$context failed: ${e.message}", e)
    }
}
