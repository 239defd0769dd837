/*
 * Pairs device type markers with bit numbers; only eSIM exists, at bit 0.
 */
package com.landalia.compo_impl_confignet.entity

enum class DevTypeBits(val bit: Int) {
    BIT_E_SIM_DEV(0), //eSim卡设备
}
