/*
 * Names the value kinds an MMKVEntry can be tagged with.
 */
package com.prinodex.kmpbase.mmkv

enum class MMKVEntryType {
    STRING,
    INT,
    LONG,
    FLOAT,
    DOUBLE,
    BOOL,
    BYTES
}
