package com.landalia.account.entity

import com.landalia.lib_json_kit.IJsonEntity
import m6.c_2

/**
 * Each list is nullable; a null list is a separate case from an empty one.
 */
data class ConfigData(
    @c_2("countryCodeList")
    var countryCodeList: List<String>?,
    @c_2("disableEmailRegion")
    var disableEmailRegion: List<String>?,
    @c_2("supportBindCountryCodeList")
    var supportBindCountryCodeList: List<String>?,
) : IJsonEntity
