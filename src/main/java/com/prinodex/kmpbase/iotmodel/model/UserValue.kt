package com.prinodex.kmpbase.iotmodel.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Value wrapper that is serialized with the value under the "val" key.
 *
 * [t] defaults to -2 and is left out of the output when it keeps that default.
 */
@Serializable
data class UserValue<T>(
    @SerialName("val")
    override val value: T,
    override val t: Long = -2
) : ThingModelValue<T>
