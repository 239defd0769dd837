/*
 * Carries one encoded frame, its config bytes, pts in microseconds and key-frame flag.
 */
package com.landalia.p2p.videoplayer.codec

class RecordingPacket(
    @JvmField val data: ByteArray,
    @JvmField val config: ByteArray,
    @JvmField val pts: Long,
    @JvmField val key: Boolean,
)
