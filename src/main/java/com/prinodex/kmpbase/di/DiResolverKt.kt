@file:JvmName("DiResolverKt")

package com.prinodex.kmpbase.di

/**
 * Resolves a reified dependency from the explicit resolver.
 *
 * Ownership: dependencies resolve from the resolver instance passed into the definition creator;
 * nothing is pulled from the DI holder.
 */
inline fun <reified T : Any> DiResolver.get(
    qualifier: String? = null,
    parameters: DiParameters = emptyDiParameters,
): T = get(T::class, qualifier, parameters)
