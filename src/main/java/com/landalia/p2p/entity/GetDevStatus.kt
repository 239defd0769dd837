package com.landalia.p2p.entity

/**
 * Encapsulates a message entity requesting to read status of a device list
 */
class GetDevStatus(
    devIds: Array<String>,
    p2pServerType: Int = 2,
    successWhenAck: Boolean = false,
    cmd: Int = 501
) : DevMsg(
    cmd,
    sumIds(devIds),
    "",
    successWhenAck,
    -1,
    false
) {
    val devIds: Array<String> // the device list necessary for status checking
    val p2pServerType: Int // the type of target P2P server to process this message
    val successWhenAck5 // whether the message counts as successful once its ACK is received
            : Boolean
    val cmd5 // the command corresponding to this message
            : Int

    init {
        this.devIds = devIds
        this.p2pServerType = p2pServerType
        successWhenAck5 = successWhenAck
        cmd5 = cmd
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetDevStatus) return false
        val that = other
        if (!devIds.contentEquals(that.devIds)) return false
        if (p2pServerType != that.p2pServerType) return false
        return if (successWhenAck5 != that.successWhenAck5) false else cmd5 == that.cmd5
    }

    override fun hashCode(): Int {
        // Hashes the array contents, so two lists with the same IDs in the same order hash alike.
        var result = devIds.contentHashCode()
        result = 31 * result + p2pServerType.hashCode()
        result = 31 * result + successWhenAck5.hashCode()
        result = 31 * result + cmd5.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgGetDevStatus(" +
                "devIds=" + devIds.contentToString() +
                ", p2pServerType=" + p2pServerType +
                ", successWhenAck=" + successWhenAck5 +
                ", cmd=" + cmd5 +
                ")"
    }

    /**
     * sumIds supplies DevMsg.deviceId, so the base ID is the sum of the listed IDs rather than any
     * one of them.
     */
    companion object {
        // Sums the numeric device IDs; "-1" when the sum is zero
        fun sumIds(ids: Array<String>): String {
            // Each ID must parse as a Long, or construction throws NumberFormatException. Example:
            // ["12", "30"] gives "42".
            var sum: Long = 0
            for (id in ids) {
                // Long addition wraps silently past Long.MAX_VALUE.
                sum += id.toLong()
            }
            // An empty array, or IDs that cancel out such as ["5", "-5"], also give "-1".
            return if (0L == sum) "-1" else sum.toString()
        }
    }
}
