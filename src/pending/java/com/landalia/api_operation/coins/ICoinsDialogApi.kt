package com.landalia.api_operation.coins

import android.app.Activity
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import coinsdialog.CoinsDialogCallback
import coinsdialog.CoinsDialogParams

@ApiImpl(apiImplPath = "com.landalia.impl_operation.dialog.CoinsDialogImpl")
interface ICoinsDialogApi : LifecycleMountable {
    override fun onMount()
    override fun onUnmount()
    /**
     * callback is nullable, so the dialog can be shown with no result handling at all.
     */
    fun showCoinsDialog(
        activity: Activity,
        param: CoinsDialogParams,
        callback: CoinsDialogCallback?,
    )
}
