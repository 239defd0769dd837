/*
 * Reports a feedback submission's progress back to its LaunchFeedbackActivity. onStart shows the
 * loading dialog and both outcomes dismiss it. Success moves on through the view model's gotoApp,
 * while failure shows a toast, logs the error code and message, and leaves the user on the form.
 */
package com.landalia.user_center.feedback

import logging.Logger2
import app.toast.Toaster
import app.http.subscriber.HttpListener
import com.landalia.compo_api_log_system.entity.FeedbackResult
import com.landalia.res_shared.R as SharedR

class FeedbackSubscriber(private val activity: LaunchFeedbackActivity) : HttpListener<FeedbackResult> {
    override fun onNext(result: FeedbackResult?) {
        activity.dismissLoadDialog()
        activity.mViewModel.gotoApp()
    }

    override fun onError(s: String?, throwable: Throwable?) {
        activity.dismissLoadDialog()
        Toaster.showShortMessage(activity.getString(SharedR.string.gp))
        Logger2.error(
            "LaunchFeedbackActivity",
            "submit feedback failed,errorCode:$s msg:" + throwable?.message
        )
    }

    override fun onStart() {
        activity.showLoadDialog()
    }
}
