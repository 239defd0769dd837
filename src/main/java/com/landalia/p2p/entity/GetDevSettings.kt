package com.landalia.p2p.entity

/**
 * Unlike the other messages, repeatable defaults to true here, and extraValue is always -1.
 */
class GetDevSettings(
    devId: String,
    devPwd: String,
    successWhenAck: Boolean = false,
    cmd: Int = 0,
    allowRepeat: Boolean = true
) : DevMsg(
    cmd,
    devId,
    devPwd,
    successWhenAck,
    -1,
    allowRepeat
) {
    /**
     * The target device ID
     */
    val deviceId4: String
    /**
     * The password of the target device for authentication
     */
    val devicePwd4: String

    /**
     * Whether the message counts as successful once its ACK is received
     */
    val successWhenAck4: Boolean

    /**
     * The command corresponding to this message
     */
    val cmd4: Int

    /**
     * The flag of repeatability of which this message will be processed
     */
    val allowRepeat: Boolean

    /**
     * Each argument is stored twice, in DevMsg and in these fields; both are val, so the copies
     * never diverge.
     */
    init {
        deviceId4 = devId
        devicePwd4 = devPwd
        successWhenAck4 = successWhenAck
        cmd4 = cmd
        this.allowRepeat = allowRepeat
    }

    /**
     * Compares allowRepeat as well, so the same request with a different repeat flag is a
     * different message.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetDevSettings) return false
        val that = other
        if (deviceId4 != that.deviceId4) return false
        if (devicePwd4 != that.devicePwd4) return false
        if (successWhenAck4 != that.successWhenAck4) return false
        return if (cmd4 != that.cmd4) false else allowRepeat == that.allowRepeat
    }

    override fun hashCode(): Int {
        var result =
            deviceId4.hashCode()
        result = 31 * result + devicePwd4.hashCode()
        result = 31 * result + successWhenAck4.hashCode()
        result = 31 * result + cmd4.hashCode()
        result = 31 * result + allowRepeat.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgGetDevSettings(" +
                "devId=" + deviceId4 +
                ", devPwd=" + devicePwd4 +
                ", successWhenAck=" + successWhenAck4 +
                ", cmd=" + cmd4 +
                ", allowRepeat=" + allowRepeat +
                ")"
    }
}
