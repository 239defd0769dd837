/*
 * Hot search keys come from JSON "list", while disable maps by its own name; both are nullable.
 */
package com.landalia.api_cloud_quatemex.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class SearchHotKeyResultData(@JsonName("list") var hotKeyList: List<String>?, var disable: Int?): IJsonEntity
