/*
 * Serializable zoom action holding an action type string and current zoom, defaulting to empty and
 * -2.0.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class ZoomFocusAction(
    val actionType: String = "", val currentZoom: Double = -2.0
)
