/*
 * Reports a feedback submission to the activity: loading is shown on start. On success, the web
 * page for the returned feedback id opens when both the id and URL resolve, and the screen closes.
 * Errors hide loading and show a toast, with a separate message for AllFileSizeTooLargeException.
 */
package com.landalia.user_center.feedback

import app.http.subscriber.HttpListener
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_log_system.entity.FeedbackResult
import com.landalia.res_shared.R
import com.landalia.user_center.feedback.exceptions.AllFileSizeTooLargeException
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.toast.Toaster

class SubmitCallback(private val activity: QuestionFeedbackActivity) : HttpListener<FeedbackResult> {
    override fun onStart() {
        activity.showLoadDialog()
    }

    override fun onNext(result: FeedbackResult?) {
        Logger2.info("QuestionFeedbackActivity", "submit result:${result}")
        val feedbackId = result?.data?.feedbackId
        val url = if (null != feedbackId) {
            ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getCommonUrl(feedbackId)
        } else null
        if (url != null) {
            ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(activity, url) }
        // The loading dialog closes and the screen finishes even when result is null or no page
        // opened.
        activity.dismissLoadDialog()
        activity.finish()
    }

    override fun onError(errorCode: String?, throwable: Throwable?) {
        activity.dismissLoadDialog()
        // The oversized-files case returns before the log line, so only other errors are logged.
        if (throwable is AllFileSizeTooLargeException) {
            Toaster.showShortResAlt(R.string.fk)
            return
        }
        Toaster.showShortMessage(activity.getString(R.string.gp))
        Logger2.error("QuestionFeedbackActivity", "submit failed error_code:${errorCode} msg:${throwable?.message}")
    }
}
