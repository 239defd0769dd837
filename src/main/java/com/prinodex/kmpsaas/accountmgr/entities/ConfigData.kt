/*
 * Serializable configuration of country-code lists and a scenario map; every property defaults to
 * null, so omitted keys decode as null.
 */
package com.prinodex.kmpsaas.accountmgr.entities

import kotlinx.serialization.Serializable

@Serializable
data class ConfigData(
    val countryCodeList: List<String>?= null,
    val disableEmailRegion: List<String>? = null,
    val firstCountryCodeList: List<String>? = null,
    val scenarios: Map<String,String>? = null, //场景键值对
    val supportBindCountryCodeList: List<String>? = null,
)
