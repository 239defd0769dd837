/*
 * Keeps the version name and the update-check results as LiveData for observers. initData sets the
 * version with value, so it must run on the main thread, and then starts a check. When no
 * AppUpdateApi service is registered, the ?. call skips the check with no error and no log.
 */
package com.landalia.user_center.about

import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.cydara.entity.AppUpdateResult
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel
import logging.Logger2

/**
 * The About screen's version text and update check.
 */
class AboutViewModel : BaseViewModel() {
    val checkUpdateEvent = MutableLiveData<AppUpdateResult>()
    val versionInfoLd = MutableLiveData<String>()

    fun initData() {
        versionInfoLd.value = AppBuildInfo.versionName
        checkNeedUpdate()
    }

    /**
     * Tapping the version checks for an update again.
     */
    fun onVersionBtClicked() {
        checkNeedUpdate()
    }

    fun checkNeedUpdate() {
        ServiceLocator.getInstance().getService(AppUpdateApi::class.java)
            ?.checkAppUpdate(object : AppUpdateApi.AppUpdateCheckCallback {
                override fun onStart() {}

                override fun onResult(result: AppUpdateResult) {
                    // postValue rather than value, because this callback may arrive off the main
                    // thread. A failed check only logs and posts nothing.
                    checkUpdateEvent.postValue(result)
                }

                override fun onError(message: String, throwable: Throwable?) {
                    Logger2.error(TAG, "checkNeedUpdate: $message", throwable)
                }
            })
    }

    companion object {
        private const val TAG = "AboutViewModel"
    }
}
