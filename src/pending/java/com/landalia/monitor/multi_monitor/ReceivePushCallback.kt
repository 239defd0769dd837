/*
 * Handles an HTTP result for one contact on the multi view. Both outcomes dismiss the activity's
 * loading dialog. Success updates the contact's permission and shows a success toast, and failure
 * shows the error code.
 */
package com.landalia.monitor.multi_monitor

import permission.PermissionUtils
import com.landalia.contact.Contact
import com.fenrano.libzxing.R
import com.cydara.entity.HttpResult
import toast.ToastUtil
import httpcallback.HttpCallback
import errortoast.ErrorToast

class ReceivePushCallback(
    private val contact: Contact,
    private val activity: MultiViewActivity
) : HttpCallback<HttpResult> {
    override fun onFailure(error: String, errorMsg: Throwable) {
        activity.dismissLoading()
        ErrorToast.show(error)
    }

    override fun onNext(t: HttpResult?) {
        // Only an error_code of "0" counts as success. Any other code, and a null result, goes to
        // the error toast.
        if (t?.error_code == "0") {
            contact.permission =
                PermissionUtils.setFlag(contact.permission, 8, 0)
            activity.dismissLoading()
            ToastUtil.show(R.string.set_wifi_success)
        } else {
            activity.dismissLoading()
            ErrorToast.show(t?.error_code)
        }
    }

    override fun onStart() {}
}
