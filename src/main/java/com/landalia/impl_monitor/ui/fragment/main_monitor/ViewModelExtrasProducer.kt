/*
 * Supplies CreationExtras for a view model lookup. Extras from a caller-given producer win.
 * Otherwise it uses the owner's default extras, or empty extras when the owner offers none.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer<VM : ViewModelStoreOwner>(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<VM>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val externalProducer = extrasProducer?.invoke()
        if (externalProducer != null) return externalProducer

        // The lazy owner is only resolved when no external extras were produced.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
