/*
 * Writes each DeviceResponseCode as a bare integer and reads integers back through
 * DeviceResponseCode.from, so unrecognised codes survive as Other with their raw value.
 */
package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceResponseCodeSerializer : KSerializer<DeviceResponseCode> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DeviceResponseCode", PrimitiveKind.INT)

    /**
     * Decoding -3 gives WifiPasswordError, while decoding 7 gives Other(7).
     */
    override fun deserialize(decoder: Decoder): DeviceResponseCode =
        DeviceResponseCode.from(decoder.decodeInt())

    /**
     * Writes the stored code, so Other(7) encodes back to 7 and Success to 0.
     */
    override fun serialize(encoder: Encoder, value: DeviceResponseCode) =
        encoder.encodeInt(value.code)
}
