/*
 * Picks the ViewModelProvider.Factory for a view model, using the store owner's default factory
 * when it offers one and otherwise the fragment's own.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

/**
 * The helper class for synthetic lambda of [thisViewModels] and [ownerDelegate]
 */
class MonitorViewFactoryLambda(private val thisViewModels: Fragment,private val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate.value initializes the lazy owner on first use, and an owner that does
     * not implement HasDefaultViewModelProviderFactory falls through to thisViewModels.
     */
    override fun `invoke`(): ViewModelProvider.Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
}
