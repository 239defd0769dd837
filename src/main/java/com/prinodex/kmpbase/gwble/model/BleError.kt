/*
 * Defines the typed exceptions of the BLE layer as one sealed hierarchy, so callers can catch
 * BleError or match each case exhaustively.
 */
package com.prinodex.kmpbase.gwble.model

/**
 * cause is overridden as a property and also passed to Exception, so it is available through both.
 */
sealed class BleError(message: String, override val cause: Throwable? = null) : Exception(message, cause) {

    class ConnectionError(message: String, cause: Throwable? = null) : BleError(message, cause)

    class GattRequestRejected(message: String, cause: Throwable? = null) : BleError(message, cause)

    class KableInternalError(message: String, cause: Throwable? = null) : BleError(message, cause)

    class UnmetRequirement(message: String, cause: Throwable? = null) : BleError(message, cause)

    class OtherError(message: String, cause: Throwable? = null) : BleError(message, cause)


    /**
     * 命令响应超时
     * @param ack 是否为等待设备 ACK 时超时
     */
    class CmdTimeout(
        message: String, val ack: Boolean = true, cause: Throwable? = null
    ) : BleError(message, cause)

    /**
     * Has a default message, so it can be thrown with no arguments.
     */
    class NotConnected(message: String = "Device not connected", cause: Throwable? = null) : BleError(message, cause)

    class TransportNotReady(
        message: String = "Transport not ready",
        cause: Throwable? = null,
    ) : BleError(message, cause)

    /**
     * Takes no cause, so cause is always null.
     */
    class StreamAlreadyOpened(message: String = "Stream already opened") : BleError(message)

    class StreamNotConnected(message: String = "Stream not connected") : BleError(message)
}
