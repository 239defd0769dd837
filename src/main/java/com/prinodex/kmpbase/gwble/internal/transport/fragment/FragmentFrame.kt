/*
 * Represents one transmitted frame as a 4-byte header followed by its payload bytes, and converts
 * it to and from that wire form.
 */
package com.prinodex.kmpbase.gwble.internal.transport.fragment

data class FragmentFrame(
    val header: FragmentFrameHeader,
    val payload: ByteArray
) {
    /**
     * A 3-byte payload yields 7 bytes on the wire.
     */
    fun toBytes(): ByteArray = header.toBytes() + payload

    /**
     * ByteArray equality defaults to reference identity, so the payload is compared by content and
     * hashCode uses contentHashCode to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FragmentFrame
        if (header != other.header) return false
        if (!payload.contentEquals(other.payload)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + payload.contentHashCode()
        return result
    }

    companion object {
        fun fromBytes(bytes: ByteArray): FragmentFrame {
            // Bytes 0–3 are parsed as the header and all remaining bytes become the payload, so a
            // 4-byte input gives an empty payload.
            require(bytes.size >= 4) { "Frame must be at least 4 bytes" }
            return FragmentFrame(
                header = FragmentFrameHeader.fromBytes(bytes.copyOfRange(0, 4)),
                payload = bytes.copyOfRange(4, bytes.size)
            )
        }
    }
}
