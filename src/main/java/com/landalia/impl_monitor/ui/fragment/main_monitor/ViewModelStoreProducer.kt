/*
 * Returns the view model store of the lazily resolved owner, resolving the lazy on the first call.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer<VM : ViewModelStoreOwner>(
    private val ownerDelegate: Lazy<VM>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
