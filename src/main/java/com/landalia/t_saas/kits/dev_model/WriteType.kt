package com.landalia.t_saas.kits.dev_model

// 写入类型
enum class WriteType {
    /**
     * Renaming a constant changes its name() and breaks valueOf() on old strings.
     */
    BATTERY_DRAIN, // 电池消耗状态
    DO_WRITE // 进行写入
}
