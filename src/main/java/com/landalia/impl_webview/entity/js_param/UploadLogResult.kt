/*
 * Immutable record holding one integer success field, marked as IJsonEntity.
 */
package com.landalia.impl_webview.entity.js_param

import com.landalia.lib_json_kit.IJsonEntity

data class UploadLogResult(
    val success: Int,
) : IJsonEntity
