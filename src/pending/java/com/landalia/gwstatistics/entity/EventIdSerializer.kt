package com.landalia.gwstatistics.entity

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import wy.e
import wy.k_2

class EventIdSerializer : KSerializer<EventId> {
    override val descriptor: SerialDescriptor =
        k_2.c("EventId", e.f.a)

    /**
     * Decoding reads nothing from the input and always gives UN_KNOWN. Only encoding writes the
     * numeric eventId.
     */
    override fun deserialize(decoder: Decoder): EventId {
        return EventId.UN_KNOWN
    }

    override fun serialize(encoder: Encoder, value: EventId) {
        encoder.encodeInt(value.eventId)
    }
}
