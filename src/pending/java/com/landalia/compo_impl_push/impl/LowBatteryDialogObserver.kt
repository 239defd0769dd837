/*
 * Dismisses a ConfirmDialog when the lifecycle owner it observes is destroyed, so the dialog goes
 * away together with its screen; the remaining callbacks only forward to the empty defaults.
 */
package com.landalia.compo_impl_push.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dialog.confirm2.ConfirmDialog

class LowBatteryDialogObserver(private val dialog: ConfirmDialog) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // This is the only callback with its own behaviour.
        dialog.dismiss()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
