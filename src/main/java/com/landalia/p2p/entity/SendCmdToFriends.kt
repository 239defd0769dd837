package com.landalia.p2p.entity

import java.util.Arrays

/**
 * Encapsulates a message entity sent to friends
 */
class SendCmdToFriends(
    devId: String,
    devPwd: String,
    cmdData: ByteArray,
    successWhenAck: Boolean = false,
    cmd: Int = 27
) : DevMsg(
    cmd,
    devId,
    devPwd,
    successWhenAck,
    -1,
    false
) {
    /**
     * The ID of target device for the friend-sent message
     */
    val deviceId7: String
    /**
     * The authentication password of target device for the friend-sent message
     */
    val devicePwd7: String
    /**
     * The raw data of the message to be sent
     */
    val cmdData: ByteArray
    /**
     * Whether the message counts as successful once its ACK is received
     */
    val successWhenAck9: Boolean
    /**
     * The command corresponding to this message
     */
    val cmd9: Int

    /**
     * cmdData keeps the caller's array, not a copy; changing it afterwards changes what this
     * message holds and its hash.
     */
    init {
        deviceId7 = devId
        devicePwd7 = devPwd
        this.cmdData = cmdData
        successWhenAck9 = successWhenAck
        this.cmd9 = cmd
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendCmdToFriends) return false
        val that = other
        if (deviceId7 != that.deviceId7) return false
        if (devicePwd7 != that.devicePwd7) return false
        if (!Arrays.equals(cmdData, that.cmdData)) return false
        return if (successWhenAck9 != that.successWhenAck9) false else cmd9 == that.cmd9
    }

    override fun hashCode(): Int {
        var result =
            deviceId7.hashCode()
        result = 31 * result + devicePwd7.hashCode()
        // Arrays.hashCode works on contents, so equal bytes in separate arrays hash alike.
        result = 31 * result + Arrays.hashCode(cmdData)
        result = 31 * result + successWhenAck9.hashCode()
        result = 31 * result + cmd9.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSendCmdToFriends(" +
                "devId=" + deviceId7 +
                ", devPwd=" + devicePwd7 +
                ", cmdData=" + Arrays.toString(
            cmdData
        ) +
                ", successWhenAck=" + successWhenAck9 +
                ", cmd=" + cmd9 +
                ")"
    }
}
