/*
 * Holds one response reduced to a success flag, optional code, message and data object, with the
 * unparsed body kept in raw.
 */
package com.prinodex.kmpsaas.accountmgr.util.parser

import kotlinx.serialization.json.JsonObject

data class Envelope(
    val success: Boolean,
    val code: Int? = null,
    val message: String? = null,
    val payload: JsonObject? = null,
    val raw: String
)
