/*
 * Definition levels keyed by int; since 4 matches none, transform(4) falls back to SD.
 */
package com.landalia.iotvideo.player.constant

enum class VideoDefinition(val definition: Int) {
    LD(1),

    SD(2),

    HD(3),

    AUTO(5);

    companion object {
        fun transform(value: Int): VideoDefinition {
            return entries.find { it.definition == value } ?: SD
        }
    }
}
