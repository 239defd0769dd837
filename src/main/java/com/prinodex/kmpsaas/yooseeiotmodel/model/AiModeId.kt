/*
 * Serializable AI model identity with a resource id, two optional model files and an optional
 * gesture.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiModeId(
    val resId: String = "" ,
    val modelFile1: ModelFile? = null,
    val modelFile2: ModelFile? = null ,
    @SerialName("AICtrl")
    val aiCtrl: Int? = null ,
    val gesture: Gesture? = null
)
