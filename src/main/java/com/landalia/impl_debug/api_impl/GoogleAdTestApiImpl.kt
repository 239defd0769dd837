/*
 * Maps the two ad inspector requests onto AdManager: openAdInspector calls initAdKit and
 * openMyAdInspector calls startAdKit, each with the given context.
 */
package com.landalia.impl_debug.api_impl

import android.content.Context
import com.landalia.api_debug.api.GoogleAdTestApi
import app.ad2.AdManager

class GoogleAdTestApiImpl : GoogleAdTestApi {
    override fun openAdInspector(context: Context) {
        AdManager.initAdKit(context)
    }

    override fun openMyAdInspector(context: Context) {
        AdManager.startAdKit(context)
    }
}
