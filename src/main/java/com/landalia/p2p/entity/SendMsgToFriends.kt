/*
 * Holds a message addressed to another device: a target id, a message id and a byte body, plus the
 * sender's device credentials. Its properties are filled in after construction. equals, hashCode
 * and toString read every one of them and compare the body by content.
 */
package com.landalia.p2p.entity

class SendMsgToFriends protected constructor() : DevMsg(0, "", "", false, 0, false) {

    /**
     * Reading any lateinit property here before it is assigned throws
     * UninitializedPropertyAccessException, and this includes reads made by equals, hashCode or
     * toString.
     */
    lateinit var devId: String
    lateinit var devPwd: String
    var desId: Int = 0
    var msgId: Int = 0
    lateinit var messageBody: ByteArray
    override var successWhenAck: Boolean = false
    /**
     * Because cmd and successWhenAck override DevMsg's properties, reading them through a DevMsg
     * reference returns these mutable values, not the constants given to the DevMsg constructor.
     */
    override var cmd: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendMsgToFriends) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (desId != other.desId) return false
        if (msgId != other.msgId) return false
        if (!messageBody.contentEquals(other.messageBody)) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + desId.hashCode()
        result = 31 * result + msgId.hashCode()
        result = 31 * result + messageBody.contentHashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSendMsgToFriends(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "desId=$desId, " +
                "msgId=$msgId, " +
                "messageBody=${messageBody.contentToString()}, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
