/*
 * Returns the host activity's default ViewModel factory, read fresh on each call; requireActivity
 * throws while the fragment is detached.
 */
package com.landalia.impl_cloud_quatemex.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
