/*
 * Internal serializable list of default avatar entries, each wrapping one URL string.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

@Serializable
internal data class AvatarListData(val defaultList: List<Url>) {

    @Serializable
    data class Url(
        val url: String,
    )
}
