/*
 * JSON entity with nullable result code, ticket and randstr; Result names only code 0, as SUCCESS.
 */
package com.landalia.widget_webview.entity

import com.landalia.lib_json_kit.IJsonEntity

data class ValidationResult(
    val result: Int?,
    val ticket: String?,
    val randstr: String?
) : IJsonEntity {

    enum class Result(var result: Int) {
        SUCCESS(0)
    }
}
