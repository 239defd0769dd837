package com.landalia.impl_cloud_quatemex.event

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed

/**
 * Suspends until RESUMED and fails if the lifecycle is destroyed first.
 */
suspend fun initDataWhenResumed(
    lifecycleOwner: LifecycleOwner,
    vm: GuardEventVM,
    activity: Activity
) {
    // Sets up the menus once the owner has reached the RESUMED state.
    lifecycleOwner.withResumed(InitDataAction(vm, activity, lifecycleOwner))
}
