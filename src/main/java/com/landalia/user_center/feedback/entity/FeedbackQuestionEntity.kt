/*
 * Models a JSON response whose data holds a list of question entries, each with an id, name, hot
 * and helpCenterType. Gson maps each member by its SerializedName key, and the outer class also
 * extends HttpResult.
 */
package com.landalia.user_center.feedback.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

data class FeedbackQuestionEntity(
    @JsonName("data")
    var data: DataBean? = null
) : HttpResult(), IJsonEntity {

    data class DataBean(
        @JsonName("insideData")
        var insideData: List<InsideDataBean>? = null
    ) : IJsonEntity

    /**
     * All four parameters are required, so Gson has no no-arg constructor to call.
     */
    data class InsideDataBean(
        @JsonName("id")
        var id: Int,
        @JsonName("name")
        var name: String,
        @JsonName("hot")
        var hot: Int,
        @JsonName("helpCenterType")
        var helpCenterType: Int
    ) : IJsonEntity
}
