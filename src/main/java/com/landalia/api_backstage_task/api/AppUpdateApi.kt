/*
 * Contract for app updates: a dialog-driven update flow reported through AppUpdateListener, a
 * check whose outcome reaches AppUpdateCheckCallback, and a per-device gate on whether to check.
 */
package com.landalia.api_backstage_task.api

import android.app.Activity
import apiannotation.ApiImpl
import com.cydara.entity.AppUpdateResult
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.app_update.AppUpdateApiImpl")
interface AppUpdateApi : LifecycleMountable {
    fun appUpdateWithAppUpdateDialog(activity: Activity, listener: AppUpdateListener)

    fun checkAppUpdate(callback: AppUpdateCheckCallback)

    fun shouldCheckNeedUpdate(devId: String): Boolean

    /**
     * Its three callbacks have no default bodies, so every implementer must provide all of them.
     */
    interface AppUpdateCheckCallback {
        fun onStart()
        fun onResult(result: AppUpdateResult)
        fun onError(message: String, throwable: Throwable?)
    }

    interface AppUpdateListener {
        /**
         * onStart and onDismiss default to no-ops, so implementers must write only the other four
         * callbacks.
         */
        fun onStart() {}
        fun onDismiss() {}

        fun onNoUpdate()
        fun onDownloadStart()

        fun onSuccess()

        /**
         * 失败回调
         * @param message 失败消息
         */
        fun onError(message: String?, throwable: Throwable?)
    }
}
