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
    val cmd: Int,
    val deviceId: String,
    val devicePwd: String = "",
    val successWhenAck: Boolean = false,
    val extraValue: Int = -1,
    val repeatable: Boolean = false
)
