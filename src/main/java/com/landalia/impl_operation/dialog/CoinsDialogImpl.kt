/*
 * Coins dialog API whose show call does nothing, so any callback passed in is never invoked. Mount
 * and unmount only call the interface's own implementations.
 */
package com.landalia.impl_operation.dialog

import android.app.Activity
import app.coins.CoinsCallback
import app.coins.CoinsEntity
import com.landalia.api_operation.coins.ICoinsDialogApi

class CoinsDialogImpl : ICoinsDialogApi {
    companion object {
        private const val TAG = "CoinsDialogImpl"
    }
    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun showCoinsDialog(activity: Activity, coins: CoinsEntity, callback: CoinsCallback?) {
        // No coins dialog is shown by this implementation.
    }
}
