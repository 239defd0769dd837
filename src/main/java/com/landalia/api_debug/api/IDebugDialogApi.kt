/*
 * Starts the debug screen from a Context given by the caller, and returns nothing.
 */
package com.landalia.api_debug.api

import android.content.Context
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_debug.DebugDialogApiImpl")
interface IDebugDialogApi : LifecycleMountable {

    fun startDebugActivity(context: Context)
}
