/*
 * Runs the view model's menu setup as a plain callback. The AI definition menu is always observed,
 * and the bird menu only when event info is set.
 */
package com.landalia.impl_cloud_quatemex.event

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

class InitDataAction(
    private val vm: GuardEventVM,
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
) : () -> Unit {
    override fun invoke() {
        with(vm) {
            observerAIDefinitionMenu(activity, lifecycleOwner)
            _eventInfo.value?.let { event ->
                observerBirdIdentifyMenu(event)
            }
        }
    }
}
