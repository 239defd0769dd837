package com.landalia.impl_monitor.ui.fragment.monitor_view

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * The helper class for synthetic lambda of [ownerProducer]
 */
class MonitorViewOwnerProducerLambda(private val ownerProducer: () -> ViewModelStoreOwner): Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    /**
     * Calls ownerProducer on every invocation; nothing is cached here.
     */
    override fun `invoke`(): ViewModelStoreOwner = ownerProducer.`invoke`()
}
