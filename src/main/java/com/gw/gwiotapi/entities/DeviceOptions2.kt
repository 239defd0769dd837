/*
 * Options holding one device in a private value map, set at construction.
 */
package com.gw.gwiotapi.entities

class DeviceOptions2(device: IDevice) : BaseOptions() {

    private val values: MutableMap<String, Any?> = valueMap()

    var device: IDevice by values


    init {
        this.device = device
    }
}
