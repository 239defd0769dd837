/*
 * Wraps an unread-message count for kotlinx.serialization, with equality and hashing based on that
 * count.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

@Serializable
class MessageUnreadData(
    val count: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageUnreadData) return false

        if (count != other.count) return false

        return true
    }

    /**
     * Equal counts always give equal hashes, which keeps this consistent with equals.
     */
    override fun hashCode(): Int {
        return count.hashCode()
    }

    override fun toString(): String {
        return "MessageUnreadData(count=$count)"
    }
}
