/*
 * Yields the ViewModelStore of a lazily produced owner, so view models live in that owner's store.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

/**
 * The helper class for synthetic lambda of [ownerDelegate]
 */
class MonitorViewStoreOwnerLambda(private val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * Each call reads the same lazy owner, so the owner is created once and its store is returned
     * on every later call.
     */
    override fun `invoke`(): ViewModelStore = ownerDelegate.value.viewModelStore
}
