/*
 * Forwards to the given owner producer, calling it on every invoke without caching the result.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
