/*
 * Enumerates six display states for a device list entry, from online through top-up.
 */
package com.landalia.impl_dev_list.kits

enum class DevListCenterShowType {
    ONLINE, OFFLINE, UPGRADING, POWER_OFF, BATTERY_DRAIN, TOP_UP
}
