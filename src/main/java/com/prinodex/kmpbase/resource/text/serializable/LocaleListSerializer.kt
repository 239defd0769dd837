/*
 * Serializes a list of Compose locales by passing every call to a list serializer built over
 * LocaleSerializer, so each locale is stored as its language-tag string inside an ordinary list.
 */
package com.prinodex.kmpbase.resource.text.serializable

import androidx.compose.ui.text.intl.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocaleListSerializer : KSerializer<List<Locale>> {
    private val delegate: KSerializer<List<Locale>> = ListSerializer(LocaleSerializer)

    /**
     * Reusing the delegate's descriptor makes formats treat this as a plain list of strings.
     */
    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun deserialize(decoder: Decoder): List<Locale> {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: List<Locale>) {
        delegate.serialize(encoder, value)
    }
}
