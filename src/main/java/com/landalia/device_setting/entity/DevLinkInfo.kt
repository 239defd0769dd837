/*
 * HttpResult response that maps the JSON key "data" onto the linkInfo property.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2

data class DevLinkInfo(
    @c_2("data")
    var linkInfo: LinkInfo


) : HttpResult(), IJsonEntity
