/*
 * Serializes EventId as a primitive int taken from its eventId value, and declares an INT
 * descriptor so that formats expect a plain number.
 */
package com.landalia.gwstatistics.entity

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

class EventIdSerializer : KSerializer<EventId> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EventId", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): EventId {
        return EventId.UN_KNOWN
    }

    override fun serialize(encoder: Encoder, value: EventId) {
        // Writes only the numeric eventId, and the INT kind in the descriptor must match this
        // encodeInt call.
        encoder.encodeInt(value.eventId)
    }
}
