/*
 * Maps permanence to an integer flag: 1 for permanent, 0 otherwise.
 */
package com.landalia.compo_impl_confignet.entity.http

enum class PermanentType(
    val type: Int,
) {
    PERMANENT(0x01),

    NOT_PERMANENT(0x00);
}
