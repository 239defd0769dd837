/*
 * Maps the integer codes 1 to 3 onto event kinds.
 */
package com.landalia.iotvideo.resource

enum class ResEventType(val value: Int) {
    NEW_RESOURCE(1),
    RESOURCE_DELETE(2),
    STORAGE_FULL(3);

    companion object {
        /**
         * Searches the entries in order; an unknown code such as 4 returns null.
         */
        fun from(value: Int): ResEventType? = entries.find { it.value == value }
    }
}
