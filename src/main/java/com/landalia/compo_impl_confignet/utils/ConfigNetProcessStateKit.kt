/*
 * Holds one process-wide flag for whether network configuration is active; it starts false and
 * each change is logged.
 */
package com.landalia.compo_impl_confignet.utils

import logging.Logger2

object ConfigNetProcessStateKit {

    private var configNetActive = false
    private const val TAG = "ConfigNetProcessStateKit"

    fun isConfigNetActive(): Boolean {
        return configNetActive
    }

    fun setConfigNetActive(isActive: Boolean) {
        configNetActive = isActive
        Logger2.info(TAG, "set isConfigNet:$isActive")
    }
}
