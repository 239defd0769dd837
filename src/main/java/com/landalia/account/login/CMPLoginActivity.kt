/*
 * Hosts the account login screen. On content load it fetches the compose and login services,
 * builds a ThirdLoginCallback from the login service, and hands it to the compose renderer, which
 * draws the screen. The same callback instance receives every onActivityResult, so third-party
 * login flows started from the screen get their results back. After rendering, two intent extras
 * decide whether a TextDialog explains why the user was sent to login; the dialog is kept in a
 * field, reused, and dismissed in onDestroy. In develop server mode a 40dp marker image is added
 * over the content at the end edge.
 */
package com.landalia.account.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.dialog2.TextDialog
import app.login.callback.ThirdLoginCallback
import app.utils.DensityUtils
import com.landalia.api_debug.api.IDebugApi
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.lib_base_architecture.view.ABaseActivity
import com.landalia.res_shared.R
import com.landalia.widget_common.immersive.applyImmersive
import com.prinodex.cmp.api_compose.IComposeApi
import logging.Logger2

class CMPLoginActivity : ABaseActivity() {
    /**
     * Stays null until onContentViewLoad finds both services; while it is null, activity results
     * are logged but not forwarded.
     */
    private var prinodexAccountPlatformAbility: ThirdLoginCallback? = null
    /**
     * Created on the first check and then reused, so repeated checks show one dialog instance.
     */
    private var mConfirmDialog: TextDialog? = null

    /**
     * 判断是否为被踢出登录状态
     */
    private fun isLoginAnother() {
        val loginAnother = intent.getBooleanExtra("LoginAnother", false)
        val isLoginExpire = intent.getBooleanExtra("login_expire", false)
        Logger2.info(TAG, "登录踢出, loginAnother = $loginAnother, isLoginExpire = $isLoginExpire")

        if (mConfirmDialog == null) {
            mConfirmDialog = TextDialog(this)
        }
        mConfirmDialog?.run {
            if (isShowing) {
                dismiss()
            }
            // If both extras are true the expire message wins: LoginAnother=true with
            // login_expire=true shows R.string.Dq. With neither set, nothing is shown.
            if (loginAnother || isLoginExpire) {
                if (isLoginExpire) {
                    setMessage(getString(R.string.Dq))
                } else if (loginAnother) {
                    setMessage(getString(R.string.Zo))
                }
                setConfirmListener {
                    dismiss()
                }
                if (!isShowing) {
                    show()
                }
            }
        }
    }

    companion object{

        private const val TAG = "CMPLoginActivity"

        /**
         * Launches without extras, so the kicked-out check shows no dialog for this entry point.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CMPLoginActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.info(TAG, "onActivityResult requestCode:$requestCode, resultCode:$resultCode, data:$data")
        prinodexAccountPlatformAbility?.onThirdLoginActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        val compose = ServiceLocator.getInstance().getService(IComposeApi::class.java)
        val accountApi = ServiceLocator.getInstance().getService(LoginApi::class.java)
        // Returns before the ability is created, which leaves the screen unrendered and skips the
        // dialog check.
        if (compose == null || accountApi == null) {
            Logger2.error(TAG,"加载异常：${compose != null}, ${accountApi != null}")
            return
        }
        prinodexAccountPlatformAbility =
            accountApi.createAccountPlatformAbility(this)
        compose.renderAccountScreen(
            activity = this,
            ability = prinodexAccountPlatformAbility!!
        )
        isLoginAnother()

        // 开发服环境下显示标识
        val accountDebug = ServiceLocator.getInstance().getService(IDebugApi::class.java)
        if (accountDebug?.isDevelopServerMode() == true) {
            val message = ImageView(this)
            message.setImageResource(R.drawable.b0)
            val layoutParamsMessage = FrameLayout.LayoutParams(
                DensityUtils.dp2px(AppBuildInfo.application, 40),
                DensityUtils.dp2px(AppBuildInfo.application, 40)
            )
            layoutParamsMessage.gravity = Gravity.END
            addContentView(message, layoutParamsMessage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving its activity window.
        mConfirmDialog?.dismiss()
    }

    override fun onViewLoadFinish() {
        applyImmersive(true)
    }
}
