/*
 * Audio codec identifiers with no explicit values, only names and ordinals.
 */
package com.landalia.iotvideo.player.constant

enum class AudioCodecId {
    PCM,

    G711A,

    G711U,

    G726,

    AAC,

    AMR,

    AD_PCM_A,

    OPUS
}
