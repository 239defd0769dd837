package com.prinodex.kmpbase.di

import kotlin.reflect.KClass

/**
 * Typed runtime inputs passed as one bundle to parameter-aware factory definitions.
 *
 * Ownership: declaring factory receives this object from a single `get(..., parameters)` call and
 * reads values by type/index. It is runtime context, not hidden lookup state.
 */
class DiParameters internal constructor(private val values: List<Any?>) {
    val size: Int
        get() = values.size

    val isEmpty: Boolean
        get() = values.isEmpty()

    /**
     * Reads the first value when [index] is omitted.
     *
     * The exact type check stays in [get].
     */
    inline fun <reified T : Any> get(index: Int = 0): T {
        return get(T::class, index)
    }

    /**
     * Reads a parameter as an explicit type.
     *
     * Runtime type checking gives callers a clear failure when the value at [index] has another type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: KClass<T>, index: Int = 0): T {
        // Index must be in 0 until size; parametersOf(a, b) gives size 2, so get(index = 2) fails
        // here.
        check(index in values.indices) {
            "No DI parameter at index $index, size=$size"
        }
        val value = values[index]
        // isInstance accepts subtypes, so a value of a subclass passes for its supertype.
        if (!type.isInstance(value)) {
            error("DI parameter at index $index is ${value?.let { it::class }}, expected $type")
        }
        return value as T
    }
}
