/*
 * Confirms a QR-code login for another client. The activity starts with a token in the
 * PC_LOGIN_TOKEN extra and sends it with the current user id when login is tapped. It then
 * rewrites the screen from the returned error code: "0" hides both buttons and shows the confirmed
 * text, and any other code, or a missing one, turns the cancel button into a re-scan button.
 */
package com.landalia.qrcode

import android.view.View

import com.landalia.global.NpcCommon
import com.landalia.iotvideo.http.IoTVideoHttpSend
import com.landalia.mvvm.MvvmBaseActivity
import com.landalia.mvvm.viewmodel.PCLoginViewModel
import com.cydara.entity.HttpResult
import com.cydara.subscribers.SubscriberListener
import com.fenrevo.iotvideo.utils.LogUtils
import com.prinodex.R

import g.h0.b.ActivityPcLoginBinding

class PCLoginActivity : MvvmBaseActivity<ActivityPcLoginBinding, PCLoginViewModel>() {
    companion object {
        const val TAG = "PCLoginActivity"
        const val PC_LOGIN_TOKEN = "pcLoginToken"
    }

    private var loginTokenData = ""

    override fun getActivityCode(): Int {
        return 163
    }


    override val layoutId: Int
        get() = R.layout.activity_pc_login
    override val viewModelClass: Class<PCLoginViewModel>
        get() = PCLoginViewModel::class.java

    override fun initData() {
        LogUtils.d(TAG, "initData")
        viewDataBinding.handler = this
        // The extra is required; starting the activity without it throws here.
        loginTokenData = intent.getStringExtra(PC_LOGIN_TOKEN)!!
    }

    fun backClick() {
        LogUtils.d(TAG, "backClick")
        finish()
    }

    fun loginClick() {
        LogUtils.d(TAG, "loginClick")
        requestLogin()
    }

    fun cancelClick() {
        LogUtils.d(TAG, "cancelClick")
        finish()
    }

    private fun requestLogin() {
        // user id with the top bit set, as decimal
        val userId = NpcCommon.mThreeNum.toInt().or(0x80000000.toInt()).toString()
        IoTVideoHttpSend.getInstance().scanQrCodeLogin(
            loginTokenData,
            userId,
            object : SubscriberListener<HttpResult>() {
                override fun onStart() {
                    LogUtils.d(TAG, "onStart")
                }

                override fun onNext(result: HttpResult) {
                    LogUtils.d(TAG, "onNext:$result")
                    // Success and server-side errors both go through loginStatus using the
                    // returned error_code.
                    loginStatus(result.error_code)
                }

                override fun onError(error_code: String?, e: Throwable?) {
                    LogUtils.d(TAG, "onError:$error_code")
                    // A missing code falls through to the generic failure text.
                    loginStatus(error_code)
                }
            })
    }

    private fun loginStatus(errorCode:String?) {
        when (errorCode) {
            "0" -> {
                viewDataBinding.statusTv.setText(resources.getString(R.string.confirm_login));
                viewDataBinding.loginTv.setVisibility(View.GONE);
                viewDataBinding.cancelTv.setVisibility(View.GONE)
            }
            "11044" -> {
                viewDataBinding.statusTv.setText(resources.getString(R.string.qrcode_expire));
                loginFailStatus()
            }
            else -> {
                viewDataBinding.statusTv.setText(resources.getString(R.string.failed_login));
                loginFailStatus()
            }
        }
    }

    /**
     * Hides login and restyles cancel as the re-scan button; tapping it still calls cancelClick,
     * which only finishes the activity.
     */
    private fun loginFailStatus() {
        viewDataBinding.loginTv.setVisibility(View.GONE);
        viewDataBinding.cancelTv.setText(resources.getString(R.string.re_scan_code))
        viewDataBinding.cancelTv.setTextColor(resources.getColor(com.raltara.GWAdSDK.R.color.white));
        viewDataBinding.cancelTv.setBackground(resources.getDrawable(R.drawable.btn_selector,null));
    }

}
