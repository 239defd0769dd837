/*
 * Runs LINE login through the LINE SDK's intent-based flow. startGrant stores the callback, builds
 * a login intent that asks only for the profile scope, and launches it with request code 88. The
 * hosting activity must forward its onActivityResult here, where the returned intent is decoded
 * and mapped to success, cancel or failure on the stored callback. If building or launching the
 * intent throws, the error is only logged and the callback receives no call, not even onStart.
 */
package auth.thirdparty

import android.app.Activity
import android.content.Intent
import app.callback.RequestCallback
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import logging.Logger2
import com.linecorp.linesdk.Scope
import thirdparty.init.ThirdPartySdkInit

class LineLoginStrategy : LoginStrategy<LineLoginResult> {


    /**
     * Set by startGrant; results that arrive before any grant are dropped by the null-safe calls.
     */
    var listener: RequestCallback<LineLoginResult>? = null

    override fun startGrant(
        activity: Activity,
        listener: RequestCallback<LineLoginResult>
    ) {
        Logger2.info(TAG, "onStartGrant(..), context = $activity, thirdPartyCallback = $listener")
        this.listener = listener
        try {
            val accountLoginIntent: Intent = LineLoginApi.getLoginIntent(
                activity, ThirdPartySdkInit.getAppId(),
                LineAuthenticationParams.Builder()
                    .scopes(listOf(Scope.PROFILE)).build()
            )
            // Request code 88 must match the check in onActivityResult.
            activity.startActivityForResult(accountLoginIntent, 88)
            listener.onStart()
        } catch (e: Exception) {
            Logger2.error(TAG, "line intent error:" + e.message)
        }
    }

    companion object {
        private const val TAG = "LineLoginStrategy"
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        Logger2.info(
            TAG,
            "onActivityResult(..), requestCode = $requestCode, resultCode = $resultCode, Intent = $data"
        )
        // Other request codes belong to other flows and are ignored here.
        if (88 == requestCode) {
            val result: LineLoginResult = LineLoginApi.getLoginResultFromIntent(data)
            Logger2.info(TAG, "LineLoginResult:${result.responseCode}")
            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    // Login successful
                    listener?.onSuccess(result)
                }
                LineApiResponseCode.CANCEL -> {
                    // Login canceled by user
                    listener?.onCancel()
                }
                else -> {
                    // Any response other than success or cancel reports the HTTP code and message
                    // from the error data.
                    listener?.onFailure(
                        result.errorData.httpResponseCode,
                        result.errorData.message
                    )
                }
            }
        }
    }

}
