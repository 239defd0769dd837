/*
 * Declares cloud service dialogs: a web dialog for buying cloud service for a device, and a
 * visitor-mode prompt.
 */
package com.landalia.api_operation.api

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.impl_operation.cloud_server.CloudServiceApiImpl")
interface ICloudServiceApi : LifecycleMountable {
    override fun onMount()
    override fun onUnmount()

    /**
     * Needs a FragmentActivity, unlike the visitor dialog, which accepts any Activity.
     */
    fun showBuyCloudWebDialog(
        activity: FragmentActivity,
        deviceId: String,
        isShareDev: Boolean,
    )

    /**
     * 弹出游客模式不支持弹窗
     */
    fun showVisitorUnSupportDialog(activity: Activity)
}
