/*
 * Decodes a Long from JSON leniently, so that JSON null, an empty string or any value that does
 * not parse as a whole number all become -1L. Encoding writes the Long unchanged. A decoder that
 * is not a JSON decoder skips this leniency and reads a plain long.
 */
package app.serial.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

object LenientLongSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LenientLong", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }

    override fun deserialize(decoder: Decoder): Long {
        // Without access to the JSON tree there is nothing to inspect, so the fallback rules
        // cannot apply here.
        if (decoder !is JsonDecoder) {
            return decoder.decodeLong()
        }

        val element = decoder.decodeJsonElement()
        if (element is JsonNull) return -1L

        // jsonPrimitive throws for a JSON object or array, so only those two shapes still fail
        // here.
        val primitive = element.jsonPrimitive
        if (primitive.isString && primitive.content.isEmpty()) {
            // Treat empty string as -1L
            return -1L
        }

        // longOrNull parses the text content, so "12" quoted gives 12, while 1.5 or "abc" give
        // -1L.
        return primitive.longOrNull ?: -1L
    }
}
