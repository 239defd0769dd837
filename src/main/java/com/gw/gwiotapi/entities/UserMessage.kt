/*
 * Models a user message read from JSON, where the tag string and the data payload need custom
 * handling. TagSerializer maps the tag string to a sealed Tag and keeps unrecognised values in
 * UnknownTag, so writing the tag back gives the same string. DataSerializer accepts the payload
 * either as an object or as a string holding JSON, and picks the Data subtype by which key is
 * present. On output it writes the payload back as a JSON string. Both serializers use the shared
 * json instance.
 */
package com.gw.gwiotapi.entities

import com.gw.gwiotapi.utils.json
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class UserMessage(
    val createTime: Long,
    val expireTime: Long,
    val msgId: Long,
    val status:Status,
    val tag: Tag,
    val data: Data?,
){
    /**
     * Tags travel as plain strings, and an unrecognised value survives a round trip, e.g. "Promo"
     * reads as UnknownTag("Promo") and writes back as "Promo".
     */
    object TagSerializer : KSerializer<Tag> {
        override val descriptor: SerialDescriptor = String.serializer().descriptor

        override fun deserialize(decoder: Decoder): Tag {
            val value = decoder.decodeString()
            // Matching is exact and case-sensitive, so "PopupH5" without the trailing dot becomes
            // UnknownTag("PopupH5").
            return when (value) {
                "PopupH5." -> Tag.PopupH5Tag
                "DeviceShareInvite" -> Tag.DeviceShareInviteTag
                else -> Tag.UnknownTag(value)
            }
        }

        override fun serialize(encoder: Encoder, value: Tag) {
            val raw = when (value) {
                Tag.PopupH5Tag -> "PopupH5."
                Tag.DeviceShareInviteTag -> "DeviceShareInvite"
                is Tag.UnknownTag -> value.raw
            }
            encoder.encodeString(raw)
        }
    }

    object DataSerializer : KSerializer<Data> {
        override val descriptor: SerialDescriptor = String.serializer().descriptor
        override fun deserialize(decoder: Decoder): Data {
            // It reads the raw JsonElement, so it only works with the JSON format; any other
            // decoder throws here.
            val jsonDecoder = decoder as? JsonDecoder ?: throw Exception("DataSerializer can only be used with JsonDecoder")
            var element = jsonDecoder.decodeJsonElement()
            // The payload may arrive as a JSON string that wraps the object
            if (element is JsonPrimitive && element.isString) {
                val primitive: JsonPrimitive = element
                element = try {
                    json.parseToJsonElement(primitive.content)
                } catch (e: Exception) {
                    throw Exception("Failed to parse JSON string: ${primitive.content}", e)
                }
            }
            val jsonObject = element as? JsonObject ?: throw Exception("Data should be a JSON object: $element")
            // Order matters: an object holding both shareToken and msgType decodes as
            // DeviceShareInvite. If required fields of the chosen subtype are missing,
            // decodeFromJsonElement throws.
            return when {
                "shareToken" in jsonObject -> json.decodeFromJsonElement(Data.DeviceShareInvite.serializer(), element)
                "msgType" in jsonObject -> json.decodeFromJsonElement(Data.PopupH5.serializer(), element)
                else -> throw Exception("Unknown Data Type: $jsonObject")
            }
        }

        /**
         * Always writes a string containing JSON, not a nested object; the string branch in
         * deserialize parses that form back, so a round trip works.
         */
        override fun serialize(encoder: Encoder, value: Data) {
            val jsonString = when(value) {
                is Data.DeviceShareInvite -> json.encodeToString(Data.DeviceShareInvite.serializer(), value)
                is Data.PopupH5 -> json.encodeToString(Data.PopupH5.serializer(), value)
            }
            encoder.encodeString(jsonString)
        }
    }


    @Serializable
    enum class ShowWay{
        /**
         * Values are written as the strings "0", "1" and "2"; any other value makes decoding fail.
         */
        @SerialName("0") NONE, @SerialName("1") POPUP, @SerialName("2") OPEN
    }

    @Serializable
    enum class Status{
        /**
         * Uses the same "0" to "2" string encoding as ShowWay.
         */
        @SerialName("0") UNREAD, @SerialName("1") READ, @SerialName("2") IGNORE
    }

    @Serializable(with = TagSerializer::class)
    sealed class Tag(val raw: String) {

        /**
         * raw keeps the trailing dot used on the wire, while toString drops it. Equality is by
         * type, and hashCode is a fixed constant.
         */
        object PopupH5Tag: Tag("PopupH5.") {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is PopupH5Tag
            }

            override fun hashCode(): Int {
                return 1291407047
            }

            override fun toString(): String {
                return "PopupH5"
            }
        }

        /**
         * Like PopupH5Tag, equality is by type and the hash is constant.
         */
        object DeviceShareInviteTag: Tag("DeviceShareInvite") {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is DeviceShareInviteTag
            }

            override fun hashCode(): Int {
                return -938963392
            }

            override fun toString(): String {
                return "DeviceShareInvite"
            }
        }

        /**
         * Equality and hash follow raw, so two instances built from the same string are equal and
         * collapse in sets.
         */
        class UnknownTag(rawValue: String) : Tag(rawValue) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UnknownTag) return false

                if (raw != other.raw) return false

                return true
            }

            override fun hashCode(): Int {
                return raw.hashCode()
            }

            override fun toString(): String {
                return "Unknown(raw=${this.raw})"
            }
        }
    }

    @Serializable(with = DataSerializer::class)
    sealed class Data {
        /**
         * Chosen when shareToken is present; every field is required.
         */
        @Serializable
        data class DeviceShareInvite(
            val deviceId: String,
            val shareToken: String,

            val showWay: ShowWay,
            val url: String
        ): Data()

        /**
         * Chosen when msgType is present and shareToken is absent. The nullable fields default to
         * null when the payload leaves them out.
         */
        @Serializable
        data class PopupH5(
            val url: String,
            val showWay: ShowWay,
            val msgType: String,

            val deviceId: String? = null,

            val packageDays: Int? = null,
            val validateDays: Int? = null,

            val expireTime: Long? = null
        ): Data()
    }
}
