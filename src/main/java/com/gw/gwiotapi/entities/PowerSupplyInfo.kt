package com.gw.gwiotapi.entities

/**
 * Defaults describe external power, where isCharging and batteryLevel carry no meaning.
 */
data class PowerSupplyInfo(
    var mode: Mode = Mode.EXTERNAL,
    /**
     * 仅在 [mode] 为 [Mode.BATTERY]/[Mode.BATTERY_EXTERNAL] 时有效。
     */
    var isCharging: Boolean = false,
    /**
     * 仅在 [mode] 为 [Mode.BATTERY]/[Mode.BATTERY_EXTERNAL] 时有效。
     */
    var batteryLevel: Double = 0.0,
) {
    enum class Mode {
        EXTERNAL,
        BATTERY,
        BATTERY_EXTERNAL,
    }
}
