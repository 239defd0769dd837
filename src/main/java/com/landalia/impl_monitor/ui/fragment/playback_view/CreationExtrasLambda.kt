/*
 * Picks the CreationExtras for a view model lookup, preferring the caller's producer over defaults
 * read from the lazily resolved owner.
 */
package com.landalia.impl_monitor.ui.fragment.playback_view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke() as CreationExtras?
        if (extras != null) return extras
        // Reading the lazy value resolves the owner only when the producer is absent or yields
        // null.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
