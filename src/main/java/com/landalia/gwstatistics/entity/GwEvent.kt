/*
 * Serializable envelope that pairs an app context with a list of events, tagged "app.stat" and
 * versioned "1.0" by default.
 */
package com.landalia.gwstatistics.entity

import com.landalia.gwstatistics.AppContextData
import kotlinx.serialization.Serializable

@Serializable
data class GwEvent(
    val data: Data,
    val type: String = "app.stat"
) {

    @Serializable
    data class Data(
        val ctx: AppContextData,
        val evts: List<Event>,
        var ver: String = "1.0"
    ){
        companion object
    }
    companion object
}
