package com.landalia.t_saas.bean.prowritable

/**
 * 支持工作模式类型
 */
enum class SupportWorkModeType {
    /**
     * There are no explicit codes, so reordering entries changes their ordinals.
     */
    AUTO, // 支持在线/自动
    AUTO_AND_MANUAL, // 支持在线/自动跟手动
    MANUAL // 仅支持手动
}
