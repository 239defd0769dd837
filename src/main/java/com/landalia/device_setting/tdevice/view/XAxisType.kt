/*
 * Selects LineChartView's key-to-column mapping: two keys per column or one.
 */
package com.landalia.device_setting.tdevice.view

enum class XAxisType {
    HOURS24,
    DAYS7,
}
