/*
 * Runs the block once at construction and keeps only its frozen values.
 */
package com.prinodex.kmpbase.architecture.style

class Style internal constructor(block: StyleScope.() -> Unit) {
    internal val values: StyleValues = MutableStyleValues()
        .apply {
            val scope = StyleScope(this)
            scope.block()
        }
        .toStyleValues()
}
