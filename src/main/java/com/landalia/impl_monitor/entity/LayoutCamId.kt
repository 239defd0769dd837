/*
 * Mutable JSON holder for one list of integer camera ids, which toString prints.
 */
package com.landalia.impl_monitor.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * 单个设备多画面布局id按照layout分类
 */
class LayoutCamId : IJsonEntity {
    var layoutCamIdList: MutableList<Int> = mutableListOf()

    override fun toString(): String {
        return "LayoutCamId(layoutCamIdList=$layoutCamIdList)"
    }


}
