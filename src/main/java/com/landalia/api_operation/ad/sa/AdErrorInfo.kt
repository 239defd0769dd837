package com.landalia.api_operation.ad.sa

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Ad error info
 *
 */
data class AdErrorInfo(
    override var gwPositionId: String,

    override var adSpaceType: String,

    override var adPlatform: String,

    @JsonName("ad_source")
    val adSource: String?,

    @JsonName("err_code")
    val errorCode: Int? = null
) : AdInfo(gwPositionId, adSpaceType, adPlatform), IJsonEntity
