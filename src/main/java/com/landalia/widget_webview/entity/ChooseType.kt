package com.landalia.widget_webview.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * Defaults to 1, the single-selection value in the comment below.
 */
data class ChooseType(
    //1 = 单选，2 = 多选
    var fileCount: Int = 1
) : IJsonEntity
