package com.landalia.p2p.entity

/**
 * startDateTime and endDateTime are kept as given; nothing here checks their range or that start
 * does not come after end.
 */
class GetSDAvList(
    devId: String,
    devPwd: String,
    startDateTime: Int,
    endDateTime: Int,
    successWhenAck: Boolean = false,
    cmd: Int = 3
) : DevMsg(
    cmd,
    devId,
    devPwd,
    successWhenAck,
    -1,
    false
) {
    /**
     * The ID of target device for the query
     */
    val deviceId6: String
    /**
     * The authentication password of target device for the query
     */
    val devicePwd6: String
    /**
     * The start time filter
     */
    val startDateTime: Int
    /**
     * The end time filter
     */
    val endDateTime: Int
    /**
     * Whether the message counts as successful once its ACK is received
     */
    val successWhenAck7: Boolean
    /**
     * The command corresponding to this message
     */
    val cmd7: Int

    /**
     * Arguments are stored twice, in DevMsg and in these fields; only these fields take part in
     * equals, hashCode and toString.
     */
    init {
        deviceId6 = devId
        devicePwd6 = devPwd
        this.startDateTime = startDateTime
        this.endDateTime = endDateTime
        successWhenAck7 = successWhenAck
        this.cmd7 = cmd
    }

    /**
     * Both time bounds count, so the same device with another time window is a different message.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetSDAvList) return false
        val that = other
        if (deviceId6 != that.deviceId6) return false
        if (devicePwd6 != that.devicePwd6) return false
        if (startDateTime != that.startDateTime) return false
        if (endDateTime != that.endDateTime) return false
        return if (successWhenAck7 != that.successWhenAck7) false else cmd7 == that.cmd7
    }

    override fun hashCode(): Int {
        var result =
            deviceId6.hashCode()
        result = 31 * result + devicePwd6.hashCode()
        result = 31 * result + startDateTime.hashCode()
        result = 31 * result + endDateTime.hashCode()
        result = 31 * result + successWhenAck7.hashCode()
        result = 31 * result + cmd7.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgGetSDAvList(" +
                "devId=" + deviceId6 +
                ", devPwd=" + devicePwd6 +
                ", startDateTime=" + startDateTime +
                ", endDateTime=" + endDateTime +
                ", successWhenAck=" + successWhenAck7 +
                ", cmd=" + cmd7 +
                ")"
    }
}
