/*
 * Identifies a device by its id together with a Solution value.
 */
package com.gw.gwiotapi.entities

/**
 * @description:设备标识接口
 */
interface IDevice {

    /**
     * 设备id
     */
    val deviceId: String

    val solution: Solution

}
