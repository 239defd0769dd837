/*
 * Forwards each app-update request to AppUpdateManager: a check that shows a dialog on the given
 * activity, a check that only reports through a callback, and a per-device yes/no answer. No state
 * is kept here, and the mount hooks only call the interface defaults.
 */
package com.landalia.impl_backstage_task.app_update

import android.app.Activity
import appupdate.AppUpdateManager
import com.landalia.api_backstage_task.api.AppUpdateApi

class AppUpdateApiImpl: AppUpdateApi {
    override fun appUpdateWithAppUpdateDialog(
        activity: Activity,
        appUpdateWithDialogCallback: AppUpdateApi.AppUpdateListener
    ) {
        AppUpdateManager.checkUpdateWithDialog(activity, appUpdateWithDialogCallback)
    }

    override fun checkAppUpdate(checkAppUpdateCallback: AppUpdateApi.AppUpdateCheckCallback) {
        AppUpdateManager.checkUpdate(checkAppUpdateCallback)
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    /**
     * Returns AppUpdateManager.canUpdateDevice for this device id unchanged, with no caching, so
     * repeated calls always ask the manager again.
     */
    override fun shouldCheckNeedUpdate(deviceId: String): Boolean {
        return AppUpdateManager.canUpdateDevice(deviceId)
    }
}
