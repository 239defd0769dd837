/*
 * Turns serializable values into UTF-8 JSON bytes and back, using one shared Json configuration.
 */
package com.prinodex.kmpsaas.blebind.internal

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal object BleCommandSerializer {
    val json: Json = Json {
        // Decoding skips JSON fields that the target class does not declare.
        ignoreUnknownKeys = true
    }

    inline fun <reified T : Any> encode(value: T): ByteArray =
        json.encodeToString(serializer(), value).encodeToByteArray()

    inline fun <reified T : Any> decode(bytes: ByteArray): T =
        json.decodeFromString(serializer(), bytes.decodeToString())
}
