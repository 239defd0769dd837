/*
 * Dismisses a CommDialog when the lifecycle owner it observes is destroyed; the other callbacks
 * only forward to the empty DefaultLifecycleObserver defaults.
 */
package com.landalia.compo_impl_push.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dialog.CommDialog

class PowerSavingDialogObserver(private val dialog: CommDialog) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // No super call here, but the default onDestroy is empty, so the behaviour matches the
        // other observers.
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
