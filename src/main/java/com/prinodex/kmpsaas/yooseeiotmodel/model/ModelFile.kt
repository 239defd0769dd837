/*
 * Holds two resource ID strings and a model type for serialization; missing fields default to
 * empty strings and -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class ModelFile(
    val resId1: String = "",
    val resId2: String = "",
    val modelType: Int = -2
)
