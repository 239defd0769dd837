/*
 * Receives a ResDeleteResult on success, otherwise an ErrorInfo that may be null.
 */
package com.landalia.iotvideo.resource

import com.gw.player.entity.ErrorInfo

interface ResDeleteCallback {
    fun onSuccess(result: ResDeleteResult)
    fun onError(error: ErrorInfo?)
}
