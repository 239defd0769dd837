package com.landalia.account.entity

import com.landalia.lib_json_kit.IJsonEntity
import m6.c_2

/**
 * Both fields are non-null Ints, so readers need no null check.
 */
data class ErrorResult(
    @c_2("surplusTimes")
    val surplusTimes: Int,
    @c_2("disableTimespan")
    val disableTimespan: Int,
) : IJsonEntity
