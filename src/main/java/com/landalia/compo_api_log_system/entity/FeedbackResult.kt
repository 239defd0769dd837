package com.landalia.compo_api_log_system.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * The server's answer to a submitted feedback; data carries the id of the feedback page.
 */
data class FeedbackResult(
    val code: String? = null,
    val msg: String? = null,
    val data: Data? = null,
) : IJsonEntity {
    data class Data(val feedbackId: String? = null) : IJsonEntity
}
