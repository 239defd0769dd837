package com.gw.gwiotapi.entities

/**
 * A camera's SD card as IoTProps reports it: sizes as the camera reports them, and its state by
 * the camera's raw status code.
 */
data class SDCardInfo(
    val total: Double,
    val free: Double,
    val status: Status
) {
    enum class Status(val raw: Int) {
        NO_CARD(0),
    }
}
