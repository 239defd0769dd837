/*
 * Adapts a ResQueryCallback for one native list query. Construction creates the native
 * counterpart, and onSuccess hands over the ResPage. Either outcome then calls manualRelease in
 * finally, even if the callback throws.
 */
package com.landalia.iotvideo.resource

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.NativeBindAbility

class ResourceQueryCallback(
    private val callback: ResQueryCallback,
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
    fun onSuccess(page: ResPage) {
        try {
            callback.onSuccess(page)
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
