/*
 * Receives either a no-argument success call or an ErrorInfo, which may be null.
 */
package com.landalia.iotvideo.resource

import com.gw.player.entity.ErrorInfo

interface ResCancelCallback {
    fun onSuccess()
    fun onError(error: ErrorInfo?)
}
