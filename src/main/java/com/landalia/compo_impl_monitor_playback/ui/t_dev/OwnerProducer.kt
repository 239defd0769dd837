/*
 * Types an untyped producer's result as a ViewModelStoreOwner; any other result makes the cast
 * throw.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
