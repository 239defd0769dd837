/*
 * Carries an initial-password message for a device: newPasswd as an Int, rtspPwd and encrypt as
 * byte arrays, an appId, and the current credentials. Everything is assigned after construction.
 * equals, hashCode and toString use all eight properties and compare the two arrays by content.
 */
package com.landalia.p2p.entity

class SetInitPwd protected constructor() : DevMsg(0, "", "", false, 0, false) {

    lateinit var devId: String
    lateinit var devPwd: String
    /**
     * newPasswd is an Int, not text, so it is compared and hashed as a number.
     */
    var newPasswd: Int = 0
    lateinit var rtspPwd: ByteArray
    var appId: Int = 0
    /**
     * encrypt and rtspPwd are lateinit arrays. equals, hashCode and toString throw
     * UninitializedPropertyAccessException until both are set.
     */
    lateinit var encrypt: ByteArray
    override var successWhenAck: Boolean = false
    override var cmd: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetInitPwd) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (newPasswd != other.newPasswd) return false
        if (!rtspPwd.contentEquals(other.rtspPwd)) return false
        if (appId != other.appId) return false
        if (!encrypt.contentEquals(other.encrypt)) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    /**
     * Uses the same properties as equals, so objects that are equal by content hash the same, for
     * example when they hold identical encrypt bytes in different arrays.
     */
    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + newPasswd.hashCode()
        result = 31 * result + rtspPwd.contentHashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + encrypt.contentHashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetInitPwd(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "newPasswd=$newPasswd, " +
                "rtspPwd=${rtspPwd.contentToString()}, " +
                "appId=$appId, " +
                "encrypt=${encrypt.contentToString()}, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
