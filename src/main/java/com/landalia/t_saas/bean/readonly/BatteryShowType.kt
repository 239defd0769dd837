package com.landalia.t_saas.bean.readonly

// 电池电量展示类型
enum class BatteryShowType {
    /**
     * Declaration order sets ordinal() and values() order; reordering changes both.
     */
    PERCENTAGE, // 电量百分比
    CELLS // 电格
}
