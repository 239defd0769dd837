/*
 * Backs a debug tools screen where each button handler logs its call, then forwards to a platform
 * API or to a service looked up through ServiceLocator on every call. The one piece of state is
 * the crash-after-start flag: initData reads it from ILogSystemApi, each click writes it back, and
 * toggleMakeCrashAfterAppStart5sLd mirrors it for the view. Most handlers do nothing when their
 * service is not registered.
 */
package com.landalia.impl_debug.debug_tools

import activitytracker.ActivityTracker
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import com.landalia.api_share_dev.guest.IGuestShareDevApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.impl_debug.DeveloperActivity
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.tencent.bugly.crashreport.CrashReport
import app.componentlocator.ServiceLocator
import app.buildinfo.CrashSdk
import logging.Logger2
import util.pkg.PackageUtils
import app.toast.Toaster
import toast.ToastIntent

class DebugToolsVM : ABaseVM() {

    companion object {
        private const val TAG = "DebugToolsVM"
    }

    /**
     * Starts false until initData posts the stored setting. After that it holds whatever the last
     * click wrote.
     */
    val toggleMakeCrashAfterAppStart5sLd = MutableLiveData(false)

    fun initData() {
        Logger2.info(TAG, "initData()")

        // Stays false when ILogSystemApi is not registered, so the toggle then shows off.
        var autoCrash = false
        ServiceLocator.getInstance().getApi(
            ILogSystemApi::class.java
        )?.let {
            autoCrash = it.getAutoCrashIn5sFromAppStart()
        }
        Logger2.info(TAG, "initData(), autoCrash = $autoCrash")

        // postValue lets initData run off the main thread. Observers get the value on a later
        // main-thread pass.
        toggleMakeCrashAfterAppStart5sLd.postValue(autoCrash)
    }

    fun onFinishAllActivityBtClicked() {
        Logger2.info(TAG, "onFinishAllActivityBtClicked()")
        ActivityTracker.finishAllActivities()
    }

    fun onGotoDeveloperPageBtClicked() {
        Logger2.info(TAG, "onGotoDeveloperPageBtClicked()")
        DeveloperActivity.startDeveloperActivity(AppBuildInfo.application)
    }

    fun onGotoH5BtClicked(url: String?) {
        Logger2.info(TAG, "onGotoH5BtClicked(..), url = $url")

        // The toast below runs when url is null. It also runs when the let block evaluates to
        // null, which happens when IWebViewApi is not registered. An empty string is not null and
        // is passed on unchanged.
        url?.let { _url ->
            ServiceLocator.getInstance().getApi(
                IWebViewApi::class.java
            )?.startWebActivity(
                application, _url
            )
        } ?: run {
            toastIntentData.postValue(ToastIntent(text = "请输入正确的url"))
        }
    }

    fun onGotoLaunchFeedbackActivity() {
        Logger2.info(TAG, "onGotoLaunchFeedbackActivity()")
        ServiceLocator.getInstance().getApi(FeedbackApi::class.java)?.startLaunchFeedback()
    }

    fun onGotoWeiboHotSearchPage() {
        Logger2.info(TAG, "onGotoWeiboHotSearchPage()")

        val weiboHotSearchDeepLinkUrl =
            "sinaweibo://discover?lfid=SampleAPP_resou&luicode=10000360&launchid=10000360-SampleAPP_resou"
        // openUrl returning false is the only failure reported, through a short toast.
        if (!PackageUtils.openUrl(AppBuildInfo.application, weiboHotSearchDeepLinkUrl)) {
            Toaster.showShortMessage("微博热搜打开失败")
        }
    }

    fun onMakeAnrBtClicked() {
        Logger2.info(TAG, "onMakeAnrBtClicked()")
        CrashReport.testANRCrash()
    }

    fun onMakeCrashAfterAppStart5sBtClicked(open: Boolean) {
        Logger2.info(TAG, "onMakeCrashAfterAppStart5sBtClicked(open = $open)")

        // open is the toggle's current state, so a click stores its opposite. For example, open =
        // true stores false and posts false.
        val newState = !open
        ServiceLocator.getInstance().getApi(
            ILogSystemApi::class.java
        )?.apply {
            setAutoCrashIn5sFromAppStart(newState)
        }

        // Posted even when ILogSystemApi is missing, so the toggle can show a state that was never
        // stored until initData runs again.
        toggleMakeCrashAfterAppStart5sLd.postValue(newState)
    }

    fun onMakeJavaCrashBtClicked() {
        Logger2.info(TAG, "onMakeJavaCrashBtClicked()")
        CrashSdk.testJavaCrash()
    }

    fun onMakeNativeCrashBtClicked() {
        Logger2.info(TAG, "onMakeNativeCrashBtClicked()")
        CrashReport.testNativeCrash()
    }

    /*
     * 测试分享解析 start
     */

    fun onTestParsedUrl() {
        // Passes four fixed share strings to analyzeUrl and logs each result, so parsing is
        // checked by reading the log. The first two differ only in SharerName. The last two use
        // the AppNativeUrl form, and the fourth has OperaTime in place of ExpireTime.
        Logger2.info(TAG, "onTestParsedUrl()")
        // Uses let rather than ?.let, so the block runs even without the API and the log then
        // shows null for that result.
        ServiceLocator.getInstance().getApi(IGuestShareDevApi::class.java).let { api ->
            val urlShareInfo =
                "http://share.example/share/?Type=2&InviteCode=0827824e11d63752c446dae91f27ed60&SharerName=012345678&AppVersion=3014729&DeviceID=5474884728&Permission=1&ExpireTime=1668486268"
            Logger2.info(TAG, "urlShareInfo1 = ${api?.analyzeUrl(urlShareInfo)}")
        }
        ServiceLocator.getInstance().getApi(IGuestShareDevApi::class.java).let { api ->
            val urlShareInfo =
                "http://share.example/share/?Type=2&InviteCode=0827824e11d63752c446dae91f27ed60&SharerName=TestSharer&AppVersion=3014729&DeviceID=5474884728&Permission=1&ExpireTime=1668486268"
            Logger2.info(TAG, "urlShareInfo2 = ${api?.analyzeUrl(urlShareInfo)}")
        }
        ServiceLocator.getInstance().getApi(IGuestShareDevApi::class.java).let { api ->
            val urlShareInfo =
                "AppNativeUrl?Type=1&InviteCode=0827824e11d63752c446dae91f27ed60&DeviceID=05474&Permission=127&SharerName=TestSharer&ExpireTime=1668486268"
            Logger2.info(TAG, "urlShareInfo3 = ${api?.analyzeUrl(urlShareInfo)}")
        }
        ServiceLocator.getInstance().getApi(IGuestShareDevApi::class.java).let { api ->
            val urlShareInfo =
                "AppNativeUrl?Type=3&InviteCode=0827824e11d63752c446dae91f27ed60&DeviceID=022228&Permission=127&SharerName=TestSharer&OperaTime=1668850265"
            Logger2.info(TAG, "urlShareInfo4 = ${api?.analyzeUrl(urlShareInfo)}")
        }
    }

    /*
     * 测试分享解析 end
     */

}
