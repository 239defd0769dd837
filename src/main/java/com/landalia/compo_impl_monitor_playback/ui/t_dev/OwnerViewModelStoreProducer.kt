/*
 * Gives the store of a lazily resolved owner, forcing the lazy on first call if it is still
 * unresolved.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
