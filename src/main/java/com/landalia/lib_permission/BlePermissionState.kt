/*
 * Lists the outcomes checkBlePermissions reports: a missing permission or a success path.
 */
package com.landalia.lib_permission

enum class BlePermissionState {
    BLE_PERMISSION_SUCCESS_LOCATION,
    BLE_PERMISSION_SUCCESS_BLE,
    BLE_PERMISSION_NEED_BLE_PERMISSION,
    BLE_PERMISSION_NEED_LOCATION_PERMISSION
}
