/*
 * Reads the ViewModelStore from the lazily resolved owner, resolving that owner on first call
 * only.
 */
package com.landalia.impl_monitor.ui.fragment.playback_view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
