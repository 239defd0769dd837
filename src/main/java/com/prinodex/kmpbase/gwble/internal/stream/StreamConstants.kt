/*
 * Shared limits for stream IDs, frame sequence numbers and the KCP segment count.
 */
package com.prinodex.kmpbase.gwble.internal.stream

internal object StreamConstants {
    const val STREAM_ID_MIN = 1
    const val STREAM_ID_MAX = 254
    const val STREAM_ID_CTRL = 255

    const val SEQUENCE_START = 0
    const val SEQUENCE_MAX = 0xFFFF

    const val KCP_MAX_SEGMENTS = 127
}
