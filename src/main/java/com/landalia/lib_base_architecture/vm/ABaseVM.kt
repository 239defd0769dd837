/*
 * Defines the shared base ViewModel that also serves as the UI event host. It exposes LiveData for
 * the loading dialog state, toasts, page jumps and finishing the activity. The Application
 * instance is fetched lazily from AppBuildInfo.
 */
package com.landalia.lib_base_architecture.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import uievent.PageJumpData
import toast.ToastIntent
import uihost.IUiEventHost

abstract class ABaseVM : ViewModel(), IUiEventHost {
    /**
     * The value is read from AppBuildInfo only on first access, so AppBuildInfo.application must
     * be set before then.
     */
    val application: Application by lazy {
        AppBuildInfo.application
    }

    override var loadDialogState = MutableLiveData<Int>()

    override var toastIntentData = MutableLiveData<ToastIntent>()

    override val pageJumpData = MutableLiveData<PageJumpData>()

    /**
     * This starts as false, so observers get false on their first delivery, while the other three
     * LiveData start with no value.
     */
    override val finishActivityLD = MutableLiveData<Boolean>(false)

}
