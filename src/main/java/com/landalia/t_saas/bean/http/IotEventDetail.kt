/*
 * Response whose JSON data key is read as one alarm event; info stays null when data is absent.
 */
package com.landalia.t_saas.bean.http

import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

class IotEventDetail : HttpResult() {
    @JsonName("data")
    var info: IotEventInfo.Info.AlarmInfo? = null

    @JsonName("requestId")
    var requestId: String? = null
}
