/*
 * Video codecs numbered by declared position, with transform turning an integer back into a codec.
 */
package com.gw.player.constants

enum class VideoCodecId {
    NONE,
    H264,
    MPEG4,
    JPEG,
    MJPEG,
    H265;    //5


    companion object{
        /**
         * Matches on ordinal, so 5 gives H265; reordering constants shifts every mapping, and
         * unmatched values return NONE.
         */
        fun transform(value: Int): VideoCodecId {
            for (codecId in values()) {
                if (codecId.ordinal == value) {
                    return codecId
                }
            }
            return NONE
        }
    }
}
