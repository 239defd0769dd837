/*
 * Decodes a JSON value into a String, keeping JSON strings as they are and turning integer numbers
 * into their literal text. Any other primitive, such as a decimal, a boolean or JSON null, raises
 * a SerializationException. Encoding always writes a plain string, so a number that was read in is
 * written back quoted.
 */
package app.serial.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

object StringOrNumberSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("StringOrNumber", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }

    override fun deserialize(decoder: Decoder): String {
        // Non-JSON formats cannot show whether the token was a number, so they are read as a plain
        // string.
        if (decoder !is JsonDecoder) {
            return decoder.decodeString()
        }

        val primitive = decoder.decodeJsonElement().jsonPrimitive
        // Prefer string, fallback to number-as-string
        if (primitive.isString) {
            return primitive.content
        }
        // The parsed Long only confirms an integer. The original text is returned, so 42 becomes
        // "42", and 4.2 or true reach the throw.
        return primitive.longOrNull?.let {
            primitive.content
        } ?: throw SerializationException("Expected a string or integer number")
    }
}
