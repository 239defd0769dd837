/*
 * Declares the sealed exception family for BLE binding; each subclass overrides message with a
 * prefixed text, while the base Exception receives only the raw reason or null.
 */
package com.prinodex.kmpsaas.blebind.api

/**
 * 蓝牙绑定相关错误
 */
sealed class BleBindError(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    /**
     * 命令执行失败
     */
    class CommandFailed(reason: String) : BleBindError(reason) {
        override val message: String = "Command failed: $reason"
    }

    /**
     * 当前平台不支持该操作
     */
    class UnsupportedOperation(val operation: String) : BleBindError() {
        override val message: String = "Operation not supported on this platform: $operation"
    }

}
