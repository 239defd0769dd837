/*
 * Serializable action state whose value returns stVal; the default t of -2 counts as supported but
 * not valid.
 */
package com.prinodex.kmpbase.iotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class ActionValue<out T>(
    val stVal: T?, override val t: Long = -2
) : ThingModelValue<T?> {

    override val value: T?
        get() = stVal


    companion object {
    }

}
