/*
 * Reports a failed action to the callback as false with the throwable.
 */
package com.landalia.t_saas.kits.dev_model

internal fun notifyTakeActionFailure(
    callback: ResultCallback<Boolean>,
    throwable: Throwable,
) {
    callback.onResult(false, throwable)
}
