package com.prinodex.kmpbase.di

import kotlin.reflect.KClass

/**
 * Identifies a DI binding.
 *
 * type + 可选 qualifier 组成 key，qualifier 区分同型且可共存的绑定。
 */
data class DiKey(
    val type: KClass<*>,
    val qualifier: String? = null,
) {
    /** 容器在错误信息和依赖链里输出 key，类名 + qualifier 比默认 data class 输出更容易读。 */
    override fun toString(): String {
        return buildString {
            // simpleName is null for anonymous or local classes, so fall back to the full KClass
            // string.
            append(type.simpleName ?: type.toString())
            if (qualifier != null) {
                append("(qualifier=")
                append(qualifier)
                append(")")
            }
        }
    }
}
