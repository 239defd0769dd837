package com.prinodex.kmpbase.iotmodel.model

import kotlinx.serialization.Serializable

/**
 * Value wrapper whose value is serialized under the "setVal" key.
 *
 * Example: {"setVal": 100, "t": 1681992199}
 *
 * [t] defaults to -2 and is left out of the output when it keeps that default.
 */
@Serializable
data class WritableValue<T>(
    val setVal: T,
    override val t: Long = -2
) : ThingModelValue<T> {

    /**
     * Implementation of ThingModelValue.value
     */
    override val value: T
        get() = setVal
}
