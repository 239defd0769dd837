/*
 * Serializable resource entry; when decoding, missing fields default to -2 or empty strings.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class ResFile(
    val supportFunc: Int = -2,
    val resName: String = "",
    val resId: String = "",
)
