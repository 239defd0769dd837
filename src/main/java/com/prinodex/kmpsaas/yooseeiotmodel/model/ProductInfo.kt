/*
 * Every field has a default, so keys missing from serialized input decode as empty text, -2 or a
 * default Resolution.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductInfo(
    val productModel: String = "",

    val productID: String = "",

    val funcCode: Int = -2,

    val revision: Int = -2,

    val revisionUtc: Long = -2,

    val resolution: Resolution = Resolution(),

    val videoCodec: String = "",

    val audioCodec: String = "",

    val streamChnNum: Int = -2
)
