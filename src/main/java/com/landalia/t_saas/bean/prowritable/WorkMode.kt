package com.landalia.t_saas.bean.prowritable

/**
 * 工作模式类型
 */
enum class WorkMode(val mode: Int) {
    /**
     * mode is the numeric code, and 0 marks a device without support.
     */
    MODE_NOT_SUPPORT(0), //不支持
    MODE_LOW_POWER(1), //低功耗
    MODE_NOT_DORMANT(2), // 不休眠
    MODE_SENTRY(3),  // 哨兵模式
    MODE_STANDBY(4) // 随时待命
}
