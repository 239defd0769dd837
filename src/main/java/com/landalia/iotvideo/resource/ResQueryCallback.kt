/*
 * Receives a ResPage on success, otherwise an ErrorInfo that may be null.
 */
package com.landalia.iotvideo.resource

import com.gw.player.entity.ErrorInfo

interface ResQueryCallback {
    fun onSuccess(page: ResPage)
    fun onError(error: ErrorInfo?)
}
