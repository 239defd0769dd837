@file:JvmName("DiParametersKt")

package com.prinodex.kmpbase.di

/**
 * Sentinel for calls and definitions that do not need runtime resolution inputs.
 *
 * Ownership: this is a harmless DiParameters instance that can be passed to all resolve paths.
 */
val emptyDiParameters = DiParameters(emptyList())

/**
 * Packs runtime inputs into one [DiParameters] value for a factory.
 *
 * Ownership: the value belongs to the [PrinodexDi.get] call that uses it; declaring factory should
 * read parameters from this bundle and must not cache or look up a larger state pool to replace
 * missing information.
 */
fun parametersOf(vararg values: Any?): DiParameters = DiParameters(values.asList())
