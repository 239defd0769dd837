/*
 * Lists the device power modes with their int codes: battery 0, plugged in 1.
 */
package com.landalia.compo_impl_confignet.entity

enum class DevReadyType(val type: Int) {
    BATTERY(0), //电池
    PLUGGED(1), //插电
}
