/*
 * Hands back the host activity's default view model factory; requireActivity throws if the
 * fragment is not attached when this is invoked.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
