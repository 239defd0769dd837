/*
 * Returns the host activity's view-model store, which scopes view models to the activity instead
 * of the fragment.
 */
package com.landalia.compo_impl_monitor_playback.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
