/*
 * Serializes a NetType as a primitive INT. serialize writes the constant's ordinal, and
 * deserialize looks the number up in the entries list.
 */
package app.serial

import com.landalia.gwstatistics.constant.NetType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a network type as its number (0 unknown, 1 Wi-Fi, 2 mobile, 3 none).
 */
object NetTypeSerializer : KSerializer<NetType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("NetType", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: NetType) {
        // Because the ordinal is written, reordering NetType's constants changes the stored
        // numbers.
        encoder.encodeInt(value.ordinal)
    }

    /**
     * A number outside the entries list, such as -1, decodes as UNKNOWN instead of throwing.
     */
    override fun deserialize(decoder: Decoder): NetType =
        NetType.entries.getOrElse(decoder.decodeInt()) { NetType.UNKNOWN }
}
