package com.landalia.p2p.videoplayer.player

/** SR operation result codes. */
object VideoSRCode {
    /** The operation completed successfully. */
    const val SUCCESS = 0

    /** A supplied argument is invalid or missing. */
    const val INVALID_ARGUMENT = 1

    /** The requested SR operation is not currently available. */
    const val NOT_AVAILABLE = 2

    /** The frame size is not supported. */
    const val UNSUPPORTED_SIZE = 3

    /** Initializing the SR resources failed. */
    const val INITIALIZATION_FAILED = 4

    /** Processing a frame failed. */
    const val PROCESS_FAILED = 5

    /** A buffer is smaller than required. */
    const val BUFFER_TOO_SMALL = 6

    /** Memory could not be allocated. */
    const val OUT_OF_MEMORY = 7

    /** Enabling SR was rejected. */
    const val ENABLE_REJECTED = 8

    /** An unexpected failure occurred. */
    const val UNKNOWN_ERROR = 255
}
