/*
 * Encodes a WeekMask as its raw Int and decodes an Int back into a WeekMask, so the whole bit
 * field travels as one number.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object WeekMaskSerializer : KSerializer<WeekMask> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("WeekMask", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): WeekMask {
        // The decoded Int is kept unmasked, so bits beyond bit 6 survive a round trip.
        return WeekMask(decoder.decodeInt())
    }

    override fun serialize(encoder: Encoder, value: WeekMask) {
        encoder.encodeInt(value.rawValue)
    }
}
