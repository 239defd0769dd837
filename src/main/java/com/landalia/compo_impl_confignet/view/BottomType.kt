/*
 * Selects what the bottom row of DeviceConnectView shows: the DU_DU sound toggle, the VIDEO entry,
 * or nothing.
 */
package com.landalia.compo_impl_confignet.view

enum class BottomType {
    DU_DU, VIDEO, NONE
}
