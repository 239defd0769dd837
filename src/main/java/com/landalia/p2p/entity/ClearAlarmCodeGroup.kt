package com.landalia.p2p.entity

/**
 * Encapsulates a message entity requesting device to clear alarm code grouping settings
 */
class ClearAlarmCodeGroup protected constructor(
) : DevMsg(
    0,
    "",
    "",
    false,
    0,
    false
) {
    /**
     * The base DevMsg gets fixed 0, empty and false values; these fields carry the message data
     * and are the only ones used by equals, hashCode and toString.
     */
    var deviceId2 = ""
    var devicePwd2 = ""
    var groupId = 0 // the target group ID to clear alarm code grouping settings
    var successWhenAck2 = false // whether the message counts as successful once its ACK is received
    var cmd2 = 0 // the command corresponding to this message
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClearAlarmCodeGroup) return false
        val that = other
        if (deviceId2 != that.deviceId2) return false
        if (devicePwd2 != that.devicePwd2) return false
        if (groupId != that.groupId) return false
        return if (successWhenAck2 != that.successWhenAck2) false else cmd2 == that.cmd2
    }

    /**
     * Must hash the same fields equals compares, so equal messages land in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result =
            deviceId2.hashCode()
        result = 31 * result + devicePwd2.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + successWhenAck2.hashCode()
        result = 31 * result + cmd2.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgClearAlarmCodeGroup(" +
                "devId=" + deviceId2 +
                ", devPwd=" + devicePwd2 +
                ", groupId=" + groupId +
                ", successWhenAck=" + successWhenAck2 +
                ", cmd=" + cmd2 +
                ")"
    }
}
