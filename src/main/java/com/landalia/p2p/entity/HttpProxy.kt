package com.landalia.p2p.entity

import java.util.Arrays

/**
 * Encapsulates an HTTP proxy message entity
 */
class HttpProxy protected constructor(
) : DevMsg(
    0,
    "",
    "",
    false,
    0,
    false
) {
    // the raw proxy data
    var proxyData: ByteArray
    var successWhenAck8 // whether the message counts as successful once its ACK is received
            : Boolean
    var cmd8: Int // the command corresponding to this message

    /**
     * proxyData starts empty rather than null, so hashCode and toString always have an array to
     * read.
     */
    init {
        proxyData = ByteArray(0)
        successWhenAck8 = false
        cmd8 = 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is HttpProxy) return false
        val that = o
        return if (!Arrays.equals(proxyData, that.proxyData)
        ) false else if (successWhenAck8 != that.successWhenAck8) false else cmd8 == that.cmd8
    }

    override fun hashCode(): Int {
        // Hashes the bytes' contents, not the array reference.
        var result = Arrays.hashCode(proxyData)
        result = 31 * result + successWhenAck8.hashCode()
        result = 31 * result + cmd8.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgHttpProxy(" +
                "proxyData=" + Arrays.toString(proxyData) +
                ", successWhenAck=" + successWhenAck8 +
                ", cmd=" + cmd8 +
                ")"
    }
}
