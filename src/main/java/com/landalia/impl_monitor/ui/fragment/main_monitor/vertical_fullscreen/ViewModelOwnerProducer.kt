/*
 * Casts whatever the untyped producer returns to ViewModelStoreOwner, so a result of any other
 * type throws ClassCastException.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import androidx.lifecycle.ViewModelStoreOwner

/**
 * @Description :使用lambda的实现
 */
class ViewModelOwnerProducer(private val ownerProducer: () -> Any): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
