package com.landalia.impl_monitor.entity

import com.cydara.entity.HttpResult
import json.JsonName

/**
 * data may be null, so check it before reading either list.
 */
data class IesSupportListBeanResp(
    @JsonName("data")
    val data: IesSupportListBean?,
) : HttpResult()
