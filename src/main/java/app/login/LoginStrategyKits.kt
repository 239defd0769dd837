/*
 * Starts a third-party login for the chosen provider and reports the outcome to one shared
 * listener. startLogin checks that the provider's app is installed, builds a
 * ThirdPartyLoginFactory, stores it in loginStrategy and starts the grant with a callback for that
 * provider. The Line, Facebook and WeChat callbacks turn the provider's answer into onSuccess,
 * with a token and an optional picture URL, or into onFailure, with a code and a message.
 * setLoginListener should be called before startLogin, because any result that arrives while no
 * listener is set is dropped.
 */
package app.login

import android.app.Activity
import com.landalia.impl_third.login.entity.FBLoginResult
import com.landalia.impl_third.login.entity.GoogleLoginResult
import com.landalia.impl_third.login.entity.LoginType
import com.linecorp.linesdk.auth.LineLoginResult
import app.app.AppBuildInfo
import app.callback.PairResultCallback
import app.callback.RequestCallback
import auth.thirdparty.ThirdPartyLoginFactory
import logging.Logger2
import util.pkg.PackageUtils
import text.StringFormatter
import wxapi.WxMiniProgramHelper

object LoginStrategyKits {

    /**
     * Holds the factory from the latest startLogin call and is replaced on each new login. Other
     * code can read it, but only this object sets it.
     */
    var loginStrategy: ThirdPartyLoginFactory? = null
        private set

    /**
     * A single listener is shared by all providers. Setting a new one replaces the old one, and
     * after clearLoginListener any later result goes nowhere.
     */
    private var loginListener: PairResultCallback? = null

    fun setLoginListener(listener: PairResultCallback) {
        loginListener = listener
    }

    fun clearLoginListener() {
        loginListener = null
    }

    /**
     * In each branch that starts a grant, also() stores the factory in loginStrategy before
     * startGrant runs, so the strategy is in place while the grant is in progress.
     */
    fun startLogin(activity: Activity, type: LoginType) {
        when (type) {
            LoginType.TYPE_WECHAT -> {
                // When WeChat is missing, no factory is created and the listener gets failure code
                // -1000 with a localized message.
                if (WxMiniProgramHelper.isWeChatInstalled(activity)) {
                    ThirdPartyLoginFactory(LoginType.TYPE_WECHAT)
                        .also { loginStrategy = it }
                        .startGrant(activity, weChatCallback)
                } else {
                    loginListener?.onFailure(-1000, activity.getString(com.landalia.res_shared.R.string.wechat_not_installed))
                }
            }
            LoginType.TYPE_LINE -> {
                // The Line and Facebook checks use the application context, while the WeChat check
                // uses the activity passed in.
                if (PackageUtils.isLineInstalled(AppBuildInfo.application)) {
                    ThirdPartyLoginFactory(LoginType.TYPE_LINE)
                        .also { loginStrategy = it }
                        .startGrant(activity, lineCallback)
                } else {
                    // Builds the not-installed message by putting two resource strings into a
                    // format string.
                    val message = StringFormatter.format(
                        activity.getString(com.landalia.res_shared.R.string.app_not_installed_format),
                        activity.getString(com.landalia.impl_third.R.string.stringResId),
                        activity.getString(com.landalia.impl_third.R.string.stringResId)
                    )
                    loginListener?.onFailure(-1000, message!!)
                }
            }
            LoginType.TYPE_FACEBOOK -> {
                if (PackageUtils.isFacebookInstalled(AppBuildInfo.application)) {
                    ThirdPartyLoginFactory(LoginType.TYPE_FACEBOOK)
                        .also { loginStrategy = it }
                        .startGrant(activity, facebookCallback)
                } else {
                    loginListener?.onFailure(-1000, activity.getString(com.landalia.res_shared.R.string.facebook_not_installed))
                }
            }
            // WhatsApp login is never started. Only a debug line is written, so the listener gets
            // no result, and the same is true for unknown types.
            LoginType.TYPE_WHATSAPP -> Logger2.debug(
                "LoginStrategyKits",
                "startLogin with whatsapp, it is not support"
            )
            // Google login starts without checking whether any app is installed.
            LoginType.TYPE_GOOGLE -> {
                ThirdPartyLoginFactory(LoginType.TYPE_GOOGLE)
                    .also { loginStrategy = it }
                    .startGrant(activity, googleCallback)
            }
            else -> Logger2.debug("LoginStrategyKits", "unknown login type")
        }
    }

    private val lineCallback = object : RequestCallback<LineLoginResult> {
        override fun onSuccess(result: LineLoginResult) {
            Logger2.info("LoginStrategyKits", "lineCallback onSuccess: code = $result")
            // A success without an access token returns without telling the listener. A missing
            // picture URL becomes an empty string, not null.
            val token = result.lineCredential?.accessToken?.tokenString ?: return
            val imageJson = result.lineProfile?.pictureUrl?.toString() ?: ""
            loginListener?.onSuccess(token, imageJson)
        }

        override fun onStart() {
            Logger2.info("LoginStrategyKits", "lineCallback onStart")
        }

        // Line, Facebook and WeChat all report a cancel as failure code -2025 with a localized
        // cancel message.
        override fun onCancel() {
            Logger2.info("LoginStrategyKits", "lineCallback onCancel")
            loginListener?.onFailure(-2025, AppBuildInfo.application.getString(com.landalia.res_shared.R.string.login_canceled))
        }

        override fun onFailure(errorCode: Int, errString: String?) {
            Logger2.debug(
                "LoginStrategyKits",
                "lineCallback onFailure: errorCode = $errorCode, errString = $errString"
            )
            // A null error string is replaced by a fixed English fallback, so the listener always
            // gets a non-null message.
            loginListener?.onFailure(
                errorCode,
                errString ?: "login auth failed"
            )
        }
    }

    private val facebookCallback = object : RequestCallback<FBLoginResult> {
        override fun onSuccess(result: FBLoginResult) {
            Logger2.info("LoginStrategyKits", "faceBookCallback onSuccess: code = $result")
            // Works like the Line path: with no token the method returns silently, and the picture
            // URL is read through the nested picture data or falls back to an empty string.
            val token = result.getToken() ?: return
            val imageJson = result.getPicture()?.getData()?.getUrl() ?: ""
            loginListener?.onSuccess(token = token, imageJson = imageJson)
        }

        override fun onCancel() {
            Logger2.info("LoginStrategyKits", "faceBookCallback onCancel")
            loginListener?.onFailure(-2025, AppBuildInfo.application.getString(com.landalia.res_shared.R.string.login_canceled))
        }

        override fun onStart() {
            Logger2.info("LoginStrategyKits", "faceBookCallback onStart")
        }

        override fun onFailure(errorCode: Int, errString: String?) {
            Logger2.debug(
                "LoginStrategyKits",
                "faceBookCallback onFailure: errorCode = $errorCode, errString = $errString"
            )
            loginListener?.onFailure(
                errorCode,
                errString ?: "login auth failed"
            )
        }
    }

    private val weChatCallback = object : RequestCallback<String> {

        // The code received is passed on unchanged as the token, with imageJson set to null.
        override fun onSuccess(code: String) {
            Logger2.info("LoginStrategyKits", "WeChatStrategy onSuccess: code = $code")
            loginListener?.onSuccess(
                token = code,
                imageJson = null
            )
        }

        override fun onFailure(errorCode: Int, errString: String?) {
            Logger2.debug(
                "LoginStrategyKits",
                "WeChatStrategy onFailure: errorCode = $errorCode, errString = $errString"
            )
            // The provider's error code is passed through unchanged.
            loginListener?.onFailure(errorCode, errString ?: "login auth failed")
        }

        override fun onStart() {
            Logger2.info("LoginStrategyKits", "WeChatStrategy onStart")
        }

        override fun onCancel() {
            Logger2.info("LoginStrategyKits", "WeChatStrategy onCancel")
            loginListener?.onFailure(-2025, AppBuildInfo.application.getString(com.landalia.res_shared.R.string.login_canceled))
        }

    }

    private val googleCallback = object : RequestCallback<GoogleLoginResult> {

        override fun onSuccess(account: GoogleLoginResult) {
            Logger2.info("LoginStrategyKits", "googleCallback: $account")
        }

        override fun onFailure(errorCode: Int, errString: String?) {
            Logger2.info("LoginStrategyKits", "googleCallback onFailure: $errorCode, errorMsg:$errString")
        }
        override fun onCancel() {
        }
        override fun onStart() {
        }

    }
}
