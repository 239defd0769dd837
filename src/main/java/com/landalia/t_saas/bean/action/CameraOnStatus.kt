package com.landalia.t_saas.bean.action

/**
 * 是否可以开启摄像头
 */
enum class CameraOnStatus {
    /**
     * Covers both a null stVal and one that is not positive.
     */
    NOT_SUPPORT,    // 不支持
    OPEN,           // 支持且开启状态
    CLOSE           // 支持且关闭状态
}
