/*
 * A serializable duration event that holds a time, an optional device id and optional string
 * extras, while evtId is kept out of the serialized form and defaults to UN_KNOWN.
 */
package com.landalia.gwstatistics.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class StatDurationEvent(
    @Transient override var evtId: EventId = EventId.UN_KNOWN,
    var time: Long,
    val did: String? = null,//当前正在被操作的设备，可以为空
    val extra: Map<String, String>? = null
) : Event(evtId) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatDurationEvent) return false

        // Equality also compares evtId, even though evtId is transient and not serialized.
        if (evtId != other.evtId) return false
        if (time != other.time) return false
        if (did != other.did) return false
        if (extra != other.extra) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the 31 multiplier, and a null did or extra contributes 0, in
        // line with equals.
        var result = evtId.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (did?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StatDurationEvent(evtId=$evtId, time=$time, did=$did, extra=$extra)"
    }
}
