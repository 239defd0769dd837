/*
 * Serializable read-only state that exposes stVal as value; t defaults to -2, so it is neither
 * uninitialized nor unsupported.
 */
package com.prinodex.kmpbase.iotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class ReadonlyValue<out T>(
    /**
     * 状态值
     */
    val stVal: T?,
    /**
     * 状态值改变时间(发生状态时间/数据更新时间)
     */
    override val t: Long = -2,
) : ThingModelValue<T?> {
    override val value: T?
        get() = stVal
}
