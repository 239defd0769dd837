/*
 * Returns the host activity's ViewModelStore on each call, so ViewModels resolved through it are
 * scoped to the activity.
 */
package com.landalia.impl_cloud_quatemex.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
