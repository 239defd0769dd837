/*
 * Holds a device's credentials together with a count and an int array named data, all set one
 * property at a time after construction. Equality and hashing include every field and treat the
 * array by its content.
 */
package com.landalia.p2p.entity

class SetBindAlarmId protected constructor() : DevMsg(0, "", "", false, 0, false) {

    lateinit var devId: String
    lateinit var devPwd: String
    /**
     * count does not depend on data.size, and nothing in this class keeps the two in step.
     */
    var count: Int = 0
    lateinit var data: IntArray
    override var successWhenAck: Boolean = false
    override var cmd: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetBindAlarmId) return false

        if (devId != other.devId) return false
        if (devPwd != other.devPwd) return false
        if (count != other.count) return false
        // With contentEquals, two objects holding separate arrays [3, 7] are equal, but an object
        // holding the reordered array [7, 3] is not.
        if (!data.contentEquals(other.data)) return false
        if (successWhenAck != other.successWhenAck) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + devPwd.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + data.contentHashCode()
        result = 31 * result + successWhenAck.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgSetBindAlarmId(" +
                "devId=$devId, " +
                "devPwd=$devPwd, " +
                "count=$count, " +
                "data=${data.contentToString()}, " +
                "successWhenAck=$successWhenAck, " +
                "cmd=$cmd" +
                ")"
    }
}
