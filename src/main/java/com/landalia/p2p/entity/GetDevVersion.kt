package com.landalia.p2p.entity

/**
 * repeatable is always false and extraValue always -1; the remaining arguments are stored both in
 * DevMsg and in the fields below.
 */
class GetDevVersion(
    devId: String,
    devPwd: String,
    successWhenAck: Boolean = false,
    cmd: Int = 39
) : DevMsg(
    cmd,
    devId,
    devPwd,
    successWhenAck,
    -1,
    false
) {
    /**
     * The target device ID for necessary version checking
     */
    val deviceId5: String
    /**
     * The target device password for authentication
     */
    val devicePwd5: String
    /**
     * Whether the message counts as successful once its ACK is received
     */
    val successWhenAck6: Boolean
    /**
     * The command corresponding to this message
     */
    val cmd6: Int

    init {
        deviceId5 = devId
        devicePwd5 = devPwd
        successWhenAck6 = successWhenAck
        this.cmd6 = cmd
    }

    /**
     * The password is part of equality, so the same device queried with different passwords gives
     * distinct messages.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetDevVersion) return false
        val that = other
        if (deviceId5 != that.deviceId5) return false
        if (devicePwd5 != that.devicePwd5) return false
        return if (successWhenAck6 != that.successWhenAck6) false else cmd6 == that.cmd6
    }

    override fun hashCode(): Int {
        var result =
            deviceId5.hashCode()
        result = 31 * result + devicePwd5.hashCode()
        result = 31 * result + successWhenAck6.hashCode()
        result = 31 * result + cmd6.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgGetDevVersion(" +
                "devId=" + deviceId5 +
                ", devPwd=" + devicePwd5 +
                ", successWhenAck=" + successWhenAck6 +
                ", cmd=" + cmd6 +
                ")"
    }
}
