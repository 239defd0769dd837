/*
 * Declares account-info actions: opening the account screen, refreshing the info, and logging out,
 * which needs an Activity rather than any Context.
 */
package com.landalia.compo_api_account.api

import android.app.Activity
import android.content.Context

import app.componentlocator.LifecycleMountable

interface AccountInfoApi : LifecycleMountable {
    fun startAccountInfoActivity(context: Context)

    fun refreshAccountInfo()

    fun logout(activity: Activity)
}
