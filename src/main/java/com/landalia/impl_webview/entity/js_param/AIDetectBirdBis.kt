/*
 * Immutable record of three integer fields, marked as an IJsonEntity.
 */
package com.landalia.impl_webview.entity.js_param

import com.landalia.lib_json_kit.IJsonEntity

data class AIDetectBirdBis(
    val support: Int,
    val status: Int,
    val endTime: Int
) : IJsonEntity
