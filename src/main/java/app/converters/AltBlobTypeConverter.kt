/*
 * Converts a nullable ULongValue to and from a Room text column: the number becomes bytes, passes
 * through StoredBytesCodec, then Base64, and decode undoes each step in reverse order.
 */
package app.converters

import androidx.room3.ColumnTypeConverter
import app.storage.StoredBytesCodec
import app.util.toByteArray
import app.util.toULong
import inline.values.ULongValue
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
class AltBlobTypeConverter {
    private val base64 = Base64.Default

    @ColumnTypeConverter
    fun encode(value: ULongValue?): String? = value
        ?.value
        ?.toByteArray()
        ?.let(StoredBytesCodec::encode)
        ?.let { base64.encode(it) }

    /**
     * Null stays null. Text that is not valid Base64 makes decode throw rather than return null.
     */
    @ColumnTypeConverter
    fun decode(value: String?): ULongValue? = value
        ?.let { base64.decode(it) }
        ?.let(StoredBytesCodec::decode)
        ?.toULong()
        ?.let(::ULongValue)
}
