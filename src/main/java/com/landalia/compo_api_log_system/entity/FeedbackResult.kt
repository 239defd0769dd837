package com.landalia.compo_api_log_system.entity

import com.cydara.entity.HttpResult
import com.landalia.lib_json_kit.IJsonEntity

/**
 * The server's answer to a submitted feedback; data carries the id of the feedback page.
 */
class FeedbackResult : HttpResult(), IJsonEntity {
    var data: Data? = null

    data class Data(val feedbackId: String? = null) : IJsonEntity

    override fun toString(): String = "FeedbackResult(code=$code, msg=$msg, data=$data)"
}
