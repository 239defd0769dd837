/*
 * Supplies the CreationExtras for building a view model, letting a caller-supplied producer take
 * precedence over the store owner's defaults.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

/**
 * The helper class for synthetic lambda of [extrasProducer] and [ownerDelegate]
 */
class MonitorViewExtrasLambda(private val extrasProducer: (() -> CreationExtras)?,private val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * The lazy owner is only read when extrasProducer is null, and an owner without a default
     * factory yields CreationExtras.Empty.
     */
    override fun `invoke`(): CreationExtras = extrasProducer?.`invoke`() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
