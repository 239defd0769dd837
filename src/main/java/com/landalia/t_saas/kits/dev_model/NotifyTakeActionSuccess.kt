/*
 * Reports a successful action to the callback as true with no throwable.
 */
package com.landalia.t_saas.kits.dev_model

internal fun notifyTakeActionSuccess(callback: ResultCallback<Boolean>) {
    callback.onResult(true, null)
}
