/*
 * Classifies devices by capability codes in a string list.
 */
package com.landalia.compo_impl_confignet.kits

import logging.Logger2

private const val TAG = "SupportConfigKit"

/**
 * A null or empty list counts as not 4G.
 */
fun is4GDevice(list: List<String>?): Boolean {
    if (list.isNullOrEmpty()) {
        Logger2.debug(TAG, "list is null")
        return false
    } else {
        return list.contains("64")
    }
}

/**
 * E.g. ["4","64"] gives true, while ["4","64","2048"] gives false.
 */
fun List<String>.is4GWifiDev(): Boolean {
    return containsAll(
        listOf(
            "4",
            "64"
        )
    ) && contains("2048").not()
}
