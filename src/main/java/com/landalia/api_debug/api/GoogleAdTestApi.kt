/*
 * Opens one of two ad inspector screens, each launched from a Context the caller supplies.
 */
package com.landalia.api_debug.api

import android.content.Context
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_debug.api_impl.GoogleAdTestApiImpl")
interface GoogleAdTestApi: LifecycleMountable {
    fun openMyAdInspector(context: Context)

    fun openAdInspector(context: Context)
}
