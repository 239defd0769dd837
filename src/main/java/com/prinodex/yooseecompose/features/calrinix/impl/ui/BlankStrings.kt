/*
 * Maps null, empty or whitespace-only strings to null, keeping others.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal fun String?.normalize(): String? = nullIfBlank()

internal fun String?.nullIfBlank(): String? = takeUnless { it.isNullOrBlank() }
