/*
 * Serializable wrapper pairing a device count with a list of devices.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

@Serializable
data class DeviceListData(val size: Int, val deviceList: List<Device>)
