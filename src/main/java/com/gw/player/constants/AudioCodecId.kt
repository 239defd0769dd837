/*
 * Lists audio codecs and turns an integer code back into a codec, going by each constant's
 * declared position.
 */
package com.gw.player.constants

enum class AudioCodecId {
    PCM,  //0
    G711A,  //1
    G711U,  //2
    G726,   //3
    AAC,    //4
    AMR,    //5
    AD_PCM_A, //6
    OPUS;   //7


    companion object {
        /**
         * The match uses ordinal, so transform(4) gives AAC; reordering constants changes every
         * mapping, and unmatched values such as 9 return PCM.
         */
        fun transform(value: Int): AudioCodecId {
            for (codecId in values()) {
                if (codecId.ordinal == value) {
                    return codecId
                }
            }
            return PCM
        }
    }
}
