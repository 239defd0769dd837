/*
 * Adapts a ResCancelCallback for native cancel and pause requests. Construction creates the native
 * counterpart. onSuccess or onError forwards the outcome and then calls manualRelease in finally,
 * so the binding ends even if the callback throws.
 */
package com.landalia.iotvideo.resource

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.NativeBindAbility

class ResourceCancelCallback(
    private val callback: ResCancelCallback,
) : NativeBindAbility() {
    init {
        nCreate()
    }

    override fun onBeforeUnbind() {
        nInvalidate()
    }

    private external fun nCreate()
    private external fun nInvalidate()

    @Suppress("unused")
    fun onSuccess() {
        try {
            callback.onSuccess()
        } finally {
            manualRelease()
        }
    }

    @Suppress("unused")
    fun onError(error: ErrorInfo?) {
        try {
            callback.onError(error)
        } finally {
            manualRelease()
        }
    }
}
