/*
 * States of a single media item, each with an integer value that transform maps back into a state.
 */
package com.gw.player.constants

enum class MediaItemState(val value: Int) {

    MEDIA_ITEM_IDLE(0),
    MEDIA_ITEM_PREPARING(1),
    MEDIA_ITEM_PREPARED(2),
    MEDIA_ITEM_AV_DOWNLOADING(3),
    MEDIA_ITEM_READY(4),
    MEDIA_ITEM_BUFFERING(5),
    MEDIA_ITEM_BUFFER_REACHED(6),
    MEDIA_ITEM_PAUSE(7),
    MEDIA_ITEM_ERROR(8);



    companion object{
        /**
         * Linear search on value; for example, 6 gives MEDIA_ITEM_BUFFER_REACHED, and anything
         * outside 0..8 returns MEDIA_ITEM_IDLE.
         */
        fun transform(value: Int): MediaItemState {
            for (state in values()) {
                if (state.value == value) {
                    return state
                }
            }
            return MEDIA_ITEM_IDLE
        }
    }
}
