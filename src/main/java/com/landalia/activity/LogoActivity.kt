/*
 * Launcher that leaves its decisions to LogoActivityVM and only carries them out. onCreate ties
 * the system splash screen to the view model's keep-on-screen condition, and initData hands over
 * the deep link and the launch intent. The observers set in initLiveData then open or dismiss the
 * consent dialog, go full screen, start the splash ad or navigate away. Consent and ad results
 * flow back into the view model, which emits the next state. The activity and its view model share
 * mAdLoadKits: it is loaded here and released in onDestroy.
 */
package com.landalia.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModel
import ad.splash.AdLoadKits
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IDeepLinkApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.vm.LogoActivityVM
import com.prinodex.impl_main.R
import logging.Logger2
import notification.PushNotifier

/**
 * The launcher: asks for the privacy consent on a first run, then goes on to the login screen, the
 * main screen or the AP-mode device list, or shows the splash ad first.
 */
class LogoActivity : ABaseMVVMActivity<LogoActivityVM>() {

    companion object {
        private const val TAG = "LogoActivity"
        /**
         * Boolean launch extra passed to the ad kit in loadAd; when absent it counts as false.
         */
        const val KEY_HOT_REBOOT = "key_hot_reboot"

        /**
         * Posts a push message as a notification; tapping it opens this screen with the message as
         * its extras.
         */
        @JvmStatic
        fun sendNotification(msg: Bundle, title: String, content: String) {
            // The first argument is the clock truncated by toInt, which keeps only the low 32
            // bits, so it can be negative and repeats about every 49.7 days (2^32 ms).
            PushNotifier(AppBuildInfo.application).sendFullScreenNotification(
                System.currentTimeMillis().toInt(), LogoActivity::class.java, title, content,
                R.mipmap.ic_launcher, msg
            )
        }
    }

    /**
     * Kept so the state observer and onDestroy can dismiss it; null until showPolicyDialog builds
     * one.
     */
    private var mPolicyDialog: Dialog? = null

    /**
     * The base class creates mViewModel from this class; the cast to Class<T> is unchecked, so the
     * caller must expect LogoActivityVM.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return LogoActivityVM::class.java as Class<T>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen library requires; the splash stays
        // up while the condition answers true.
        installSplashScreen().setKeepOnScreenCondition(mViewModel.mKeepOnScreenCondition)
        super.onCreate(savedInstanceState)
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_logo)
    }

    override fun initLiveData(viewModel: LogoActivityVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // Only PRIVATE_POLICY_DIALOG_SHOW opens a dialog; any other value dismisses the open one,
        // if there is one.
        viewModel.policyDialogState.observe(this) {
            if (it == LogoActivityVM.PRIVATE_POLICY_DIALOG_SHOW) showPolicyDialog() else mPolicyDialog?.dismiss()
        }
        viewModel.isShowFullScreen.observe(this) {
            // The flag is only ever added: false leaves the window as it is.
            if (it) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        viewModel.mIsLoadAd.observe(this) {
            if (it) loadAd()
        }
        viewModel.sKipIntent.observe(this) { skip(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A prinodex://share link opens its page once the user is logged in and the main screen shows.
        intent.data?.let { ServiceLocator.getInstance().getApi(IDeepLinkApi::class.java)?.onDeepLinkIntent(it) }
        // The view model's choices about this intent come back through the observers set in
        // initLiveData.
        mViewModel.initData(intent)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.onViewResume()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the window goes, and the ad kit's splash data is released
        // with it.
        mPolicyDialog?.dismiss()
        mViewModel.mAdLoadKits.destroySplashData()
        super.onDestroy()
    }

    private fun showPolicyDialog() {
        // Without a PrivatePolicyApi the method returns with no dialog, and the view model is not
        // told.
        val policyApi = ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java) ?: return
        mPolicyDialog = policyApi.createPrivatePolicyDialog(this, object : PrivatePolicyApi.PrivacyPolicyListener {
            override fun onAgree() {
                // Agreeing passes this activity and its launch intent to the view model, which
                // picks the next step.
                mViewModel.onAgreePrivatePolicyBtClicked(this@LogoActivity, intent)
            }

            override fun onDisagree() {
                finish()
            }
        })
        mPolicyDialog?.show()
    }

    private fun loadAd() {
        // The !! throws if the layout has no fl_ad_container; the hot-reboot extra defaults to
        // false.
        mViewModel.mAdLoadKits.loadAd(
            application, this, findViewById<ViewGroup>(R.id.fl_ad_container)!!, findViewById<TextView>(R.id.tv_ad_time),
            intent.getBooleanExtra(KEY_HOT_REBOOT, false),
            object : AdLoadKits.AdLoadResultListener {
                override fun onAdLoadResult(isSuccess: Boolean, errorMsg: String?) {
                    // Success and failure both end the ad step; the flag and the message are not
                    // read.
                    mViewModel.adLoadFinish()
                }

                override fun onAdJump(url: String?, isFinish: Boolean) {
                    // A null url is dropped; otherwise the url and the ad's finish flag go to the
                    // view model.
                    url?.let { mViewModel.parseAdClickIntent(it, isFinish) }
                }
            })
    }

    /**
     * Goes on to the page the view model chose and closes the launcher; staying shows the logo.
     */
    private fun skip(skipIntent: Int) {
        Logger2.info(TAG, "skip: $skipIntent")
        // For any value other than the three targets, else returns and the launcher stays open.
        when (skipIntent) {
            LogoActivityVM.SKIP_INTENT_GO_TO_LOGIN ->
                ServiceLocator.getInstance().getApi(LoginApi::class.java)?.startLoginActivity(this, false, false)
            LogoActivityVM.SKIP_INTENT_GO_TO_MAIN ->
                ServiceLocator.getInstance().getApi(IAppShellApi::class.java)?.startMainActivity(this)
            LogoActivityVM.SKIP_INTENT_AP_MODE ->
                ServiceLocator.getInstance().getApi(IApModeApi::class.java)?.getActivityClass("ACTIVITY_URL_AP_LIST")
                    ?.let { startActivity(Intent(this, it)) }
            else -> return
        }
        // Reached for all three targets even when a lookup gave null and nothing started, so the
        // launcher closes either way.
        finish()
    }
}
