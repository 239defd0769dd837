/*
 * Gson-mapped response whose "data" object holds whether the playback entrance is displayed and
 * its integer realCost, alongside the fields inherited from HttpResult.
 */
package com.landalia.api_dev_list.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2

data class PlaybackEntranceEntity(
    @c_2("data")
    val entrance: Entrance
) : HttpResult(), IJsonEntity {

    data class Entrance(
        @c_2("display")
        val display: Boolean,
        @c_2("realCost")
        val realCost: Int,
    ) : IJsonEntity
}
