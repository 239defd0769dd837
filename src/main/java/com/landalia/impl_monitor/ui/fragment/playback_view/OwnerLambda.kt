/*
 * Supplies a ViewModelStoreOwner by casting an untyped producer's result, which throws on other
 * types.
 */
package com.landalia.impl_monitor.ui.fragment.playback_view

import androidx.lifecycle.ViewModelStoreOwner

class OwnerLambda(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
