/*
 * HTTP result envelope whose data payload is the support list and may be null.
 */
package com.landalia.impl_monitor.entity

import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

data class IesSupportListBeanResp(
    @JsonName("data")
    val data: IesSupportListBean?,
) : HttpResult()
