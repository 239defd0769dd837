/*
 * Represents an immutable request to set a device's time from a single Int, settingTime. Only cmd,
 * the credentials and the ack flag reach DevMsg; settingTime stays on this class and is included
 * in equals, hashCode and toString.
 */
package com.landalia.p2p.entity

/**
 * cmd defaults to 0x0b, which toString prints as 11, and successWhenAck defaults to true. Passing
 * either one explicitly also changes equality.
 */
class SetDevTime(
    val devId: String,
    val devPwd: String,
    val settingTime: Int,
    override val successWhenAck: Boolean = true,
    override val cmd: Int = 0x0b
) : DevMsg(cmd, devId, devPwd, successWhenAck) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetDevTime) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (settingTime != other.settingTime) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + settingTime.hashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetDevTime(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "settingTime=$settingTime, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
