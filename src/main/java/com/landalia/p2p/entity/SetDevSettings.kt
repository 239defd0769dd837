/*
 * Represents an immutable request to change one device setting, identified by settingId and set to
 * settingValue. The constructor passes cmd, the credentials, the ack flag and settingId to DevMsg,
 * and settingValue stays only on this class. Value-based equals, hashCode and toString cover all
 * six properties.
 */
package com.landalia.p2p.entity

/**
 * The defaults are successWhenAck = true and cmd = 1. DevMsg gets five arguments here, so its
 * remaining parameter takes its own default.
 */
class SetDevSettings(
    val devId: String,
    val devPwd: String,
    val settingId: Int,
    val settingValue: Int,
    override val successWhenAck: Boolean = true,
    override val cmd: Int = 1
) : DevMsg(cmd, devId, devPwd, successWhenAck, settingId) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetDevSettings) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (settingId != other.settingId) return false
        if (settingValue != other.settingValue) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + settingId.hashCode()
        result = 31 * result + settingValue.hashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetDevSettings(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "settingId=$settingId, " +
                "settingValue=$settingValue, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
