/*
 * Records one model change: its origin, dotted property path and JSON payload.
 */
package com.prinodex.kmpbase.iotmodel

data class ModelChangeEvent(
    val source: Source,
    val path: String,
    val json: String
) {
    enum class Source { CACHE, WRITE, READ, REFRESH, NOTIFY, EXTERNAL }
}
