/*
 * Wraps device credentials and a raw email payload in a mutable message object whose cmd and
 * successWhenAck override DevMsg's properties. equals, hashCode and toString all handle emailData
 * by content, so they work on its value rather than on which array holds it.
 */
package com.landalia.p2p.entity

class SetDevEmail protected constructor() : DevMsg(0, "", "", false, 0, false) {

    lateinit var devId: String
    lateinit var devPwd: String
    /**
     * emailData is lateinit. equals, hashCode and toString throw
     * UninitializedPropertyAccessException until it and both credential strings are assigned.
     */
    lateinit var emailData: ByteArray
    override var successWhenAck: Boolean = false
    override var cmd: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetDevEmail) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (!emailData.contentEquals(other.emailData)) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + emailData.contentHashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetDevEmail(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "emailData=${emailData.contentToString()}, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
