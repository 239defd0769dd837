/*
 * Builds a developer screen whose rows are wired in initView to DebugToolsVM actions, to services
 * fetched from ServiceLocator, and to flags persisted in AppSettings. Most rows are set up only
 * when AppBuildInfo.isDebug is true and are hidden otherwise. The two ad inspector rows depend on
 * AppBuildInfo.isTestEnv, and the switch and number rows after them are active in every build.
 * Each settings switch reads its stored value once during setup. A tap then flips both the switch
 * mode and the stored flag. The crash-after-start switch is also set from the view model, through
 * a LiveData observed in initLiveData.
 */
package com.landalia.impl_debug.debug_tools

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import net.melsatia.ResultCallback
import com.landalia.api_debug.api.GoogleAdTestApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_user_center.wechat.api.IWeChatApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.impl_debug.R
import com.landalia.impl_debug.databinding.FragmentDebugToolsBinding
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R.string
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.numparse.parseInt
import app.numparse.parseLong
import app.prefs.AppSettings
import text.StringFormatter
import app.toast.Toaster

/**
 * The generic arguments bind the generated layout binding and DebugToolsVM, which the code reaches
 * through the inherited mViewBinding and mFgViewModel.
 */
class DebugToolsFragment : ABaseMVVMDBFragment<FragmentDebugToolsBinding, DebugToolsVM>() {
    companion object {
        private const val TAG = "DebugToolsFragment"

        /**
         * Takes no arguments, so the fragment carries no Bundle state of its own.
         */
        fun newInstance(): DebugToolsFragment {
            return DebugToolsFragment()
        }
    }

    override val layoutId: Int get() {
        return R.layout.fragment_debug_tools
    }

    override fun initData() {
        super.initData()
        // Data loading is delegated to the view model after the base class has done its own setup.
        mFgViewModel.initData()
    }

    // Switch mode states: 1 = on, 2 = off
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        mViewBinding.atvGotoDeveloperPage.setOnClickListener {
            mFgViewModel.onGotoDeveloperPageBtClicked()
        }

        mViewBinding.atvFinishAllActivity.setOnClickListener {
            mFgViewModel.onFinishAllActivityBtClicked()
        }

        // In debug builds the URL field is prefilled with a sample page, and the text is read only
        // at click time, so any edits the user makes are passed on.
        if (AppBuildInfo.isDebug) {
            mViewBinding.clGotoWebview.visibility = View.VISIBLE
            mViewBinding.etWebviewUrl.setText("http://www.camera-app.example/index.html")
            mViewBinding.btGotoWebview.setOnClickListener {
                val url: String = mViewBinding.etWebviewUrl.text.toString()
                mFgViewModel.onGotoH5BtClicked(url)
            }
        } else {
            mViewBinding.clGotoWebview.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.atvMakeJavaCrash.setOnClickListener {
                mFgViewModel.onMakeJavaCrashBtClicked()
            }
        } else {
            mViewBinding.atvMakeJavaCrash.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.atvMakeNativeCrash.setOnClickListener {
                mFgViewModel.onMakeNativeCrashBtClicked()
            }
        } else {
            mViewBinding.atvMakeNativeCrash.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.atvMakeAnrCrash.setOnClickListener {
                mFgViewModel.onMakeAnrBtClicked()
            }
        } else {
            mViewBinding.atvMakeAnrCrash.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.rlMakeCrashAfterAppStart5s.visibility = View.VISIBLE
            mViewBinding.svMakeCrashAfterAppStart5s.setOnClickListener {
                // When the switch is off, the view model gets false and the switch is left for the
                // initLiveData observer to update. When it is on, the view model gets true and the
                // switch is set off at once.
                if (mViewBinding.svMakeCrashAfterAppStart5s.modeStatde == 2) {
                    mFgViewModel.onMakeCrashAfterAppStart5sBtClicked(false)
                } else {
                    mFgViewModel.onMakeCrashAfterAppStart5sBtClicked(true)
                    mViewBinding.svMakeCrashAfterAppStart5s.setModeStatde(2)
                }
            }
        } else {
            mViewBinding.rlMakeCrashAfterAppStart5s.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.atvStartFeedBackActivity.setOnClickListener {
                mFgViewModel.onGotoLaunchFeedbackActivity()
            }
        } else {
            mViewBinding.atvStartFeedBackActivity.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.atvStartWeiboHotSearch.setOnClickListener {
                mFgViewModel.onGotoWeiboHotSearchPage()
            }
        } else {
            mViewBinding.atvStartWeiboHotSearch.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.atvFellowWechatOfficialAccount.setOnClickListener {
                val api = ServiceLocator.getInstance().getService(IWeChatApi::class.java)
                // The callback only logs and toasts, and it does not touch this fragment.
                api?.followOfficialAccount(activity as FragmentActivity, false, FollowOfficialAccountCallback())
            }
        } else {
            mViewBinding.atvFellowWechatOfficialAccount.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.atvShowCoinsDialog.setOnClickListener {
                activity?.let {
                    val api = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                    // The four numbers are fixed test arguments, and their meaning is defined by
                    // IAppShellApi.
                    api?.showCoinsDialog(it, 29, 527, 10, 100)
                }
            }
        } else {
            mViewBinding.atvShowCoinsDialog.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.atvTestUrlParser.setOnClickListener {
                mFgViewModel.onTestParsedUrl()
            }
        } else {
            mViewBinding.atvTestUrlParser.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.atvChangedPermissionInfo.setOnClickListener {
                activity?.let {
                    val api = ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                    api?.startPermissionChangedInfoActivity(it, "5373683047", 1668946902L, 84L)
                }
            }
        } else {
            mViewBinding.atvChangedPermissionInfo.visibility = View.GONE
        }

        if (AppBuildInfo.isDebug) {
            mViewBinding.btSavePtzTime.setOnClickListener {
                val timtStr = mViewBinding.etPtzTime.text.toString()
                // Only non-empty strings made entirely of the digits 0–9 pass. For example, "30"
                // is saved, while "3a" or an empty field shows a toast and saves nothing.
                if (!TextUtils.isEmpty(timtStr) && """\d+""".toRegex().matches(timtStr)) {
                    val time = timtStr.parseLong()
                    AppSettings.instance.setPtzTime(time)
                } else {
                    Toaster.showShortMessage("输入不合法，请输入数字")
                }
            }
        } else {
            mViewBinding.clPtzTime.visibility = View.GONE
        }

        AppSettings.instance.apply {
            // The stored boolean is mapped to switch mode 1 or 2, so the switch shows the
            // persisted value every time the view is created.
            val status = if (isTMonitorDebug()) 1 else 2
            mViewBinding.svIotDebugOption.setModeStatde(status)
        }

        mViewBinding.svIotDebugOption.setOnClickListener {
            // The mode shown on screen and the stored flag are changed together, which keeps them
            // in step until the next view creation reads the flag again.
            if (mViewBinding.svIotDebugOption.modeStatde == 2) {
                mViewBinding.svIotDebugOption.setModeStatde(1)
                AppSettings.instance.setTMonitorDebug(true)
            } else {
                mViewBinding.svIotDebugOption.setModeStatde(2)
                AppSettings.instance.setTMonitorDebug(false)
            }
        }


        AppSettings.instance.apply {
            val status = if (isTVideoMonitorDebug()) 1 else 2
            mViewBinding.svIotVideoDebugOption.setModeStatde(status)
        }

        mViewBinding.svIotVideoDebugOption.setOnClickListener {
            if (mViewBinding.svIotVideoDebugOption.modeStatde == 2) {
                mViewBinding.svIotVideoDebugOption.setModeStatde(1)
                AppSettings.instance.setTVideoMonitorDebug(true)
            } else {
                mViewBinding.svIotVideoDebugOption.setModeStatde(2)
                AppSettings.instance.setTVideoMonitorDebug(false)
            }
        }

        AppSettings.instance.run {
            // The field is prefilled with the current stored count, so saving without edits writes
            // back the same value.
            mViewBinding.etLogFileSize.setText(getSaveLogFileCount().toString())
        }

        mViewBinding.btLogFileSize.setOnClickListener {
            val saveLogFileCount = mViewBinding.etLogFileSize.text.toString()
            // The raw input is logged before validation, so rejected values also appear in the
            // log.
            Logger2.info(TAG, "saveLogFileCount:$saveLogFileCount")
            if (!TextUtils.isEmpty(saveLogFileCount) && """\d+""".toRegex().matches(saveLogFileCount)) {
                val countInt = saveLogFileCount.parseInt()
                AppSettings.instance.setSaveLogFileCount(countInt)
                Toaster.showShortResAlt(string.saved_successfully)
            } else {
                Toaster.showShortRes(string.input_invalid)
            }
        }

        AppSettings.instance.apply {
            val status = if (isMjpegEncodeConfig()) 1 else 2
            mViewBinding.svMjpegEncode.setModeStatde(status)
        }

        mViewBinding.svMjpegEncode.setOnClickListener {
            if (mViewBinding.svMjpegEncode.modeStatde == 2) {
                mViewBinding.svMjpegEncode.setModeStatde(1)
                AppSettings.instance.setMjpegEncodeConfig(true)
            } else {
                mViewBinding.svMjpegEncode.setModeStatde(2)
                AppSettings.instance.setMjpegEncodeConfig(false)
            }
        }

        // Visibility depends on the test environment, but the click listener is attached in every
        // build.
        mViewBinding.atvOpenGoogleAdInspector.visibility = if (AppBuildInfo.isTestEnv) View.VISIBLE else View.GONE
        mViewBinding.atvOpenGoogleAdInspector.setOnClickListener {
            val api = ServiceLocator.getInstance().getService(GoogleAdTestApi::class.java)
            api?.openAdInspector(it.context)
        }

        mViewBinding.atvOpenMyAdInspector.visibility = if (AppBuildInfo.isTestEnv) View.VISIBLE else View.GONE
        mViewBinding.atvOpenMyAdInspector.setOnClickListener {
            val api = ServiceLocator.getInstance().getService(GoogleAdTestApi::class.java)
            api?.openMyAdInspector(it.context)
        }

        // Each time the view is created, the switch is forced on and FLAG_SECURE is cleared,
        // whatever state it had before, so screenshots are allowed by default on this screen.
        mViewBinding.svEnableSnapshot.setModeStatde(1)
        disableSecureFlag()
        // Because the flags belong to the host activity's window, the chosen state stays in effect
        // after the user leaves this fragment, for as long as that activity's window lives.
        mViewBinding.svEnableSnapshot.setOnClickListener {
            if (mViewBinding.svEnableSnapshot.modeStatde == 2) {
                mViewBinding.svEnableSnapshot.setModeStatde(1)
                disableSecureFlag()
            } else {
                mViewBinding.svEnableSnapshot.setModeStatde(2)
                enableSecureFlag()
            }
        }

        AppSettings.instance.run {
            val normalCacheDuration = getNormalCacheDuration()
            mViewBinding.etNormalCacheDuration.setText(normalCacheDuration.toString())
            val maxCacheDuration = getMaxCacheDuration()
            mViewBinding.etMaxCacheDuration.setText(maxCacheDuration.toString())
        }

        mViewBinding.btNormalCacheDuration.setOnClickListener {
            val input = mViewBinding.etNormalCacheDuration.text?.toString() ?: ""
            // Input that is not numeric returns silently, with no toast, unlike an out-of-range
            // number.
            if (!StringFormatter.isNumeric(input)) {
                return@setOnClickListener
            }
            val value = input.parseInt()
            // The range is inclusive: 299 and 1001 show the out-of-range toast, while 300 and 1000
            // are saved.
            if (value !in 300..1000) {
                Toaster.showShortRes(string.normal_cache_duration_out_of_range)
            } else {
                AppSettings.instance.setNormalCacheDuration(value)
                Toaster.showShortResAlt(string.set_successfully)
            }
        }

        mViewBinding.btMaxCacheDuration.setOnClickListener {
            val input = mViewBinding.etMaxCacheDuration.text?.toString() ?: ""
            if (!StringFormatter.isNumeric(input)) {
                return@setOnClickListener
            }
            val value = input.parseInt()
            // Inclusive range 1000..2000, so 1000 is valid here as well as for the normal
            // duration, while 999 is rejected.
            if (value !in 1000..2000) {
                Toaster.showShortRes(string.max_cache_duration_out_of_range)
            } else {
                AppSettings.instance.setMaxCacheDuration(value)
                Toaster.showShortResAlt(string.set_successfully)
            }
        }
    }


    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast: the base class's generic T is trusted to be DebugToolsVM.
        return DebugToolsVM::class.java as Class<T>
    }

    override fun initLiveData(viewModel: DebugToolsVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again on the next view creation. true maps to mode 1 and false to mode 2.
        mFgViewModel.toggleMakeCrashAfterAppStart5sLd.observe(viewLifecycleOwner) {
            mViewBinding.svMakeCrashAfterAppStart5s.setModeStatde(if (it) 1 else 2)
        }
    }


    /**
     * FLAG_SECURE blocks screenshots and screen recording of the whole activity window, not just
     * this fragment. It does nothing if the fragment is detached.
     */
    private fun enableSecureFlag() {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    private fun disableSecureFlag() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * A nested (not inner) class, so it holds no reference to the fragment. Failure logs the error
     * and shows a toast, while success only logs.
     */
    class FollowOfficialAccountCallback : ResultCallback {
        override fun onFailure(errStr: String) {
            Logger2.error(TAG, "followOfficialAccount failure： errStr = $errStr")
            Toaster.showShortResAlt(string.follow_failed)
        }

        override fun onSuccess() {
            Logger2.info(TAG, "followOfficialAccount success")
        }
    }

}
