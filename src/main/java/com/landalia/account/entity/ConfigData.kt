/*
 * Config payload of three nullable string lists, each mapped by Gson from the JSON key of the same
 * name, so any of them may be absent.
 */
package com.landalia.account.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

data class ConfigData(
    @SerializedName("countryCodeList")
    var countryCodeList: List<String>?,
    @SerializedName("disableEmailRegion")
    var disableEmailRegion: List<String>?,
    @SerializedName("supportBindCountryCodeList")
    var supportBindCountryCodeList: List<String>?,
) : IJsonEntity
