/*
 * Passes the result straight to the callback, without changing the dispatcher or the result.
 */
package com.prinodex.impl_plugin.api_impl

import account.HostAccountInfo
import account.Result2

internal suspend fun notifyHostAccountInfoCallback(callback: (Result2<HostAccountInfo>) -> Unit, callRet: Result2<HostAccountInfo>) {
    callback(callRet)
}
