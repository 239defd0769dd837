/*
 * Ties a CommonDialog to a lifecycle owner so that the dialog is dismissed when the owner is
 * destroyed and does not outlive its screen; each other callback only calls the default.
 */
package com.landalia.compo_impl_push.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.landalia.common.CommonDialog

class ChangePirDialogObserver(private val changePirDialog: CommonDialog) :
    DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Runs after super.onDestroy, whose DefaultLifecycleObserver default is empty, so the
        // order has no effect here.
        changePirDialog.dismiss()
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
