/*
 * Component API with one entry point receiving a deep-link Uri, whose parameter is named intent.
 */
package com.landalia.api_backstage_task.api

import android.net.Uri
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.impl.DeepLinkImpl")
interface IDeepLinkApi:LifecycleMountable {
    fun onDeepLinkIntent(intent: Uri)

}
