/*
 * Picks the view model factory. It uses the lazily resolved owner's default factory when the owner
 * provides one, and falls back to the fragment's own default factory.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer<VM : ViewModelStoreOwner>(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<VM>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner on the first call, and later calls reuse it.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
