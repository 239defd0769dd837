package com.prinodex.kmpbase.di

/**
 * Joins a binding key with the way the container should decide whether to reuse or create values.
 *
 * [acceptsParameters] records that declaring factories use runtime parameters; this lets the
 * container reject mistaken parameterized access at the key level.
 */
class DiDefinition<T : Any>(
    val key: DiKey,
    val kind: DiKind,
    val acceptsParameters: Boolean,
    internal val creator: (DiResolver, DiParameters) -> T,
)
