/*
 * Signals that an action was refused because the device reports low battery; path names the
 * blocked action.
 */
package com.prinodex.kmpsaas.yooseeiotmodel

class DeviceLowBatteryException(
    val path: String
) : Exception("设备处于低电量状态，无法发送 takeAction: $path")
