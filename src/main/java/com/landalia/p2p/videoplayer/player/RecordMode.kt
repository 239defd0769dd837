package com.landalia.p2p.videoplayer.player

/** Recording modes. */
object RecordMode {
    /** Records the original stream. */
    const val ORIGINAL = 0

    /** Re-encodes the stream before recording. */
    const val REENCODE = 1
}
