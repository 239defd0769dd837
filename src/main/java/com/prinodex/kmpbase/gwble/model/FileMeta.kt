/*
 * Converts file metadata to and from UTF-8 JSON bytes through one shared Json instance; every
 * field is optional and stays null when its key is absent.
 */
package com.prinodex.kmpbase.gwble.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class FileMeta(
    val fileName: String? = null,
    val fileSize: Long? = null,
    val fileMd5: String? = null,
    val seekOffset: Long? = null,
) {
    companion object {
        /**
         * Extra keys in incoming JSON are skipped rather than failing decoding.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Malformed JSON throws a SerializationException.
         */
        fun fromJson(data: ByteArray): FileMeta =
            json.decodeFromString(serializer(), data.decodeToString())

        fun toJson(meta: FileMeta): ByteArray =
            json.encodeToString(serializer(), meta).encodeToByteArray()
    }
}
