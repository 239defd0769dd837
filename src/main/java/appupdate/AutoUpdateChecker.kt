/*
 * Runs a background check for app updates at most once a day per user and shows the update dialog
 * when one is found. checkAppUpdate skips AP mode, logged-out users and the Google Play build. It
 * records the check time before asking AppUpdateApi, so a failed request still waits a full day.
 * AutoCheckCallback gets the answer, keeps an available result in updateResult with a timestamp,
 * and notifies the BackstageTaskManager listeners.
 */
package appupdate

import activitytracker.ActivityTracker
import app.app.AppBuildInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_backstage_task.BackstageTaskManager
import com.cydara.entity.AppUpdateResult
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.store.AppUpdateStore

object AutoUpdateChecker {
    /**
     * Written by AutoCheckCallback.onResult and by setLastUpdateResult, and read through
     * lastUpdateResult; the callback only ever stores results whose updateFlag is 1.
     */
    private var updateResult: AppUpdateResult? = null
    val lastUpdateResult: AppUpdateResult?
        get() = updateResult

    fun setLastUpdateResult(result: AppUpdateResult?) {
        updateResult = result
    }

    fun checkAppUpdate() {
        try {
            val isApMode = ServiceLocator.getInstance().getService(
                IApModeApi::class.java,
            )?.isApMode() ?: false
            if (isApMode) {
                Logger2.debug("AutoAppCheckUpdateTask", "isApMode")
                return
            }
            val apkLoginApi = ServiceLocator.getInstance().getService(
                LoginApi::class.java,
            )
            if (apkLoginApi == null || !apkLoginApi.isLogin()) {
                Logger2.debug("AutoAppCheckUpdateTask", "not have login")
                return
            }
            if (AppBuildInfo.isGooglePlay) {
                Logger2.debug("AutoAppCheckUpdateTask", "is google flavor")
                return
            }
            val store = AppUpdateStore.instance
            val accountApi = ServiceLocator.getInstance().getService(
                AccountSPApi::class.java,
            )
            val userId = accountApi?.userId ?: ""
            val lastCheckTime = store.getLastAutoCheckUpdateTime(userId)
            val now = System.currentTimeMillis()
            val diff = now - lastCheckTime
            // 86400000 ms is 24 hours: a last check 3 hours ago gives a diff of 10800000 and
            // returns, while 25 hours ago goes on. A negative diff, from a stored time in the
            // future, also lets the check run.
            if (diff <= 86400000 && diff >= 0) {
                return
            }
            val store2 = AppUpdateStore.instance
            val accountApi2 = ServiceLocator.getInstance().getService(
                AccountSPApi::class.java,
            )
            val userId2 = accountApi2?.userId ?: ""
            // The time is saved before the request, and AutoCheckCallback ignores errors, so a
            // failed check is not retried within the window.
            store2.setLastAutoCheckUpdateTime(userId2, now)
            val appUpdateApi = ServiceLocator.getInstance().getService(
                AppUpdateApi::class.java,
            )
            if (appUpdateApi != null) {
                appUpdateApi.checkAppUpdate(AutoCheckCallback())
            } else {
                Logger2.debug("AutoAppCheckUpdateTask", "app check is not mount")
            }
        } catch (e: Exception) {
            Logger2.debug("AutoAppCheckUpdateTask", "checkUpdate exception: " + e.message)
        }
    }

    private class AutoCheckCallback : AppUpdateApi.AppUpdateCheckCallback {
        override fun onStart() {
            for (listener in BackstageTaskManager.listeners) {
                listener.onReady()
            }
        }

        override fun onResult(result: AppUpdateResult) {
            // Results without updateFlag 1 are dropped without notice and leave updateResult
            // unchanged.
            val available = result.getUpdateFlag() == 1
            if (available) {
                updateResult = result
                updateResult?.setAppUpdateTime(System.currentTimeMillis())
                for (listener in BackstageTaskManager.listeners) {
                    listener.onAppUpdateInfo(result.toString())
                }
                val appUpdateUtilsApi = ServiceLocator.getInstance().getService(
                    AppUpdateUtilsApi::class.java,
                )
                val activity = ActivityTracker.getMainActivity()
                // The dialog needs a live main activity; if none is tracked or it is finishing,
                // listeners are still notified but no dialog appears.
                if (activity != null && !activity.isFinishing) {
                    Logger2.info("AutoAppCheckUpdateTask", "show app update by auto check")
                    appUpdateUtilsApi?.showUpdateDialog(activity, result)
                }
            }
        }

        override fun onError(error_code: String, e: Throwable?) {
        }
    }
}
