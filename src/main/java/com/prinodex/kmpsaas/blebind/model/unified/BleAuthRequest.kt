/*
 * Carries request fields with defaults: type 1, empty strings, and LanguageCode.CN's code for
 * language.
 */
package com.prinodex.kmpsaas.blebind.model.unified

import com.prinodex.kmpbase.common.entity.LanguageCode

data class BleAuthRequest(
    val type: Int = 1,
    val ranNumber: String = "",
    val tanKey: String = "",
    val accessId: String = "",
    val language: Int = LanguageCode.CN.code,
)
