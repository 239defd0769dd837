/*
 * Builds an immutable message that carries a raw extended payload for one device, and derives the
 * command code and sub-command from the payload's first bytes unless the caller supplies them. The
 * derived values, the device credentials and the two flags are passed to the DevMsg constructor.
 * equals, hashCode and toString compare, hash and print the payload by its content, not by which
 * array object holds it.
 */
package com.landalia.p2p.entity

/**
 * The default for cmd reads extendedData[0] and masks it to 0..255, so a payload [0xfa, 0x03]
 * gives cmd 250 and sub-command 3. With an empty array and no explicit cmd, the constructor throws
 * ArrayIndexOutOfBoundsException.
 */
class SendExtendedCmd(
    val devId: String,
    val devPwd: String,
    val extendedData: ByteArray,
    override val successWhenAck: Boolean = false,
    override val cmd: Int = extendedData[0].toInt().and(0xff),
    val customizeSubCmd: Int? = null,
    val allowRepeat: Boolean = false
) : DevMsg(
    cmd,
    devId,
    devPwd,
    successWhenAck,
    // explicit sub-command, else the second payload byte of a 0xfa command, else -1
    customizeSubCmd ?: if (cmd == 0xfa && extendedData.size > 1) extendedData[1].toInt() else -1,
    allowRepeat
) {
    /**
     * Compares customizeSubCmd as it was passed, not the sub-command derived for DevMsg, so a null
     * value and an explicit value equal to the derived one still count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendExtendedCmd) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (!extendedData.contentEquals(other.extendedData)) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false
        if (customizeSubCmd != other.customizeSubCmd) return false
        if (allowRepeat != other.allowRepeat) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + extendedData.contentHashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        result = 31 * result + (customizeSubCmd?.hashCode() ?: 0)
        result = 31 * result + allowRepeat.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSendExtendedCmd(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "extendedData=${extendedData.contentToString()}, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd, " +
                "customizeSubCmd=$customizeSubCmd, " +
                "allowRepeat=$allowRepeat" +
                ")"
    }
}
