/*
 * Gives empty bodies for the five device callbacks shown, so a subclass overrides only the events
 * it needs.
 */
package com.landalia.api_backstage_task.api

abstract class GarveVikApiAdapter : IGarveVikApi.GarveVikCallback {

    override fun onCurrentZoomChanged(deviceId: String, currentZoom: Float) {
    }

    override fun onPtzInfoChanged(deviceId: String) {
    }

    override fun onDeviceExpelChanged(deviceId: String) {
    }

    override fun onDeviceLaserChanged(deviceId: String) {
    }

    override fun onDeviceBatteryChanged(deviceId: String) {
    }
}
