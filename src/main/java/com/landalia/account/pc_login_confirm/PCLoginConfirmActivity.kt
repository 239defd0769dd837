/*
 * Shows a confirmation screen for signing in on a PC, using a login token passed in the launching
 * intent. initData stores the token, loginClick sends it with the server user id through
 * IoTAccountHttp.scanQrCodeLogin2, and loginStatus turns the reply or error into on-screen state.
 * The only path that returns RESULT_EVENT_COMPLETED is a status of "0"; back and cancel return
 * RESULT_EVENT_BACK. The activity is exposed to the layout as pcLoginActivity.
 */
package com.landalia.account.pc_login_confirm

import android.app.Activity
import android.content.Intent
import android.view.View
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import app.iot.IoTAccountHttp
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_account.R.layout
import com.landalia.compo_impl_account.databinding.ActivityPcLoginConfirmBinding
import com.landalia.lib_base_architecture.R.color
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseActivity
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.cydara.entity.HttpResult
import logging.Logger2

class PCLoginConfirmActivity : MvvmBaseActivity<ActivityPcLoginConfirmBinding, PCLoginViewModel>() {
    /**
     * Stays empty until initData copies the intent extra, so a missing extra sends an empty token.
     */
    private var loginTokenData = ""

    override fun getViewModelClass(): Class<PCLoginViewModel> {
        return PCLoginViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return layout.activity_pc_login_confirm
    }

    override fun getActivityCode(): Int {
        return 163
    }

    override fun initData() {
        // 获取 binding 进行绑定
        viewDataBinding.pcLoginActivity = this@PCLoginConfirmActivity
        // getStringExtra returns null when the extra is absent, in which case loginTokenData keeps
        // its initial value.
        val passLoginToken = intent.getStringExtra(ARG_KEY_PC_LOGIN_TOKEN)
        passLoginToken?.let {
            loginTokenData = it
        }
    }

    fun backClick() {
        Logger2.info(TAG,"backClick")
        // Both backClick and cancelClick report RESULT_EVENT_BACK (124), so the caller cannot tell
        // them apart by result code.
        setResult(RESULT_EVENT_BACK)
        finish()
    }

    /**
     * 确认登录
     */
    fun loginClick() {
        Logger2.info(TAG,"loginClick")
        // 登陆接口调用
        requestLogin()
    }
    /**
     * 取消登录
     */
    fun cancelClick() {
        Logger2.info(TAG,"cancelClick")
        setResult(RESULT_EVENT_BACK)
        finish()
    }

    private fun requestLogin() {
        // If the locator returns null, the safe call gives null and toString() turns it into the
        // text "null", which is then sent as the user id.
        val serverUserId = ServiceLocator.getInstance().get(AccountSPApi::class.java)?.serverUserId.toString()
        IoTAccountHttp.scanQrCodeLogin2(loginTokenData,serverUserId,object : HttpListener<HttpResult> {
            override fun onStart() {
            }

            override fun onNext(httpResult: HttpResult) {
                // The numeric code becomes a string so that replies and error messages go through
                // one string comparison in loginStatus.
                loginStatus(httpResult.code.toString())
            }

            override fun onError(msg: String?, e: Throwable?) {
                // The error message itself is treated as the status, so unless it reads "0" or
                // "11044" it gets the generic failure text.
                loginStatus(msg)
            }
        })
    }

    private fun loginStatus(status:String?) {
        // Example: code 0 becomes "0", shows success and finishes with 123; code 11044 gets its
        // own message; anything else, null included, gets the generic failure.
        if (status == "0") {
            viewDataBinding.statusTv.text = resources.getString(string.pc_login_success)
            viewDataBinding.loginTv.visibility = View.GONE
            viewDataBinding.cancelTv.visibility = View.GONE
            setResult(RESULT_EVENT_COMPLETED)
            finish()
        } else if (status == "11044"){
            viewDataBinding.statusTv.text = resources.getString(string.pc_login_fail_11044)
            loginFailStatus()
        }else {
            viewDataBinding.statusTv.text = resources.getString(string.pc_login_fail)
            loginFailStatus()
        }
    }

    /**
     * Hides confirm and restyles cancel with the failure label, leaving cancelClick, which reports
     * RESULT_EVENT_BACK, as the visible way out.
     */
    private fun loginFailStatus() {
        viewDataBinding.loginTv.visibility = View.GONE
        viewDataBinding.cancelTv.text = resources.getString(string.pc_login_fail_button)
        viewDataBinding.cancelTv.setTextColor(resources.getColor(color.cancel_text_color))
        viewDataBinding.cancelTv.background = resources.getDrawable(drawable.cancel_button_background,null)
    }

    companion object {
        private const val TAG = "PCLoginConfirmActivity"
        private const val ARG_KEY_PC_LOGIN_TOKEN = "pcLoginToken"
        /**
         * 123 and 124 are the result codes the caller receives through setResult.
         */
        private const val RESULT_EVENT_COMPLETED = 123
        private const val RESULT_EVENT_BACK = 124

        /**
         * Started for a result, so the caller gets 123 or 124 back with the requestCode it passed.
         */
        fun launch(sourceActivity: Activity, requestCode: Int, pcLoginToken: String) {
            val intent = Intent(sourceActivity, PCLoginConfirmActivity::class.java)
            intent.putExtra(ARG_KEY_PC_LOGIN_TOKEN, pcLoginToken)
            sourceActivity.startActivityForResult(intent, requestCode)
        }
    }
}
