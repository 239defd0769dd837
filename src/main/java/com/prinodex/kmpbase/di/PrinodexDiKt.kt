@file:JvmName("PrinodexDiKt")

package com.prinodex.kmpbase.di

/**
 * Reified lookup is the default caller-facing typed access path.
 *
 * Ownership: this is a reified convenience wrapper; the real type lookup still delegates to
 * the container's get so callers do not see KClass.
 */
inline fun <reified T : Any> PrinodexDi.get(
    qualifier: String? = null,
    parameters: DiParameters = emptyDiParameters,
): T = container.get(T::class, qualifier, parameters)
