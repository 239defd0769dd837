/*
 * Supplies creation extras for an activity-scoped view model: a caller-given producer's non-null
 * result wins, otherwise the host activity's defaults are used.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
