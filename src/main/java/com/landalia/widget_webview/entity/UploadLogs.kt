/*
 * JSON entity with a nullable device id that has no default.
 */
package com.landalia.widget_webview.entity

import com.landalia.lib_json_kit.IJsonEntity

data class UploadLogs(
    //设备id
    val deviceId: String?,
) : IJsonEntity
