/*
 * Declares one call that shows a coins dialog on an activity from a CoinsEntity, with a callback
 * that may be null.
 */
package com.landalia.api_operation.coins

import android.app.Activity
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import app.coins.CoinsCallback
import app.coins.CoinsEntity

@ApiImpl(apiImplPath = "com.landalia.impl_operation.dialog.CoinsDialogImpl")
interface ICoinsDialogApi : LifecycleMountable {
    fun showCoinsDialog(
        activity: Activity,
        coins: CoinsEntity,
        callback: CoinsCallback?,
    )
}
