/*
 * Holds a device id, password, setting id and setting value as a DevMsg subclass, and gives
 * toString, equals and hashCode that cover all six own properties. devId and devPwd must be set
 * before any of the three methods runs.
 */
package com.landalia.p2p.entity

class GwMsgWakeDevBySetCmd protected constructor() : DevMsg(0, "") {
    lateinit var devId: String
    lateinit var devPwd: String
    var settingId: Int = 0
    var settingValue: Int = 0
    /**
     * Defaults to false and cmd to 0, so two fresh objects with equal ids and settings compare
     * equal.
     */
    override var successWhenAck: Boolean = false
    override var cmd: Int = 0


    override fun toString(): String {
        return "GwMsgWakeDevBySetCmd(devId=$devId, devPwd=$devPwd, settingID=$settingId, settingValue=$settingValue, successWhenAck=$successWhenAck, cmd=$cmd)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GwMsgWakeDevBySetCmd) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (settingId != other.settingId) return false
        if (settingValue != other.settingValue) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the six fields with the usual multiply-by-31 step, in the same order equals checks
        // them.
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + settingId.hashCode()
        result = 31 * result + settingValue.hashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }


}
