package com.fenrano.widget_text_seekbar.event

/**
 * Shared no-op action for places that need a callback but have nothing to run.
 */
internal object Empty : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
