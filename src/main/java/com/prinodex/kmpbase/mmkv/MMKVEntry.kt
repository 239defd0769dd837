/*
 * Holds one key with its value as text and a tag for its type.
 */
package com.prinodex.kmpbase.mmkv

data class MMKVEntry(
    val key: String,
    val value: String,
    val type: MMKVEntryType
)
