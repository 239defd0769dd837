package com.landalia.p2p.entity

/**
 * Encapsulates a message entity sent to a device via P2P server.
 *
 * @param cmd the command for the execution of this message
 * @param deviceId the target device ID
 * @param devicePwd the target device password for authentication
 * @param successWhenAck whether the message counts as successful once its ACK is received
 * @param extraValue additional value
 * @param repeatable the flag of repeatability of which this message will be processed
 */
abstract class DevMsg(
    open val cmd: Int,
    open val deviceId: String,
    open val devicePwd: String = "",
    open val successWhenAck: Boolean = false,
    open val extraValue: Int = -1,
    open val repeatable: Boolean = false
)
