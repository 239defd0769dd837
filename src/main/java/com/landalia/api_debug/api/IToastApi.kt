package com.landalia.api_debug.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import ui.state.IconUiState
import ui.state.ToastData2

/**
 * The app's toasts: plain text or a string resource, or a toast with a banner and an icon.
 */
@ApiImpl(apiImplPath = "com.landalia.impl_debug.api_impl.ToastApiImpl")
interface IToastApi : LifecycleMountable {
    fun show(text: String)

    fun show(resId: Int)

    fun show(benefit: IconUiState)

    fun show(data: ToastData2)
}
