/*
 * Supplies creation extras for a view model scoped to a lazily resolved owner: an explicit
 * producer's non-null result wins, otherwise the owner's defaults are used.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // An owner without a default factory contributes no extras, so creation proceeds
                // with none.
                CreationExtras.Empty
            }
        }
    }
}
