/*
 * Payload for failed password logins: remaining tries and disable timespan, both required ints
 * mapped from JSON.
 */
package com.landalia.account.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

data class ErrorResult(
    @SerializedName("surplusTimes")
    val surplusTimes: Int,
    @SerializedName("disableTimespan")
    val disableTimespan: Int,
) : IJsonEntity
