/*
 * Two String extensions that both return the receiver with surrounding whitespace trimmed.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase

internal fun String.trimInput(): String = trim()

internal fun String.trimText(): String = trim()
