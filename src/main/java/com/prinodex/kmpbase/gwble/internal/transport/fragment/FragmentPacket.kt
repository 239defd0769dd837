/*
 * Holds one whole message before it is split into frames: the header fields that every frame
 * shares, plus the full data bytes that FragmentSplitter cuts into chunks.
 */
package com.prinodex.kmpbase.gwble.internal.transport.fragment

// Pure data container — no encoding logic
data class FragmentPacket(
    val version: Int,
    val isEncrypted: Boolean,
    val msgId: Int,
    val cmdType: Int,
    val data: ByteArray
) {
    /**
     * Data is compared by content rather than by reference, so packets with equal fields and equal
     * bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FragmentPacket
        if (version != other.version) return false
        if (isEncrypted != other.isEncrypted) return false
        if (msgId != other.msgId) return false
        if (cmdType != other.cmdType) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    /**
     * Hashes the same fields that equals checks, using contentHashCode for data so the hash stays
     * consistent with content equality.
     */
    override fun hashCode(): Int {
        var result = version
        result = 31 * result + isEncrypted.hashCode()
        result = 31 * result + msgId
        result = 31 * result + cmdType
        result = 31 * result + data.contentHashCode()
        return result
    }
}
