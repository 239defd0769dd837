/*
 * Capability checks over a collection of network setup modes.
 */
@file:JvmName("NetConfigMaskKt")

package com.prinodex.kmpbase.common.entity

/**
 * True only when the modes include both a Wi-Fi band and a 4G mode.
 */
val Collection<NetConfigMask>.isDualModule: Boolean
    get() = isSupportWiFi && isSupport4G

/**
 * Only FOUR_G and the two card modes count here, not FOUR_G_APN or FOUR_G_PRIORITY.
 */
val Collection<NetConfigMask>.isSupport4G: Boolean
    get() = any {
        it == NetConfigMask.FOUR_G ||
                it == NetConfigMask.FOUR_G_OUTSIDE_CARD ||
                it == NetConfigMask.FOUR_G_INSIDE_CARD
    }

/**
 * True for either Wi-Fi band; an empty collection gives false.
 */
val Collection<NetConfigMask>.isSupportWiFi: Boolean
    get() = any {
        it == NetConfigMask.WIFI_2D4G ||
                it == NetConfigMask.WIFI_5G
    }
