/*
 * Collects email settings for a device: an email address; sptServer, sptPort, sptUser and sptPwd;
 * subject and content strings; and several Byte and Int flags. Each property is assigned after
 * construction. equals, hashCode and toString go through the same fifteen properties in the same
 * order, so all three stay consistent when a field is added to each of them.
 */
package com.landalia.p2p.entity

class SetDevEmailWithSmtp protected constructor() : DevMsg(0, "", "", false, 0, false) {

    lateinit var devId: String
    lateinit var devPwd: String
    /**
     * option, encryptType and reServer are Bytes, so each value must fit in -128..127. They are
     * compared and hashed as numbers.
     */
    var option: Byte = 0
    lateinit var emailAddress: String
    var sptPort: Int = 0
    lateinit var sptServer: String
    lateinit var sptUser: String
    /**
     * sptPwd is the only array here, so it alone is compared with contentEquals; the other
     * lateinit properties are Strings compared with !=. If any of them is unassigned, equals,
     * hashCode and toString throw UninitializedPropertyAccessException.
     */
    lateinit var sptPwd: ByteArray
    lateinit var subject: String
    lateinit var content: String
    var encryptType: Byte = 0
    var reServer: Byte = 0
    var wReServer: Int = 0
    override var successWhenAck: Boolean = false
    override var cmd: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetDevEmailWithSmtp) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (option != other.option) return false
        if (emailAddress != other.emailAddress) return false
        if (sptPort != other.sptPort) return false
        if (sptServer != other.sptServer) return false
        if (sptUser != other.sptUser) return false
        if (!sptPwd.contentEquals(other.sptPwd)) return false
        if (subject != other.subject) return false
        if (content != other.content) return false
        if (encryptType != other.encryptType) return false
        if (reServer != other.reServer) return false
        if (wReServer != other.wReServer) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, and Int
     * overflow wraps around. Byte.hashCode is the byte's numeric value, so option = 2 adds 2.
     */
    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + option.hashCode()
        result = 31 * result + emailAddress.hashCode()
        result = 31 * result + sptPort.hashCode()
        result = 31 * result + sptServer.hashCode()
        result = 31 * result + sptUser.hashCode()
        result = 31 * result + sptPwd.contentHashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + encryptType.hashCode()
        result = 31 * result + reServer.hashCode()
        result = 31 * result + wReServer.hashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetDevEmailWithSMTP(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "option=$option, " +
                "emailAddress=$emailAddress, " +
                "sptPort=$sptPort, " +
                "sptServer=$sptServer, " +
                "sptUser=$sptUser, " +
                "sptPwd=${sptPwd.contentToString()}, " +
                "subject=$subject, " +
                "content=$content, " +
                "encryptType=$encryptType, " +
                "reServer=$reServer, " +
                "wReServer=$wReServer, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
