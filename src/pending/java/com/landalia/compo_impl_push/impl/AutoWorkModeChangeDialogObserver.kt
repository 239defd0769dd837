/*
 * Dismisses a CommDialog when the lifecycle owner it is registered with is destroyed, so the
 * dialog does not stay attached to a finished screen; every other callback only calls the empty
 * default.
 */
package com.landalia.compo_impl_push.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dialog.CommDialog

class AutoWorkModeChangeDialogObserver(private val dialog: CommDialog) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Dismiss comes after the super call, which does nothing by default.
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
