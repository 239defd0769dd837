/*
 * Supplies creation extras for fragment view models, preferring an optional producer and falling
 * back to the host activity's defaults.
 */
package com.landalia.compo_impl_monitor_playback.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extra = extrasProducer?.invoke()
        // A producer that returns null also falls back to the activity.
        return extra ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
