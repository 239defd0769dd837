/*
 * Supplies the current wall-clock time in milliseconds as a reusable function object.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal object CurrentTimeMillisRef : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
