/*
 * Reports a write failure as false with the exception; a null callback is skipped.
 */
package com.landalia.t_saas.kits.dev_model

internal fun notifyWriteFailure(
    callback: ResultCallback<Boolean>?,
    exception: Exception,
) {
    callback?.onResult(false, exception)
}
