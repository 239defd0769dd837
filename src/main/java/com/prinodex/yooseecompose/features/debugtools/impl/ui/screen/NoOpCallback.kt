/*
 * One shared callback that accepts any argument and always returns null.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

object NoOpCallback : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
