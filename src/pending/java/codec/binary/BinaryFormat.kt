/*
 * Turns values into byte arrays by running a BinaryEncoder over a growable ByteArrayOutput, and
 * back by running a BinaryDecoder over a ByteArrayInput. The format itself is passed to each
 * coder. The companion Default is an instance with an empty serializers module, so calls work
 * directly on BinaryFormat without a subclass.
 */
package codec.binary

import io.bytes.BinaryDecoder
import io.bytes.BinaryEncoder
import io.bytes.ByteArrayInput
import io.bytes.ByteArrayOutput
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import serialization.BinarySerialFormat
import serialization.DeserializationStrategy
import serialization.SerializationStrategy

abstract class BinaryFormat(
    override val serializersModule: SerializersModule
) : BinarySerialFormat {

    public override fun <T> encodeToByteArray(serializer: SerializationStrategy<T>, value: T): ByteArray {
        val buf = ByteArrayOutput()
        BinaryEncoder(this, buf).encodeSerializableValue(serializer, value)
        return buf.toByteArray()
    }

    public override fun <T> decodeFromByteArray(deserializer: DeserializationStrategy<T>, input: ByteArray): T {
        val buf = ByteArrayInput(input)
        return BinaryDecoder(this, buf).decodeSerializableValue(deserializer)
    }


    public companion object Default : BinaryFormat(EmptySerializersModule())
}
