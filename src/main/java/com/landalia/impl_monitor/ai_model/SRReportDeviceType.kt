/*
 * Reporting device types, each with an integer code from 1 to 3.
 */
package com.landalia.impl_monitor.ai_model

/**
 * 上报设备类型
 */
enum class SRReportDeviceType(val type: Int) {
    G_DEVICE(1),

    G_TO_V_DEVICE(2),

    V_DEVICE(3),
}
