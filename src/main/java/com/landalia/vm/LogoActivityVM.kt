/*
 * Decides where a launch screen goes next and publishes each outcome through LiveData fields that
 * an activity observes. initData is the entry point. Without privacy consent it only asks for the
 * policy dialog; otherwise, or once onAgreePrivatePolicyBtClicked runs, parseStartUpIntent chooses
 * AP mode, crash feedback, login, main or an ad. When an ad is requested, the activity reports
 * back through adLoadFinish, parseAdClickIntent and onViewResume. These share the isOpenGwSelfAd
 * flag, so an ad opened as a web page holds back the move to main until the screen resumes.
 * Pending crash-SDK reports are uploaded as feedback only on initData's consented branch.
 */
package com.landalia.vm

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen
import androidx.lifecycle.MutableLiveData
import ad.splash.AdLoadKits
import app.account5.AccountStore
import app.ad2.AdManager
import apmode.ApModeState
import app.app.AppBuildInfo
import app.buildinfo.CrashSdk
import app.componentlocator.ServiceLocator
import app.device3.DeviceInfo2
import tracking.EventTracker
import app.feedback.FeedbackInfo
import app.http.subscriber.HttpListener
import app.keyvalue.StorageManager
import logging.Logger2
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.api.ICrashInitApi
import com.landalia.api_backstage_task.entity.BuglyCrashLogEntity
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.district_code_list.DistrictCodeListApi
import com.landalia.compo_api_account.api.mob.IAccountApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.compo_api_log_system.entity.FeedbackResult
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_saas.utils.ApUtils2
import com.tencent.bugly.crashreport.CrashReport

class LogoActivityVM : ABaseVM() {
    companion object{
        /**
         * Milliseconds, compared against SystemClock.uptimeMillis differences, so time spent in
         * deep sleep does not count.
         */
        private const val SPLASH_SCREEN_DELAY_SHOW_TIME = 500L
        /**
         * The SKIP_INTENT values are the only values posted to sKipIntent, and the PRIVATE_POLICY
         * values belong to policyDialogState.
         */
        const val SKIP_INTENT_GO_TO_LOGIN = 1
        const val SKIP_INTENT_GO_TO_MAIN = 2
        const val SKIP_INTENT_STAY_LOGO = 3
        const val SKIP_INTENT_AP_MODE= 4
        const val PRIVATE_POLICY_DIALOG_SHOW = 1
        const val PRIVATE_POLICY_DIALOG_CLOSE = 2
        private const val TAG = "LogoActivityVm"
    }
    /**
     * 跳转意图
     */
    val sKipIntent = MutableLiveData(SKIP_INTENT_STAY_LOGO)

    /**
     * This class only ever posts PRIVATE_POLICY_DIALOG_SHOW here.
     */
    val policyDialogState = MutableLiveData<Int>()

    /**
     * 是否加载广告，通知activity加载广告
     */
    val mIsLoadAd = MutableLiveData<Boolean>()

    /**
     * 广告处理类
     */
    val mAdLoadKits = AdLoadKits()

    /**
     * 记录ViewModel初始化时间，用于SplashScreen页面显示判断
     */
    private val mInitTime =  SystemClock.uptimeMillis()

    /**
     * 用于控制启动过度页面显示/隐藏的逻辑判断
     */
    val mKeepOnScreenCondition: SplashScreen.KeepOnScreenCondition = SplashScreen.KeepOnScreenCondition {
        // Keeps the system splash while at most 500 ms have passed since this ViewModel was built:
        // 300 ms after init it returns true, 600 ms after it returns false.
        SystemClock.uptimeMillis() - mInitTime <= SPLASH_SCREEN_DELAY_SHOW_TIME
    }
    /**
     * Posted true only when consent already exists at initData, not after the agree button.
     */
    val isShowFullScreen = MutableLiveData<Boolean>()


    /**
     * Set by parseAdClickIntent when the ad opens a web page; while it is true, adLoadFinish does
     * nothing and onViewResume clears it and navigates.
     */
    var isOpenGwSelfAd: Boolean = false

    private fun isApModeIn(): Boolean {
        return ApUtils2.isApModeEnvironment(AppBuildInfo.application)
    }

    /**
     * 解析所有跳转的Intent，且通知启动倒计时页面停止显示
     */
    private fun parseStartUpIntent(intent: Intent?) {
        Logger2.info(TAG, "parseStartUpIntent(intent), intent = $intent")

        //解析是否是ap模式，是否在ap连接中
        val isApModeIn = ApModeState.isApMode
        if (isApModeIn) {
            Logger2.info(TAG, "parseStartUpIntent(intent), current net is ap wifi")
        }
        // Both conditions are needed: if the AP mode API is not registered, the safe call yields
        // null, which is not true, so startup continues normally.
        if (isApModeIn && ServiceLocator.getInstance().getApi(IApModeApi::class.java)?.isAllowUseApMode() == true) {//允许ap模式，并且是ap连接
            sKipIntent.postValue(SKIP_INTENT_AP_MODE)
            return
        }

        //第三方SDK初始化
        ServiceLocator.getInstance().getApi(IAppShellApi::class.java)?.thirdSdkInit(AppBuildInfo.application)

        // The !! throws if the log system API is not registered.
        val logModule = ServiceLocator.getInstance().getApi(ILogSystemApi::class.java)!!
        //crash达到3次及以上，对当前崩溃时间，进行反馈
        val crashTimes = logModule.getCrashTimes()
        Logger2.info(TAG, "parseStartUpIntent(intent), crashTimes = $crashTimes")
        val userId: String?
        if (crashTimes >= 3) {
            // From three recorded crashes on, startup shows launch feedback and stops: no
            // sKipIntent value is posted, so it stays SKIP_INTENT_STAY_LOGO.
            val feedbackModule = ServiceLocator.getInstance().getApi(FeedbackApi::class.java)!!
            feedbackModule.startLaunchFeedback()
            userId = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.userId
            // The ad request interval is reset only for a non-empty user id that differs from "1".
            if (!TextUtils.isEmpty(userId) && "1" != userId) {
                AdManager.setRequestInterval(System.currentTimeMillis(), false)
            }
            // The crash time saved here feeds the one-hour check further down on a later launch.
            ServiceLocator.getInstance()
                .getApi(IAppShellApi::class.java)?.saveLastCrashTime(System.currentTimeMillis())
            // finishActivityLD comes from ABaseVM; returning right after it means no ad or
            // navigation decision is made.
            finishActivityLD.postValue(true)
            return
        }

        //处理自动crash逻辑
        val autoCrash = ServiceLocator.getInstance().getApi(ILogSystemApi::class.java)?.getAutoCrashIn5sFromAppStart() ?: false
        Logger2.info(TAG, "parseStartUpIntent(intent), autoCrash = $autoCrash")
        if (autoCrash) { //5s后再crash
            val handler = Handler(Looper.getMainLooper())
            // Fires once on the main looper 5 s later; the parity of System.nanoTime picks the
            // Java or native crash branch.
            handler.postDelayed({
                if (System.nanoTime() % 2 == 0L) {
                    Logger2.info(TAG, "parseStartUpIntent(intent), java crash")
                    CrashSdk.testJavaCrash()
                } else {
                    Logger2.info(TAG, "parseStartUpIntent(intent), native crash")
                    CrashReport.testNativeCrash()
                }
            }, 5 * 1000)
        }

        //获取当前登录用户信息
        val account = ServiceLocator.getInstance()
            .getApi(AccountSPApi::class.java)?.activeAccountInfo


        //解析Intent，决定页面跳转
        if (intent != null) {
            val pushModule = ServiceLocator.getInstance().getApi(IPushApi::class.java)
            // Both parsers run on every non-null intent, and each falls back to false when the
            // push API is missing.
            val hasPushMsg = pushModule?.parseStartIntentJPushMsg(intent) ?: false
            val hasAlarmMsg = pushModule?.parseSysOfflinePushMsg(intent) ?: false
            Logger2.info(TAG, "parseStartUpIntent(intent), hasAlarmMsg:$hasAlarmMsg, hasPushMsg:$hasPushMsg, loginAccountInfo is null:${account == null}")
            if (hasAlarmMsg) {
                EventTracker.trackEvent("Offline_alarm_enter_logo", "Offline alarm enter logo")
            } else {
                EventTracker.trackEvent("normal_start_enter_logo", "normal start enter logo")
            }
            // A push or alarm message skips the ad, and so does a missing account. With a null
            // intent this whole check is skipped, so even a missing account reaches the crash-time
            // check below.
            if (hasAlarmMsg || hasPushMsg || account == null) {
                sKipIntent.postValue(if (account == null) SKIP_INTENT_GO_TO_LOGIN else SKIP_INTENT_GO_TO_MAIN)
                return
            }
        }
        val lastCrashTime = ServiceLocator.getInstance().getApi(IAppShellApi::class.java)?.getLastCrashTime()
        // With no stored crash time, diffTime is exactly one hour, which fails the strict
        // less-than test below, so the ad path is taken.
        val diffTime = if (lastCrashTime != null) {
            System.currentTimeMillis() - lastCrashTime
        } else {
            60 * 60 * 1000L //1小时
        }
        val currentTime = System.currentTimeMillis()
        Logger2.info(TAG, "lastCrashTime:$lastCrashTime,currentTime:$currentTime,diffTime:$diffTime")
        // Example: a crash 20 minutes ago gives diffTime 1,200,000, below 3,600,000, so the ad is
        // skipped and the user goes straight to login or main.
        if (diffTime < 60 * 60 * 1000) {
            Logger2.info(TAG, "crash less than 1 hour goto next page")
            sKipIntent.postValue(if (account == null) SKIP_INTENT_GO_TO_LOGIN else SKIP_INTENT_GO_TO_MAIN)
            return
        } else {
            //加载广告
            mIsLoadAd.postValue(true)
        }
    }

    /**
     * 上传bugly日志
     */
    private fun uploadBuglyCrashInfo(){
        val logModule = ServiceLocator.getInstance().getApi(ILogSystemApi::class.java)
        val logFileList = logModule?.getBuglyLogFile()
        val buglyCrashInfo = ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)?.getBuglyCrashInfo()
        Logger2.info(TAG, "buglyCrashInfo:$buglyCrashInfo")
        // Also covers the case where the backstage task API is missing and the info is null.
        if (!buglyCrashInfo.isNullOrEmpty()) {
            // On a parse failure the stored crash info is not cleared, so the next consented
            // initData reads it again.
            val buglyCrashLogEntity=try {
                GsonKit.fromJson(buglyCrashInfo,BuglyCrashLogEntity::class.java)
            }catch (e:Exception){
                Logger2.error(TAG, "jsonToEntity error:${e.message}")
                null
            }
            if (buglyCrashLogEntity==null){
                Logger2.error(TAG, "save crash msg exception")
                return
            }
            // The callback keeps the raw JSON so that it can be stored as the last report once the
            // upload succeeds.
            val feedbackResultListener = BuglyUploadCallback(buglyCrashInfo)
            val logSourceType = arrayOf("passive")
            val feedbackInfo = FeedbackInfo()
            feedbackInfo.appVersion = AppBuildInfo.marketVersionName//app版本信息
            feedbackInfo.content = buglyCrashInfo//bugly类型的反馈，反馈内容里面放堆栈内容
            feedbackInfo.type = 9
            feedbackInfo.device = "Android ${DeviceInfo2.getOsVersion()}(${DeviceInfo2.getSdkVersion()})"//操作系统版本号信息
            val userId = ServiceLocator.getInstance()
                .getApi(AccountSPApi::class.java)?.activeAccountInfo?.iotVideoAccessId
            // Without an active account, or without an access id, the user id sent is "0".
            if (userId!=null){
                feedbackInfo.userId = userId
            }else{
                feedbackInfo.userId = "0"
            }
            // 604,800,000 ms is seven days, added to the current time.
            val deadLine = System.currentTimeMillis() + 604800000 //7天
            // The report id passed here is the aUuid parsed from the stored JSON.
            ServiceLocator.getInstance().getApi(ILogSystemApi::class.java)?.submitFeedbackInfo(logFileList, null, StorageManager.LogPaths.tempLogDir, feedbackInfo, deadLine, buglyCrashLogEntity.aUuid,logSourceType, true, feedbackResultListener)

        }
    }

    class BuglyUploadCallback(private val buglyCrashInfo:String): HttpListener<FeedbackResult> {
        override fun onStart() {
        }

        /**
         * Only on success is the pending info cleared and kept as the last report; onError leaves
         * it pending for the next launch.
         */
        override fun onNext(feedbackResult: FeedbackResult) {
            Logger2.info(TAG, "uploadBuglyCrashInfo next:$feedbackResult")
            ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)?.saveBuglyCrashInfo("")
            ServiceLocator.getInstance()
                .getApi(IBackstageTaskApi::class.java)?.saveLastBuglyCrashInfo(buglyCrashInfo)

        }

        override fun onError(error: String?, throwable: Throwable?) {
            Logger2.error(TAG, "uploadBuglyCrashInfo onError:$error, throwable:$throwable")
        }

    }

    /**
     * Ignored while a web-page ad is open, so that only onViewResume moves on in that case.
     */
    fun adLoadFinish() {
        if(isOpenGwSelfAd){
            return
        }
        sKipIntent.postValue(SKIP_INTENT_GO_TO_MAIN)
    }

    /**
     * Call once per launch screen: each call runs parseStartUpIntent again and may post a new
     * navigation value.
     */
    fun initData(intent: Intent?) {
        val hasAgreedPrivatePolicy = ServiceLocator.getInstance()
            .getApi(PrivatePolicyApi::class.java)?.hasAgreedPrivatePolicy() ?: false
        Logger2.info(TAG,"initData(intent), hasAgreedPrivatePolicy == $hasAgreedPrivatePolicy")
        if (!hasAgreedPrivatePolicy) { //没有同意隐私政策
            policyDialogState.postValue(PRIVATE_POLICY_DIALOG_SHOW)
        } else {
            isShowFullScreen.postValue(true)
            // These are separate calls, so the crash upload runs even when parseStartUpIntent
            // returns early, including on the three-crash feedback path.
            parseStartUpIntent(intent)
            uploadBuglyCrashInfo()
        }
        // Requested on both branches, whether or not consent exists.
        ServiceLocator.getInstance().getApi(DistrictCodeListApi::class.java)?.requestDistrictCodeListFromServer()
    }


    fun onAgreePrivatePolicyBtClicked(context: Context, intent: Intent?) {
        Logger2.info(TAG,"onAgreePrivatePolicyBtClicked(..), context = $context, intent = $intent")
        // The android_id and the config and device maps are read here only to be logged.
        val android_id = Settings.Secure.getString(context.contentResolver, "android_id")
        val appInfo = AppBuildInfo.getConfigMap()
        val nightMode = AppCompatDelegate.getDefaultNightMode()
        val deviceInfo=DeviceInfo2.getInfoMap()
        Logger2.info(TAG,"androidId:$android_id, \n AppInfo:$appInfo, \n nightMode:$nightMode, \n deviceInfo:$deviceInfo")

        AccountStore.setOneKeyLoginShowCom(true)

        // These initialisations run before parseStartUpIntent, so the SDKs are set up before any
        // navigation is posted. This path does not post isShowFullScreen or upload crash info.
        ServiceLocator.getInstance().getApi(IAccountApi::class.java)?.submitMobPolicy()

        //sensor sa数据上报初始化
        ServiceLocator.getInstance().getApi(IAppShellApi::class.java)?.initSensorSA()
        //弱网 初始化
        ServiceLocator.getInstance().getApi(IAppShellApi::class.java)?.initPlayStatics()
        //bugly 初始化
        ServiceLocator.getInstance().getApi(ICrashInitApi::class.java)?.initCrash()

        parseStartUpIntent(intent)
    }

    /**
     * When openWay is false this only logs, and navigation is left to adLoadFinish.
     */
    fun parseAdClickIntent(adIntent:String,openWay: Boolean) {
        Logger2.info(TAG,"parseAdClickIntent openWay:$openWay, adIntent:$adIntent")
        if (openWay) {
            isOpenGwSelfAd=true
            ServiceLocator.getInstance().getApi(IWebViewApi::class.java)?.startWebActivity(AppBuildInfo.application, adIntent)

        }
    }

    fun onViewResume() {
        Logger2.info(TAG, "onViewResume, isOpenGwSelfAd:$isOpenGwSelfAd")
        // Clearing the flag first means a later resume does not post SKIP_INTENT_GO_TO_MAIN a
        // second time.
        if (isOpenGwSelfAd) {//处理启动页跳转H5操作
            isOpenGwSelfAd = false
            sKipIntent.postValue(SKIP_INTENT_GO_TO_MAIN)
        }
    }

}
