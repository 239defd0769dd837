/*
 * Yields the host activity's view model store, so view models created through it live in the
 * activity's scope.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
