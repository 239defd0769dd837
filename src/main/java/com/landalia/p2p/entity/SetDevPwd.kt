/*
 * Describes a password-setting message for a device: the current credentials, a settingId and
 * settingValue pair, and two byte-array passwords named rtspPwd and entryPwd. All properties are
 * mutable and set after construction. equals and hashCode include every one of them and compare
 * and hash the arrays by content.
 */
package com.landalia.p2p.entity

class SetDevPwd protected constructor() : DevMsg(0, "", "", false, 0, false) {

    lateinit var devId: String
    lateinit var devPwd: String
    var settingId: Int = 0
    var settingValue: Int = 0
    /**
     * rtspPwd and entryPwd must both be assigned before equals, hashCode or toString runs, because
     * each of those methods reads them and an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rtspPwd: ByteArray
    lateinit var entryPwd: ByteArray
    override var successWhenAck: Boolean = false
    override var cmd: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetDevPwd) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (settingId != other.settingId) return false
        if (settingValue != other.settingValue) return false
        // Equality depends on array contents, so rebuilt arrays with the same bytes compare equal.
        // Changing an array's bytes after the object is placed in a hash set changes its hash.
        if (!rtspPwd.contentEquals(other.rtspPwd)) return false
        if (!entryPwd.contentEquals(other.entryPwd)) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + settingId.hashCode()
        result = 31 * result + settingValue.hashCode()
        result = 31 * result + rtspPwd.contentHashCode()
        result = 31 * result + entryPwd.contentHashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetDevPwd(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "settingId=$settingId, " +
                "settingValue=$settingValue, " +
                "rtspPwd=${rtspPwd.contentToString()}, " +
                "entryPwd=${entryPwd.contentToString()}, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
