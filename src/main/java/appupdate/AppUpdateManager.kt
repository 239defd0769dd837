/*
 * Asks the server for app updates and turns each response into callbacks on AppUpdateApi
 * listeners. checkUpdate and checkUpdateWithDialog send the same appUpdate2 request and differ
 * only in the HttpListener that handles the answer. CheckUpdateCallback passes a good result
 * straight to the caller, while UpdateDialogCallback opens UpdateDialog when an update is flagged.
 * The dialog's buttons then go through UpdateDialogActionCallback, which either reports no update
 * or starts the download or store flow. canUpdateDevice is a separate synchronous check built from
 * several services and stores.
 */
package appupdate

import android.app.Activity
import app.app.AppBuildInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.api_dev_list.api.IDevListApi
import com.cydara.entity.AppUpdateResult
import app.componentlocator.ServiceLocator
import errors.ErrorCodeUtils
import logging.Logger2
import loginstate.LoginStateHolder
import net.ellazo.HttpApi2
import app.store.AppUpdateStore
import app.http.subscriber.HttpListener
import app.toast.Toaster
import updatedialog.UpdateDialog

object AppUpdateManager {
    /**
     * Returns at once; the outcome arrives later through checkAppUpdateCallback, via
     * CheckUpdateCallback.
     */
    fun checkUpdate(checkAppUpdateCallback: AppUpdateApi.AppUpdateCheckCallback) {
        val callback = CheckUpdateCallback(checkAppUpdateCallback)
        HttpApi2.getInstance().appUpdate2(callback)
    }

    /**
     * Sends the same request as checkUpdate, but a result with updateFlag 1 opens the update
     * dialog on activity instead of being returned.
     */
    fun checkUpdateWithDialog(
        activity: Activity,
        appUpdateWithDialogCallback: AppUpdateApi.AppUpdateListener,
    ) {
        val listener = UpdateDialogCallback(appUpdateWithDialogCallback, activity)
        HttpApi2.getInstance().appUpdate2(listener)
    }

    fun showUpdateDialog(
        activity: Activity,
        result: AppUpdateResult,
        callback: AppUpdateApi.AppUpdateListener,
    ) {
        // Dismissal always reaches onDismiss, whichever button closed the dialog.
        val dialog = UpdateDialog(activity)
        dialog.setOnDismissListener { callback.onDismiss() }
        // The action listener keeps result so that the confirm button can pass it on to the
        // download or to the store dialog.
        dialog.setActionListener(UpdateDialogActionCallback(callback, activity, result))
        dialog.show()
    }

    /**
     * True only when AP mode is off or its service is absent, device updates are enabled in the
     * build, the device list knows deviceId, the store marks it as needing an update, and login is
     * not blocked; in AP mode it is false whatever the store says.
     */
    fun canUpdateDevice(deviceId: String): Boolean {
        val apModeApi = ServiceLocator.getInstance().getService(
            IApModeApi::class.java
        )
        if (apModeApi == null || !apModeApi.isApMode()) {
            if (AppBuildInfo.IS_DEVICE_UPDATE_ENABLED) {
                val devListApi = ServiceLocator.getInstance().getService(
                    IDevListApi::class.java
                )
                // A missing IDevListApi makes the first term false, so the result is false and
                // nothing throws.
                return devListApi?.obtainDevInfoWithDevId(deviceId) != null
                        && AppUpdateStore.instance.isNeedUpdate(deviceId)
                        && !LoginStateHolder.getInstance().isBlocked()
            }
        }
        return false
    }

    /**
     * Routes the raw response to AppUpdateCheckCallback without showing any UI.
     */
    private class CheckUpdateCallback(private val callback: AppUpdateApi.AppUpdateCheckCallback) :
        HttpListener<AppUpdateResult?> {
        override fun onStart() {
            Logger2.info("AppUpdateManager", "checkAppUpdate start")
        }

        override fun onError(error_code: String, throwable: Throwable?) {
            callback.onError(error_code, throwable)
        }

        /**
         * Sends each response to one callback: null gives onError with 10901060, code 0 gives
         * onResult, 10901020 and 10902012 give onStart, and any other code gives onError with the
         * result's own code.
         */
        override fun onNext(result: AppUpdateResult?) {
            Logger2.info("AppUpdateManager", "appUpdateResult:$result")
            if (result != null) {
                // When isSuccessResult holds, the describeError text is shown as a toast and the
                // caller gets onError; none of the code branches below run.
                if (ErrorCodeUtils.isSuccessResult(result)) {
                    val msg = ErrorCodeUtils.describeError(result)
                    Toaster.showShortMessage(msg)
                    callback.onError(result.getError_code(), null)
                    return
                }
                val errorCode = result.getError_code()
                if (errorCode != null) {
                    // Switches on hashCode and then confirms with equals, so a different string
                    // that shares a hash falls through to the final onError; 48 is the hash of
                    // "0".
                    when (errorCode.hashCode()) {
                        48 -> if (errorCode == "0") {
                            callback.onResult(result)
                            return
                        }

                        826562323 -> if (errorCode == "10901020") {
                            callback.onStart()
                            return
                        }

                        826592085 -> if (errorCode == "10902012") {
                            callback.onStart()
                            return
                        }
                    }
                }
                callback.onError(result.getError_code(), null)
            } else callback.onError("10901060", null)
        }
    }

    private class UpdateDialogCallback(
        private val callback: AppUpdateApi.AppUpdateListener,
        private val activity: Activity,
    ) : HttpListener<AppUpdateResult?> {
        override fun onStart() {
        }

        override fun onError(error_code: String, throwable: Throwable?) {
            callback.onError(error_code, throwable)
        }

        /**
         * Uses the same mapping as CheckUpdateCallback.onNext, except that code 0 ends in the
         * dialog or in onNoUpdate rather than onResult.
         */
        override fun onNext(result: AppUpdateResult?) {
            Logger2.info("AppUpdateManager", "appUpdateResult:$result")
            if (result != null) {
                if (ErrorCodeUtils.isSuccessResult(result)) {
                    val msg = ErrorCodeUtils.describeError(result)
                    Toaster.showShortMessage(msg)
                    callback.onError(result.getError_code(), null)
                    return
                }
                val errorCode = result.getError_code()
                if (errorCode != null) {
                    when (errorCode.hashCode()) {
                        48 -> if (errorCode == "0") {
                            // Only updateFlag 1 counts as an available update; any other value,
                            // for example 0, reports onNoUpdate and no dialog is shown.
                            if (1 == result.getUpdateFlag()) {
                                showUpdateDialog(activity, result, callback)
                            } else {
                                callback.onNoUpdate()
                            }
                            return
                        }

                        826562323 -> if (errorCode == "10901020") {
                            callback.onStart()
                            return
                        }

                        826592085 -> if (errorCode == "10902012") {
                            callback.onStart()
                            return
                        }
                    }
                }
                callback.onError(result.getError_code(), null)
            } else callback.onError("10901060", null)
        }
    }

    private class UpdateDialogActionCallback(
        private val callback: AppUpdateApi.AppUpdateListener,
        private val activity: Activity,
        private val result: AppUpdateResult,
    ) : UpdateDialog.OnActionListener {
        /**
         * Cancel is reported as onNoUpdate, the same outcome as a response whose updateFlag is not
         * 1.
         */
        override fun onCancel() {
            callback.onNoUpdate()
        }

        /**
         * The caller hears onDownloadStart before the download or store dialog starts.
         */
        override fun onConfirm() {
            callback.onDownloadStart()
            // Google flavor shows this result in the store's update dialog; other flavors download
            // using it.
            if (AppBuildInfo.isGooglePlay) {
                val dialogApi = ServiceLocator.getInstance().getService(
                    AppUpdateUtilsApi::class.java
                )
                // If AppUpdateUtilsApi is not registered, in either branch, nothing follows the
                // onDownloadStart that was already sent.
                dialogApi?.showUpdateDialog(activity, result)
            } else {
                val appUpdateUtilsApi = ServiceLocator.getInstance().getService(
                    AppUpdateUtilsApi::class.java
                )
                appUpdateUtilsApi?.startDownload(activity, result)
            }
        }
    }
}
