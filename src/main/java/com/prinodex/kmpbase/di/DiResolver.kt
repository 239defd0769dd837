package com.prinodex.kmpbase.di

import kotlin.reflect.KClass

/**
 * Explicit dependency resolver handed to DI definitions.
 *
 * Each definition must receive its dependencies through the resolver it creates with; the
 * declaring factory must not depend on any global lookup path.
 */
interface DiResolver {
    /**
     * Resolves a typed dependency with an optional qualifier.
     *
     * Returns the single instance or a fresh instance as defined by the source definition kind.
     */
    fun <T : Any> get(
        type: KClass<T>,
        qualifier: String? = null,
        parameters: DiParameters = emptyDiParameters,
    ): T
}
