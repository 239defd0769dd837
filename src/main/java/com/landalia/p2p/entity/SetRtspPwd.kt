/*
 * Holds a message for changing a device's RTSP password: the current device credentials, a
 * settingId and settingValue, and the new and old passwords as byte arrays named newRTSPPwd and
 * oldRTSPwd. Properties are assigned after construction. equals and hashCode include all eight and
 * treat the two arrays by content, and toString prints them as byte lists.
 */
package com.landalia.p2p.entity

class SetRtspPwd protected constructor() : DevMsg(0, "", "", false, 0, false) {

    lateinit var devId: String
    lateinit var devPwd: String
    var settingId: Int = 0
    var settingValue: Int = 0
    /**
     * Both arrays are lateinit, so calling equals, hashCode or toString before they are set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newRTSPPwd: ByteArray
    lateinit var oldRTSPwd: ByteArray
    override var successWhenAck: Boolean = false
    /**
     * cmd overrides DevMsg's property, so reads through a DevMsg reference see this value rather
     * than the 0 given to the DevMsg constructor.
     */
    override var cmd: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetRtspPwd) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (settingId != other.settingId) return false
        if (settingValue != other.settingValue) return false
        // Swapping the new and old arrays gives an unequal object, because each array is compared
        // only with its counterpart.
        if (!newRTSPPwd.contentEquals(other.newRTSPPwd)) return false
        if (!oldRTSPwd.contentEquals(other.oldRTSPwd)) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + settingId.hashCode()
        result = 31 * result + settingValue.hashCode()
        result = 31 * result + newRTSPPwd.contentHashCode()
        result = 31 * result + oldRTSPwd.contentHashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetRtspPwd(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "settingId=$settingId, " +
                "settingValue=$settingValue, " +
                "newRTSPPwd=${newRTSPPwd.contentToString()}, " +
                "oldRTSPwd=${oldRTSPwd.contentToString()}, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
