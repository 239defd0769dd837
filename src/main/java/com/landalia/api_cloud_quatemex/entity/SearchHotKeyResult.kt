/*
 * Response type extending HttpResult whose "data" JSON object Gson maps into the nullable result.
 */
package com.landalia.api_cloud_quatemex.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

data class SearchHotKeyResult(@JsonName("data") var result: SearchHotKeyResultData?) : HttpResult(), IJsonEntity
