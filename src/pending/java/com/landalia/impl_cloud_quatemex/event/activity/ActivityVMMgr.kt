package com.landalia.impl_cloud_quatemex.event.activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/**
 * Hands the event pages (activityViewModels) the view model of the activity that shows them:
 * the activity registers its own view model for as long as its lifecycle lasts.
 */
class ActivityVMMgr : ViewModel() {
    var acVM: ViewModel? = null
        private set

    fun registerAcVM(viewModel: ViewModel, lifecycle: Lifecycle) {
        acVM = viewModel
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (acVM === viewModel) acVM = null
            }
        })
    }
}
