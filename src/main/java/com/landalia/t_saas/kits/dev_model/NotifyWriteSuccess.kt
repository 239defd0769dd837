/*
 * Reports a write success as true with no error; a null callback is skipped.
 */
package com.landalia.t_saas.kits.dev_model

internal fun notifyWriteSuccess(callback: ResultCallback<Boolean>?) {
    callback?.onResult(true, null)
}
