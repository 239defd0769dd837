/*
 * Holds a Wi-Fi configuration message for a device: a wifiType code, the network name and password
 * as raw bytes, and the device credentials. Properties are filled in after construction. Equality
 * and hashing cover all seven and treat both byte arrays by content.
 */
package com.landalia.p2p.entity

class SetDevWifi protected constructor() : DevMsg(0, "", "", false, 0, false) {

    lateinit var devId: String
    lateinit var devPwd: String
    var wifiType: Int = 0
    /**
     * wifiName and wifiPwd are kept as ByteArray, so toString prints their numeric bytes, for
     * example [65, 66], instead of text.
     */
    lateinit var wifiName: ByteArray
    lateinit var wifiPwd: ByteArray
    override var successWhenAck: Boolean = false
    override var cmd: Int = 0

    /**
     * Checks run in declaration order and return at the first mismatch, so an unassigned lateinit
     * further down the list only throws when the earlier fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetDevWifi) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (wifiType != other.wifiType) return false
        if (!wifiName.contentEquals(other.wifiName)) return false
        if (!wifiPwd.contentEquals(other.wifiPwd)) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + wifiType.hashCode()
        result = 31 * result + wifiName.contentHashCode()
        result = 31 * result + wifiPwd.contentHashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetDevWifi(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "wifiType=$wifiType, " +
                "wifiName=${wifiName.contentToString()}, " +
                "wifiPwd=${wifiPwd.contentToString()}, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
