/*
 * Device operation options; device reads the extras "device" entry and throws if it is absent or
 * not an IDevice.
 */
package com.gw.gwiotapi.entities

/**
 * @description:设备操作参数
 */
class DeviceOptions protected constructor() : BaseOptions() {
    /**
     * 扩展参数
     */
    lateinit var extras: Map<String, Any?>

    val device: IDevice get() = extras.getValue("device") as IDevice
}
