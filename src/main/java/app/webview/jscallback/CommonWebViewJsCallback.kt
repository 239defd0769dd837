/*
 * Serves calls from web page JavaScript by routing each one to an app component fetched from
 * ServiceLocator. When a lookup returns null, the call does nothing. The app update path first
 * needs storage permission: it either checks for an update right away or asks for the permission
 * and continues only if it is granted. After that it shows the update dialog only when the server
 * flags an update. Sharing is moved onto the UI thread. Sending a verification code goes through
 * HttpApi2, and its result is handled by the nested listener.
 */
package app.webview.jscallback

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import app.toast.Toaster
import app.ui2.ResourceUtils
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.compo_api_user_center.wechat.api.IWeChatApi
import com.landalia.lib_permission.PermissionUtils
import com.landalia.res_shared.R
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl
import com.cydara.entity.AppUpdateResult
import com.cydara.entity.ChargeHttpResult
import logging.Logger2
import net.ellazo.HttpApi2
import share.ShareHelper

/**
 * appUpdate casts this activity to FragmentActivity, so passing any other Activity makes that call
 * throw.
 */
open class CommonWebViewJsCallback(val activity: Activity) :
    WebViewJSCallbackImpl() {

    override fun appUpdate() {
        Logger2.info(TAG, "APP Update")
        if (PermissionUtils.hasWriteStoragePermissionActivity(activity as FragmentActivity)) {
            checkForAppUpdate()
        } else {
            // 3001 identifies this request in the permission result. The lambda receives the
            // outcome.
            PermissionUtils.requestReadWriteStorage(
                activity, 3001
            ) { requestCode, permissionResultType ->
                when (permissionResultType) {
                    PermissionUtils.PermissionResultType.ACCEPT -> {
                        checkForAppUpdate()
                    }

                    // After a one-time refusal, a short toast shows the rationale, if there is
                    // one, and the update check does not run.
                    PermissionUtils.PermissionResultType.REFUSE_ONCE -> {
                        val rationale = PermissionUtils.getPermissionRationale(
                            activity, true, "android.permission.READ_EXTERNAL_STORAGE"
                        )
                        if (!TextUtils.isEmpty(rationale)) {
                            Toaster.showMessage(rationale, 2000)
                        }
                    }

                    // After a permanent refusal, the rationale is shown through PermissionUtils
                    // instead of a toast, because the system prompt will not appear again.
                    PermissionUtils.PermissionResultType.REFUSE_FOREVER -> {
                        val rationale = PermissionUtils.getPermissionRationale(
                            activity, false, "android.permission.READ_EXTERNAL_STORAGE"
                        )
                        if (!TextUtils.isEmpty(rationale)) {
                            PermissionUtils.showPermissionRationale(activity, rationale)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Also callable directly, without the permission check that appUpdate performs.
     */
    fun checkForAppUpdate() {
        val appUpdateApi = ServiceLocator.getInstance().getApi(
            AppUpdateApi::class.java
        )
        appUpdateApi?.checkAppUpdate(object : AppUpdateApi.AppUpdateCheckCallback {
            override fun onResult(result: AppUpdateResult) {
                // Only flag 1 leads to the dialog. Any other value ends the check silently.
                if (result.updateFlag == 1) {
                    val appUpdateUtilsApi = ServiceLocator.getInstance().getApi(
                        AppUpdateUtilsApi::class.java
                    )
                    // The error is logged when the AppUpdateUtilsApi lookup yields null.
                    appUpdateUtilsApi?.showUpdateDialog(activity, result) ?: Logger2.error(
                        TAG, "checkUpdate getCompoApi AppUpdateUtilsApi failure"
                    )
                }
            }

            override fun onError(errorCode: String, throwable: Throwable?) {
                Logger2.error(TAG, "errorCode:$errorCode")
            }

            override fun onStart() {
                Logger2.info(TAG, "checkAppUpdate onStart")
            }
        })
    }

    override fun share(url: String?, title: String?, msg: String?) {
        Logger2.info(TAG, "share url:$url title:$title msg:$msg")
        // TextUtils.isEmpty treats null as empty, so a missing or blank url, title or message
        // cancels the share.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || TextUtils.isEmpty(msg)) {
            return
        }

        // After the check above, none of these is null, so the empty-string fallbacks only satisfy
        // the non-null parameter types.
        shareOnUiThread(msg ?: "", title ?: "", url ?: "")
    }

    override fun openPage(data: String) {
        Logger2.info(TAG, "openAppPage data:$data")
        val iWebViewApi = ServiceLocator.getInstance().getApi(
            IWebViewApi::class.java
        )
        iWebViewApi?.openAppPage(data)
    }

    override fun openFeedBack(message: String?, size: Int, timePoint: Long) {
        Logger2.info(TAG, "openFeedback")
        val feedbackApi = ServiceLocator.getInstance().getApi(
            FeedbackApi::class.java
        )
        // Only timePoint is forwarded. The other two arguments are fixed at -1 and null.
        feedbackApi?.startFeedbackImpl(-1, null, timePoint)
    }

    override fun openWXProgram(miniProgramType: Int, id: String?, path: String?, data: String?) {
        // The base handler runs before the WeChat component is asked to open the mini program.
        super.openWXProgram(miniProgramType, id, path, data)
        Logger2.info(TAG, "openWXProgram miniProgramType : $miniProgramType")
        val api = ServiceLocator.getInstance().getApi(
            IWeChatApi::class.java
        )
        api?.openWeChatMiniProgram(activity, miniProgramType, id, path, data)
    }

    /**
     * Posts to the UI thread, so ShareHelper runs on the main thread whatever thread this is
     * called from. Only title and url are passed on.
     */
    fun shareOnUiThread(msg: String, title: String, url: String) {
        activity.runOnUiThread {
            ShareHelper.share(activity, title, url)
        }
    }

    /**
     * Shows a toast for a non-zero error code, made of a shared string followed by the code (error
     * 5 gives that string plus "5"). The response data is logged whatever the code is.
     */
    class SendVerifyCodeCallback : HttpListener<ChargeHttpResult<Any>> {
        override fun onNext(result: ChargeHttpResult<Any>) {
            if (result.error != 0) {
                Toaster.showShortText(
                    ResourceUtils.getString3(
                        R.string.A1
                    ) + result.error
                )
            }
            Logger2.debug(TAG, "sendVerifyCode chargeHttpResult:" + result.data)
        }

        override fun onStart() {}
        /**
         * Start and error events are ignored, so a network failure produces no toast.
         */
        override fun onError(errorCode: String, throwable: Throwable) {}

    }

    override fun mobileLoginVerify(phone: String?, verifyCode: String?) {
        super.mobileLoginVerify(phone, verifyCode)

    }

    override fun sendVerifyCode(phone: String?) {
        super.sendVerifyCode(phone)
        // A new callback is created for each request, and the base handler runs first.
        HttpApi2.getInstance().chargeVerifySend2(phone, SendVerifyCodeCallback())
    }

    companion object {
        private const val TAG = "CommonWebViewJsCallback"
    }
}
