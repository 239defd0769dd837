/*
 * Carries one command code with its payload bytes.
 */
package com.prinodex.kmpbase.gwble.model

data class BlePacket(val cmdType: Int, val payload: ByteArray) {
    /**
     * Compares payload contents, since data-class equality on arrays would only compare
     * references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as BlePacket

        if (cmdType != other.cmdType) return false
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    /**
     * Hashes the contents to stay consistent with equals.
     */
    override fun hashCode(): Int {
        var result = cmdType
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
