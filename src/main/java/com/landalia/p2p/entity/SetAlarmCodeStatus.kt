/*
 * Carries an alarm-code status request for a device: a count, a dwType value, two int arrays named
 * groups and items, and the device credentials. Every property is assigned after construction.
 * equals and hashCode cover the same eight properties and compare both arrays element by element,
 * so equal objects always get the same hash.
 */
package com.landalia.p2p.entity

class SetAlarmCodeStatus protected constructor() : DevMsg(0, "", "", false, 0, false) {

    lateinit var devId: String
    lateinit var devPwd: String
    /**
     * count is stored apart from the arrays, and nothing here checks it against groups.size or
     * items.size.
     */
    var count: Int = 0
    var dwType: Int = 0
    /**
     * groups and items are lateinit, so calling equals, hashCode or toString before both are
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var groups: IntArray
    lateinit var items: IntArray
    override var successWhenAck: Boolean = false
    override var cmd: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetAlarmCodeStatus) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (count != other.count) return false
        if (dwType != other.dwType) return false
        if (!groups.contentEquals(other.groups)) return false
        if (!items.contentEquals(other.items)) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + dwType.hashCode()
        // contentHashCode gives [1, 2] the same hash in any array instance, which matches the
        // contentEquals check in equals.
        result = 31 * result + groups.contentHashCode()
        result = 31 * result + items.contentHashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetAlarmCodeStatus(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "count=$count, " +
                "dwType=$dwType, " +
                "groups=${groups.contentToString()}, " +
                "items=${items.contentToString()}, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
