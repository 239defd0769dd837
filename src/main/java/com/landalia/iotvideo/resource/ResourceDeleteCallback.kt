/*
 * Adapts a ResDeleteCallback to a native delete request. Construction creates the native
 * counterpart, and onSuccess passes the ResDeleteResult on. Either outcome ends with manualRelease
 * in finally, so each instance serves one request and is released even if the callback throws.
 */
package com.landalia.iotvideo.resource

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.NativeBindAbility

class ResourceDeleteCallback(
    private val callback: ResDeleteCallback,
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
    fun onSuccess(result: ResDeleteResult) {
        try {
            callback.onSuccess(result)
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
