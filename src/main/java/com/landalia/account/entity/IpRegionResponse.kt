/*
 * IP region response: HttpResult fields plus a non-null IpRegion property read from "data".
 */
package com.landalia.account.entity

import com.cydara.entity.HttpResult

data class IpRegionResponse(
    val data: IpRegion
) : HttpResult()
