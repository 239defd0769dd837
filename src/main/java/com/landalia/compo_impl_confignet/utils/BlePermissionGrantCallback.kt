/*
 * Turns a permission-grant result into a state code for the listener: 0 when granted, 1 when
 * denied.
 */
package com.landalia.compo_impl_confignet.utils

internal class BlePermissionGrantCallback(private val listener: (state: Int) -> Unit) : (Boolean) -> Unit {
    override fun invoke(permissionGranted: Boolean) {
        if (permissionGranted) {
            listener(0)
        } else {
            listener(1)
        }
    }
}
