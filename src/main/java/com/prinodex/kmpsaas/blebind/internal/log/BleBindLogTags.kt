/*
 * Builds log tags by prefixing a subsystem name with the shared BLEBIND tag.
 */
package com.prinodex.kmpsaas.blebind.internal.log

const val BLEBIND_TAG = "BLEBIND"

internal fun makeTag(sub: String): String = "$BLEBIND_TAG/$sub"
