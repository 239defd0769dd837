/*
 * Maps a nullable UStringValue to and from stored text for Room, with decode undoing encode step
 * by step in reverse.
 */
package app.converters

import androidx.room3.ColumnTypeConverter
import app.storage.StoredBytesCodec
import inline.values.UStringValue
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Сохраняем значение как base64 от UTF-8 байтов строки, пропущенных через StoredBytesCodec.
 */
@OptIn(ExperimentalEncodingApi::class)
class StringBase64Converter {
    private val base64 = Base64.Default

    @ColumnTypeConverter
    fun encode(value: UStringValue?): String? = value
        ?.value
        ?.let(String::encodeToByteArray)
        ?.let(StoredBytesCodec::encode)
        ?.let { base64.encode(it) }

    /**
     * Null passes through as null. Invalid Base64 throws, while malformed UTF-8 after codec
     * decoding is replaced with substitute characters rather than throwing.
     */
    @ColumnTypeConverter
    fun decode(value: String?): UStringValue? = value
        ?.let { base64.decode(it) }
        ?.let(StoredBytesCodec::decode)
        ?.decodeToString()
        ?.let(::UStringValue)
}
