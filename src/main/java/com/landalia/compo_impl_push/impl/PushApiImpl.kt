/*
 * Routes incoming push notifications to screens and dialogs and keeps any push that arrives before
 * the main screen exists until it can be acted on. Intents are parsed by parseStartIntentJPushMsg,
 * parseSysOfflinePushMsg or handleGPushMsg, and the result is stored in one of several pending
 * fields. If the main activity is already tracked, the push is handled at once. Otherwise
 * showPushMsg picks it up in onMainActivityCreated, and dispatchMultiMsg picks it up in
 * onMainActivityResumed. Alarm pushes end in goToDifferentActivityByPush, which chooses between an
 * event screen and the live monitor. Per-device maps keep each kind of dialog from stacking for
 * the same device.
 */
package com.landalia.compo_impl_push.impl

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import activitytracker.ActivityTracker
import activity.ActivityUtils
import app.app.AppBuildInfo
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_operation.promotion.entity.PushMsgClickEvent
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_shell.constant.AppShellConstant
import com.landalia.api_webview.IWebViewApi
import com.landalia.api_webview.shopping_mall.IShoppingMallApi
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_api_push.api.IotAlarmUtilsApi
import com.landalia.compo_api_push.entity.DevAlmPushDataBean
import com.landalia.compo_api_push.entity.MsgCenterPushEntity
import com.landalia.compo_api_push.entity.SaasMsgPushEntity
import com.landalia.compo_api_push.entity.SimplePushDataBean
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.compo_impl_push.entity.GPushEntity
import com.landalia.compo_impl_push.kits.IotAlarmUtils
import com.landalia.contact.Contact
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.bean.prowritable.WorkMode
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl
import com.fenrano.api_msg_center.api.IBaseMessageApi
import com.fenrano.api_msg_center.api.IMsgCenterApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import dialog.confirm2.ConfirmDialog
import app.json.JsonUnwrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import deeplink.DeepLinkListener
import app.cache2.NoticeCache
import notification.PushBindKits
import notification.PushNotifier
import app.numparse.parseLong
import offlinepush.OfflinePushData
import org.json.JSONException
import org.json.JSONObject
import app.utils.DensityUtils
import text.StringFormatter
import tracking.EventTracker
import app.webview2.WebViewUtil
import java.util.Date

/**
 * Registered as a main-activity listener from construction, so all pending-push state lives in
 * this one instance. Parsing methods write the pending fields and the lifecycle callbacks drain
 * them.
 */
internal class PushApiImpl : IPushApi, DeepLinkListener {
    /**
     * Pending alarm built from a "12" pushInfoType payload, from either the system offline URI or
     * the g-device JSON. dispatchAlarmEventMsg reads it only when mTOfflinePush is null. It is
     * cleared after a successful dispatch or after showPushMsg handles it.
     */
    private var mSysOfflineAlarmPush: AlarmRecord? = null
    /**
     * Holds the auto work-mode dialog that is currently on screen so a second one is not opened
     * over it. The dialog's dismiss listener sets it back to null.
     */
    private var autoWorkModeChangeDialog: CommonDialog? = null
    /**
     * Takes priority over msgCenterPush in dispatchMultiMsg. Whether it is cleared depends on its
     * tag in dispatchSaasMsgPushEntity, and a value left here is dispatched again on the next
     * main-activity resume.
     */
    private var saasMsgPush: SaasMsgPushEntity? = null
    /**
     * Message-center push waiting for differentMsgCenterPush. It is dropped without being shown
     * whenever a saasMsgPush is dispatched first.
     */
    private var msgCenterPush: MsgCenterPushEntity? = null
    /**
     * Simple push waiting for showPushMsg, which turns it into a showPushMsgDialog call and then
     * clears it.
     */
    private var mSimplePushDataBean: SimplePushDataBean? = null
    /**
     * G-device push for pushInfoType "20" or "21". It can also supply an alarm record to
     * dispatchAlarmEventMsg when neither alarm field above is set.
     */
    private var mGPushEntity: GPushEntity? = null
    /**
     * Device-alarm push built in handleVPushMsg. dispatchAlarmEventMsg checks it first, ahead of
     * both other alarm sources.
     */
    private var mTOfflinePush: OfflinePushData? = null
    /**
     * Per device id, true while a low-battery dialog is showing for that device. The dialog's
     * dismiss listener sets it back to false.
     */
    private val lowPowerMap = HashMap<String, Boolean>()

    /**
     * Together with lastEvent, remembers the most recent DevAlmTrg push so that an identical
     * repeat (same evtId and trgType) is rejected.
     */
    private var lastEventID: String? = null
    /**
     * Only its trgType is compared during the duplicate check; the rest of the bean is kept but
     * not read again here.
     */
    private var lastEvent: DevAlmPushDataBean? = null

    /**
     * Per-device "power saving dialog is showing" flag, read and written on the main thread inside
     * showPowerSavingDialog.
     */
    private val savePowerMap = HashMap<String, Boolean>()
    /**
     * Per-device "not-sleep dialog is showing" flag, also only touched inside the main-thread
     * block.
     */
    private val notSleepMap = HashMap<String, Boolean>()
    /**
     * Per-device "PIR sensitivity dialog is showing" flag.
     */
    private val pirDialogMap = HashMap<String, Boolean>()
    /**
     * Notified by WorkModeChangeReadListener after a successful device read.
     * addWorkModeChangedListener keeps entries unique.
     */
    private val workModeChangedListeners: MutableList<IPushApi.WorkModeChangedListener> = ArrayList()


    /**
     * Registering here means the main-activity callbacks below start as soon as the instance is
     * built, with no separate init call required.
     */
    init {
        ActivityTracker.addMainActivityListener(this)
    }

    /**
     * Acts only for a logged-in user. bindThirdPush runs before showPushMsg, so the push binding
     * is attempted before any stored push is acted on; message init and badge clearing follow.
     */
    override fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger2.debug(TAG, "onMainActivityCreated")
        if (ServiceLocator.getInstance().getService(LoginApi::class.java)?.isLogin() == true) {
            bindThirdPush()
            showPushMsg(activity)
            ServiceLocator.getInstance().getService(IBaseMessageApi::class.java)?.initMessage()
            ServiceLocator.getInstance().getService(IOfflinePushInitApi::class.java)?.clearBadgeNumber()
        }
    }

    /**
     * Runs on every resume, so a saas or message-center push that arrived while the main activity
     * was in the background is handled when it returns to the front.
     */
    override fun onMainActivityResumed(activity: Activity) {
        dispatchMultiMsg(activity)
    }

    override fun onMainActivityDestroyed(activity: Activity) {}

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    /**
     * contains uses equals, so adding the same listener twice leaves a single entry and it is
     * notified only once.
     */
    override fun addWorkModeChangedListener(listener: IPushApi.WorkModeChangedListener) {
        if (!workModeChangedListeners.contains(listener)) {
            workModeChangedListeners.add(listener)
        }
    }

    override fun removeWorkModeChangedListener(listener: IPushApi.WorkModeChangedListener) {
        workModeChangedListeners.remove(listener)
    }

    /**
     * Uses the tracked main activity rather than a caller-supplied one and shows nothing for a
     * device id that IDevListApi cannot resolve. alarmType picks the branch; openMonitorPage only
     * affects the first two branches.
     */
    override fun showPushMsgDialog(
        openMonitorPage: Boolean,
        deviceId: String,
        alarmType: Long,
        alarmTime: Long,
        subPushType: String,
    ) {
        Logger2.info(TAG, "showPushMsgDialog alarmType:$alarmType, subType:$subPushType")
        val contact =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        // Returns with a warning both when there is no main activity and when the main activity is
        // not a FragmentActivity, because the dialogs below need a FragmentActivity and its
        // lifecycle.
        val mainActivity = ActivityTracker.getMainActivity() as? FragmentActivity ?: return Unit.also {
            Logger2.warn(
                TAG,
                "mainActivity is null, return"
            )
        }
        contact?.let {
            // Each branch compares alarmType for exact equality. A value that matches none of the
            // listed constants falls through to the final else and is only logged.
            if (alarmType == 4294967296L) {    // 低电量
                if (openMonitorPage) {
                    goToMonitorActivity(deviceId, mainActivity)
                } else {
                    showLowBatteryDialog(deviceId, mainActivity)
                }
            } else if (alarmType == 8589934592L) {
                if (openMonitorPage) {
                    goToMonitorActivity(deviceId, mainActivity)
                }
            } else if (alarmType == 34359738368L) {    // 不休眠
                showNotSleepDialog(deviceId, mainActivity)
            } else if (alarmType == 17179869184L) {    // 省电
                showPowerSavingDialog(deviceId, alarmType, alarmTime, mainActivity)
            } else if (alarmType == 274877906944L) {    // 按子类型处理
                doSomethingWithSubPushType(deviceId, mainActivity, subPushType)
            } else {
                Logger2.info(TAG, "alarmType not show")
            }
        }
    }

    /**
     * 判断是否超过三天
     */
    private fun outThreeDay(): Boolean {
        var outThreeDay = true
        // Written by bindThirdPush just before it sends the token, so this measures the time since
        // the last bind attempt.
        val pushTime: String? = NoticeCache.obtain().getPushDataTime()
        if (!TextUtils.isEmpty(pushTime)) {
            try {
                outThreeDay =
                    if (System.currentTimeMillis() - pushTime.parseLong() > 0 &&
                        System.currentTimeMillis() - pushTime.parseLong() < 259200000L
                    ) false
                    else true
            } catch (e: Exception) {
                e.printStackTrace()
                outThreeDay = true
            }
        }
        Logger2.info(TAG, "是否超过三天：$outThreeDay")
        return outThreeDay
    }

    /**
     * Re-sends the push registration at most once per three days after a successful bind; if the
     * bound flag is false it tries every time. Production builds need the registration id from
     * IOfflinePushInitApi, and test builds need the Google token. Either one that is missing only
     * logs a warning.
     */
    private fun bindThirdPush() {
        val registrationID = ServiceLocator.getInstance()
            .getService(IOfflinePushInitApi::class.java)?.pushRegisterId
        val googleToken = PushSPUtilsImpl.getInstance().getGoogleToken()
        Logger2.info(
            TAG, "bindThirdPush JPush registrationId = " + registrationID +
                    ",googleToken:" + googleToken
        )
        if (PushSPUtilsImpl.getInstance().getIsPushBind()) {
            if (!this.outThreeDay()) {
                Logger2.info(TAG, "bindThirdPush already bound")
                return
            }
        }
        // && binds tighter than ||, so this reads (registration id present and not test env) or
        // (test env and Google token present). Example: a test build with a registration id but an
        // empty token does not bind.
        if (!TextUtils.isEmpty(registrationID) && !AppBuildInfo.isTestEnv ||
            AppBuildInfo.isTestEnv && !TextUtils.isEmpty(googleToken)
        ) {
            // The time is stored before PushBindKits is called, so outThreeDay measures from this
            // attempt whatever the result of the call.
            NoticeCache.obtain().setPushDataTime(System.currentTimeMillis().toString())
            Logger2.info(TAG, "bindThirdPush push token to server")
            PushBindKits.getInstance().bindThirdPush(AppBuildInfo.application, googleToken, registrationID)
            return
        }
        Logger2.warn(TAG, "bindThirdPush failure:")
    }

    override fun notifyMsg(jsonStr: String) {
    }

    /**
     * Building this API (init) already listens for the main activity; nothing more to set up.
     */
    override fun initModuleInApp() {
        Logger2.info(TAG, "initModuleInApp")
    }

    override fun isNotificationEnabled(): Boolean {
        // Builds a new PushNotifier on the application context for each call and holds no state of
        // its own.
        return PushNotifier(AppBuildInfo.application).areNotificationsEnabled()
    }

    override fun openNotification() {
        PushNotifier(AppBuildInfo.application).openNotificationSettings()
    }

    /**
     * parseStartIntentJPushMsg方法作用是： 对从 “JPush-离线推送-intent” 获取推送信息数据进行解析
     * 然后对推送数据-bundle进行处理
     * 1.uri 数据为空，从intent 获取数据进行解析
     * 2.uri 数据不为空，直接解析 uri
     *
     * @param intent intent
     */
    override fun parseStartIntentJPushMsg(intent: Intent): Boolean {
        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevListForJava()
        val data = intent.data
        val uriString = data?.toString()
        // Starts as an empty string, so any path that finds nothing reaches the emptiness check
        // below and returns false.
        var onlinePushMsgStr: String? = ""
        Logger2.info(TAG, "parseStartIntentPushMsg(..), data = $uriString")
        if (TextUtils.isEmpty(uriString)) {
            Logger2.info(TAG, "content = " + intent.extras)
            if (intent.extras != null) {
                val jMessageExtra = intent.getStringExtra("JMessageExtra")
                if (TextUtils.isEmpty(jMessageExtra)) {
                    onlinePushMsgStr = ServiceLocator.getInstance()
                        .getService(IOfflinePushInitApi::class.java)
                        ?.initPushData(intent)
                    Logger2.info(
                        TAG, "parseStartIntentJPushMsg: data in miPush = " +
                                onlinePushMsgStr
                    )
                    if (TextUtils.isEmpty(onlinePushMsgStr)) {
                        val bundle = intent.extras
                        Logger2.info(
                            TAG, "content = " +
                                    (bundle?.get("key_message"))
                        )
                        val jsonObject = JSONObject()
                        // Each bundle entry is copied into jsonObject. A String value starting
                        // with "{" is stored as a nested object; every other value goes through
                        // JSONObject.wrap. Example: a jpush_data extra holding "{...}" becomes a
                        // nested object, and getString below turns it back into text.
                        if (bundle != null && bundle.keySet().size > 0) {
                            for (key in bundle.keySet()) {
                                Logger2.info(
                                    TAG, "parseIntent: Key=" + key + ", content="
                                            + bundle[key]
                                )
                                if (bundle[key] is String) {
                                    val s = bundle[key] as String
                                    if (s.startsWith("{")) {
                                        jsonObject.putOpt(key, JSONObject(s))
                                        continue
                                    }
                                }
                                jsonObject.putOpt(
                                    key,
                                    JSONObject.wrap(bundle[key])
                                )
                            }
                            Logger2.info(
                                TAG, "parseStartIntentPushMsg(..), content = " +
                                        jsonObject
                            )
                            // When jpush_data is present, only its contents become the payload;
                            // otherwise the whole bundle object is used.
                            onlinePushMsgStr = if (jsonObject.has("jpush_data")) {
                                jsonObject.getString("jpush_data").toString()
                            } else {
                                jsonObject.toString()
                            }
                            Logger2.info(TAG, "json = $onlinePushMsgStr")
                        }
                    }
                } else {
                    try {
                        // optString returns "" when n_extras is missing, which leads to the false
                        // return below.
                        onlinePushMsgStr = JSONObject(jMessageExtra).optString("n_extras")
                        Logger2.info(
                            TAG,
                            "parseStartIntentPushMsg(..), data = $uriString, JMessageExtra = $jMessageExtra, n_extras = $onlinePushMsgStr"
                        )
                    } catch (e: Exception) {
                        Logger2.error(
                            TAG,
                            "parseStartIntentPushMsg(..), data = $uriString, JMessageExtra = $jMessageExtra, and then parsing n_extras error",
                            e
                        )
                        e.printStackTrace()
                    }
                }
            } else {
                Logger2.info(
                    TAG,
                    "parseStartIntentPushMsg(..), data = $uriString, intent.extras == null"
                )
            }
        } else {
            try {
                // The URI string itself is parsed as JSON. A URI that is not JSON text throws, is
                // logged, and leaves the payload empty, so the method returns false.
                onlinePushMsgStr = JSONObject(uriString).optString("n_extras")
                Logger2.info(
                    TAG,
                    "parseStartIntentPushMsg(..), data = " + uriString +
                            ", n_extras = " + onlinePushMsgStr
                )
            } catch (e: Exception) {
                Logger2.error(
                    TAG, "parseStartIntentPushMsg(..), data = " + uriString +
                            ", and then parsing n_extras error", e
                )
                e.printStackTrace()
            }
        }
        if (TextUtils.isEmpty(onlinePushMsgStr)) {
            Logger2.debug(TAG, "parseStartIntentPushMsg(..), extras is empty, return false")
            return false
        }
        Logger2.info(TAG, "parseStartIntentPushMsg(..), extras= $onlinePushMsgStr")
        // In test builds the payload is unwrapped first; the unwrapped text is kept only if it is
        // non-empty, otherwise the original stays.
        if (AppBuildInfo.isTestEnv) {
            val jsonFix1 = JsonUnwrapper.unwrap(onlinePushMsgStr ?: "")
            if (!jsonFix1.isNullOrEmpty()) {
                onlinePushMsgStr = jsonFix1
            }
            Logger2.info(
                TAG, "parseStartIntentPushMsg(..), JsonFix1 extras= " +
                        onlinePushMsgStr
            )
        }

        // Both tracking calls happen before the JSON is parsed, so a payload that later fails to
        // parse is still counted as received.
        val map = HashMap<String, String>()
        map["收到推送"] = "接收到极光推送通知"
        EventTracker.track("极光推送统计", map)

        EventTracker.trackEvent("promotional_push_show", "promotional_push_show")
        var pushTypeObject: JSONObject? = null
        // Two attempts: a direct parse, then a parse of the JsonUnwrapper output. If both fail,
        // pushTypeObject stays null and the method returns false.
        try {
            pushTypeObject = JSONObject(onlinePushMsgStr)
        } catch (e: Exception) {
            Logger2.error(TAG, "JSONObject(extras) = Exception =", e)
            try {
                val jsonFix2 = JsonUnwrapper.unwrap(onlinePushMsgStr ?: "")
                if (!jsonFix2.isNullOrEmpty()) {
                    onlinePushMsgStr = jsonFix2
                }
                Logger2.info(
                    TAG, "parseStartIntentPushMsg(..), JsonFix2 extras= " +
                            onlinePushMsgStr
                )
                pushTypeObject = JSONObject(onlinePushMsgStr)
            } catch (ignored: Exception) {
            }
        }
        // 解析失败直接 返回false
        if (pushTypeObject == null) {
            return false
        }
        Logger2.info(TAG, "pushTypeObject:$pushTypeObject")
        // Payloads can arrive with their fields nested under jpush_data, so the inner object
        // replaces the outer one before push_type is read.
        if (pushTypeObject.has("jpush_data")) {
            pushTypeObject = pushTypeObject.getJSONObject("jpush_data")
            Logger2.info(TAG, "jsonObject has jPushData:$pushTypeObject")
        }
        var pushType: String? = null
        try {
            // optString gives "" for a missing key. An empty push_type marks the g-device format,
            // which handleGPushMsg routes by pushInfoType instead.
            pushType = pushTypeObject.optString("push_type")
        } catch (e: Throwable) {
            Logger2.error(TAG, "parseStartIntentPushMsg(..), can not parse push_type", e)
        }
        Logger2.info(TAG, "push_type = $pushType")
        if (TextUtils.isEmpty(pushType)) {
            return handleGPushMsg(onlinePushMsgStr)
        }
        var pushDataObject: JSONObject?
        try {
            // optJSONObject yields null when push_data is missing or not an object. handleVPushMsg
            // then falls back to the content string for the types that allow it.
            pushDataObject = pushTypeObject.optJSONObject("push_data")
        } catch (e: Exception) {
            Logger2.error(TAG, "parseStartIntentPushMsg(..), can not parse push_data", e)
            pushDataObject = null
        }

        var contentObject: JSONObject?
        try {
            contentObject = pushTypeObject.optJSONObject("content")
        } catch (e: Exception) {
            Logger2.error(TAG, "parseStartIntentPushMsg(..), can not parse content", e)
            contentObject = null
        }
        return this.handleVPushMsg(pushType ?: "", pushDataObject?.toString(), contentObject?.toString())
    }

    /**
     * Reads the push fields from URI query parameters and handles only pushInfoType "12". Returns
     * true only when a main activity exists and dispatchAlarmEventMsg opens a screen. Otherwise
     * the alarm stays in mSysOfflineAlarmPush for showPushMsg.
     */
    override fun parseSysOfflinePushMsg(intent: Intent): Boolean {
        val uri = intent.data
        Logger2.info(TAG, "parseSysOfflinePushMsg: uri = $uri")
        if (uri == null) {
            return false
        }
        val uriString = uri.toString()
        if (TextUtils.isEmpty(uriString)) {
            return false
        }
        try {
            val sanitizer = UrlQuerySanitizer()
            // Parameters with any name are accepted, and their values keep every character except
            // NUL, so the gw* values below reach PushUtils without being filtered.
            sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal())
            sanitizer.setAllowUnregisteredParamaters(true)
            sanitizer.parseUrl(uriString)
            val gPushType = sanitizer.getValue("pushInfoType")

            val map = HashMap<String, String>()
            map["收到推送"] = "接收到信鸽推送通知"
            EventTracker.track("信鸽推送统计", map)

            if ("12" == gPushType) {
                //信鸽推送的报警
                val gwItem = sanitizer.getValue("gwItem")
                val gwOpt = sanitizer.getValue("gwOpt")
                val gwType = sanitizer.getValue("gwType")
                val gwDevType = sanitizer.getValue("gwDevType")
                val gwId = sanitizer.getValue("gwId")
                val gwGroup = sanitizer.getValue("gwGroup")
                val gwAlarmTime = sanitizer.getValue("gwAlarmTime")
                val gwCapNum = sanitizer.getValue("gwCapNum")
                val gwCapDir = sanitizer.getValue("gwCapDir")
                val gwSensorName =
                    sanitizer.getValue("gwSensorName")

                // 生成 mSysOfflineAlarmPush
                mSysOfflineAlarmPush = PushUtils.getInstance().alarm(
                    gwId,
                    gwType,
                    gwOpt,
                    gwGroup,
                    gwItem,
                    gwAlarmTime,
                    gwCapNum,
                    gwCapDir,
                    gwSensorName,
                    gwDevType
                )
                Logger2.info(
                    TAG,
                    "parseSysOfflinePushMsg mSysOfflineAlarmPush:$mSysOfflineAlarmPush"
                )

                // 如果存在主界面，直接处理离线消息
                if (ActivityTracker.getMainActivity() != null) {
                    val deal = dispatchAlarmEventMsg()
                    if (deal) {
                        Logger2.info(TAG, "parseSysOfflinePushMsg startDeviceQuateMex")
                        // 已经处理
                        mSysOfflineAlarmPush = null
                        return true
                    }
                }
                // false is returned even though the alarm has been stored; the caller learns only
                // that nothing was opened yet.
                return false
            }
        } catch (e: Exception) {
            // A parsing or dispatch exception is logged and the method returns false; any
            // mSysOfflineAlarmPush already assigned stays pending.
            Logger2.warn(TAG, "parseSysOfflinePushMsg exception:" + e.message)
        }
        return false
    }

    override fun getSaasMsgPush(): SaasMsgPushEntity? {
        return saasMsgPush
    }

    /**
     * Branches on push_type. saas-msg-push uses content; DevAlmTrg, SimplePush and MsgCenter use
     * pushData. When pushData is null, only MsgCenter and saas-msg-push are tried again from
     * content. Each branch stores its entity so the lifecycle callbacks can finish the work when
     * there is no main activity.
     */
    override fun handleVPushMsg(pushType: String, pushData: String?, content: String?): Boolean {
        Logger2.info(TAG, "handleVPushMsg, push_type = $pushType, it is t device msg")
        if (pushData != null) {
            if (PUSH_TYPE_SAAS_MSG_PUSH == pushType) {
                // The saas entity comes from content, not pushData, even in this branch where
                // pushData is present.
                saasMsgPush = GsonKit.fromJson(content ?: "", SaasMsgPushEntity::class.java)
                if (saasMsgPush != null) {
                    // 获取当前存在的Activity列表
                    val activities: List<Activity> = ActivityTracker.getActivityList()
                    // 获取主Activity
                    val mainActivity = ActivityTracker.getMainActivity()
                    // 关闭除主Activity以外的其他Activity
                    for (activity in activities) {
                        // Finishes every tracked activity except the main one so the pushed page
                        // opens over the home screen. With no main activity nothing is finished
                        // and the push waits for onMainActivityResumed.
                        if (mainActivity != null && activity != mainActivity) {
                            activity.finish()
                        }
                    }
                    if (mainActivity != null) {
                        dispatchMultiMsg(mainActivity)
                    }
                    Logger2.info(TAG, "saasMsgPush = $saasMsgPush")
                }
                return true
            } else if (PUSH_TYPE_ALARM == pushType) {
                val pushDataBean = GsonKit
                    .fromJson(pushData, DevAlmPushDataBean::class.java)
                if (pushDataBean != null) {
                    // Duplicate guard. Example: a previous push with evtId "e1" and trgType 5
                    // followed by another "e1" with trgType 5 returns false; "e1" with trgType 6
                    // goes through.
                    if (lastEventID != null && lastEventID!!.isNotEmpty() && lastEventID!!.equals(
                            pushDataBean.evtId
                        ) && lastEvent != null && lastEvent!!.trgType == pushDataBean.trgType
                    ) {
                        Logger2.warn(TAG, "handleVPushMsg, alarmEventID == evtId")
                        return false
                    }
                    // Recorded before the deviceId check, so a push with deviceId 0 still becomes
                    // the reference for later duplicate checks.
                    lastEventID = pushDataBean.evtId
                    lastEvent = pushDataBean
                    if (pushDataBean.deviceId == 0L) {
                        Logger2.warn(TAG, "handleVPushMsg, pushDataBean.deviceId == 0L")
                        return false
                    }
                    // With neither summary nor tags, the alarm type is derived from trgType.
                    // Otherwise summary and tags are stored and dispatchAlarmEventMsg derives the
                    // type from tags.
                    if (pushDataBean.summary == null && pushDataBean.tags == null) {
                        var iotType = pushDataBean.trgType.toInt()
                        // Bit test: any trgType with this bit set maps to 109, whatever its other
                        // bits are. All other values are cut to Int, keeping only the low 32 bits,
                        // and mapped through IotAlarmUtils.getAlarmType.
                        if ((pushDataBean.trgType and 8589934592L) == 8589934592L) {
                            iotType = 109
                        } else {
                            iotType = IotAlarmUtils.getInstance().getAlarmType(iotType)
                        }
                        mTOfflinePush = OfflinePushData(
                            pushDataBean.deviceId, iotType, pushDataBean.evtId,
                            pushDataBean.devCfg, pushDataBean.trgTime
                        )
                    } else {
                        mTOfflinePush = OfflinePushData(
                            pushDataBean.deviceId, pushDataBean.evtId, pushDataBean.devCfg,
                            pushDataBean.summary, pushDataBean.tags, pushDataBean.trgTime
                        )
                    }
                    Logger2.info(TAG, "handleVPushMsg, mTOfflinePush = $mTOfflinePush")
                    // 获取主界面
                    val mainActivity = ActivityTracker.getMainActivity()
                    // 主界面存在，直接处理离线消息
                    if (mainActivity != null) {
                        val offlinePush = mTOfflinePush
                        if (offlinePush != null) {
                            // Type 61 goes to IotAlarmUtilsApi.getAlarmInfo instead of the usual
                            // alarm navigation; the same split appears in showPushMsg.
                            if (61 == offlinePush.alarmType) {
                                ServiceLocator.getInstance().getService(IotAlarmUtilsApi::class.java)?.getAlarmInfo(
                                    offlinePush.deviceId.toString(),
                                    offlinePush.evtId,
                                    64,
                                    offlinePush.devCfg
                                )
                            } else {
                                this.dispatchAlarmEventMsg()
                            }
                            // Cleared whatever the dispatch result, unlike the "12" paths, which
                            // keep the alarm when dispatch returns false.
                            mTOfflinePush = null
                        }
                    }
                    // true means the push was accepted, not that a screen opened. Without a main
                    // activity, mTOfflinePush stays set and showPushMsg handles it later.
                    return true
                }
                Logger2.warn(TAG, "handleVPushMsg, pushDataBean is null")
                return false
            } else if (PUSH_SIMPLE == pushType) {
                mSimplePushDataBean = GsonKit.fromJson(pushData, SimplePushDataBean::class.java)
                if (mSimplePushDataBean != null) {
                    // An empty deviceId rejects the push, but the bean stays in
                    // mSimplePushDataBean.
                    if (TextUtils.isEmpty(mSimplePushDataBean!!.deviceId)) {
                        Logger2.warn(TAG, "handleVPushMsg, pushDataBean.deviceId == 0L")
                        return false
                    }
                    Logger2.info(TAG, "handleVPushMsg, mSimplePushDataBean = $mSimplePushDataBean")
                    // 获取主界面
                    val mainActivity = ActivityTracker.getMainActivity()
                    if (mainActivity != null) {
                        showPushMsg(mainActivity)
                    }
                    return true
                }
                Logger2.warn(TAG, "handleVPushMsg, mSimplePushDataBean is null")
                return false
            } else if (PUSH_TYPE_MSG_CENTER == pushType) {
                // If this parse yields null, control leaves the if block and reaches the MsgCenter
                // fallback below, which parses content instead.
                msgCenterPush = GsonKit.fromJson(pushData, MsgCenterPushEntity::class.java)
                if (msgCenterPush != null) {
                    val mainActivity = ActivityTracker.getMainActivity()
                    if (mainActivity != null) {
                        dispatchMultiMsg(mainActivity)
                    }
                    Logger2.info(TAG, "handleVPushMsg,_pushData msgCenterPush = $msgCenterPush")
                    return true
                }
            } else {
                Logger2.warn(TAG, "pushType = $pushType, it is out our control, sorry")
                return false
            }
        }
        // Reached when push_data was absent, or when a MsgCenter pushData failed to parse into an
        // entity.
        Logger2.warn(TAG, "handleVPushMsg, pushDataObject is null")
        if (PUSH_TYPE_MSG_CENTER == pushType) {
            msgCenterPush = GsonKit.fromJson(content ?: "", MsgCenterPushEntity::class.java)
            if (msgCenterPush != null) {
                val mainActivity = ActivityTracker.getMainActivity()
                if (mainActivity != null) {
                    dispatchMultiMsg(mainActivity)
                }
                Logger2.info(TAG, "handleVPushMsg, content msgCenterPush = $msgCenterPush")
                return true
            }
            return false
        } else if (PUSH_TYPE_SAAS_MSG_PUSH == pushType) {
            // Same handling as the saas branch above, except that the entity is logged before
            // activities are finished.
            val mSaasMsgPush: SaasMsgPushEntity? = GsonKit.fromJson(
                content ?: "", SaasMsgPushEntity::class.java
            )
            this.saasMsgPush = mSaasMsgPush
            if (mSaasMsgPush != null) {
                Logger2.info(TAG, "saasMsgPush = $mSaasMsgPush")
                // 获取当前存在的Activity列表
                val activities: List<Activity> = ActivityTracker.getActivityList()
                // 获取主Activity
                val mainActivity = ActivityTracker.getMainActivity()
                // 关闭除主Activity以外的其他Activity
                for (activity in activities) {
                    if (mainActivity != null) {
                        if (activity != mainActivity) {
                            activity.finish()
                        }
                    }
                }
                if (mainActivity != null) {
                    dispatchMultiMsg(mainActivity)
                }
                return true
            }
        }
        return false
    }

    /**
     * Reads only the first non-null source in this order: mTOfflinePush, mSysOfflineAlarmPush,
     * then mGPushEntity's alarm record. With none of them, all values are null and
     * goToDifferentActivityByPush returns false. It does not clear any field; callers do that.
     */
    private fun dispatchAlarmEventMsg(): Boolean {
        val deviceId: String?
        val alarmType: Int?
        val alarmTime: Long?
        val evtId: String?
        if (mTOfflinePush != null) {
            deviceId = mTOfflinePush?.deviceId.toString()
            // Non-empty tags take precedence over the stored alarmType for this source.
            alarmType = if (!mTOfflinePush?.tags.isNullOrEmpty()) {
                IotAlarmUtils.getInstance().getAlarmType(mTOfflinePush?.tags)
            } else {
                mTOfflinePush?.alarmType
            }
            alarmTime = mTOfflinePush?.alarmTime
            evtId = mTOfflinePush?.evtId
        } else if (mSysOfflineAlarmPush != null) {
            deviceId = mSysOfflineAlarmPush?.deviceId.toString()
            alarmType = mSysOfflineAlarmPush?.alarmType
            alarmTime = mSysOfflineAlarmPush?.startTime
            evtId = mSysOfflineAlarmPush?.alarmId
        } else if (mGPushEntity?.offlineAlarmRecord != null) {
            deviceId = mGPushEntity?.offlineAlarmRecord?.deviceId.toString()
            alarmType = mGPushEntity?.offlineAlarmRecord?.alarmType
            // The record keeps its time as a string, which parseLong converts before it is
            // compared with the current time in seconds.
            alarmTime = mGPushEntity?.offlineAlarmRecord?.alarmTime?.parseLong()
            evtId = mGPushEntity?.offlineAlarmRecord?.alarmId
        } else {
            deviceId = null
            alarmType = null
            alarmTime = null
            evtId = null
        }
        return goToDifferentActivityByPush(deviceId, alarmType, alarmTime, evtId)
    }

    /**
     * Returns true only when a screen was opened. Alarms older than the interval open the
     * IQuateMexApi screen; newer ones open the live monitor. Example: an interval of 30, alarmTime
     * 1000 and a current time of 1040 seconds gives 40 > 30, so the IQuateMexApi screen opens.
     */
    fun goToDifferentActivityByPush(
        deviceId: String?, alarmType: Int?,
        alarmTime: Long?, evtId: String?,
    ): Boolean {
        var goMonitorInterval = 30
        // Only when isPrinodexApp is true is the interval taken from the account setting, and 0 is
        // used if that service is missing. With 0, any alarm older than one second counts as over
        // the interval.
        if (ServiceLocator.getInstance().getService(IPluginApi::class.java)?.isPrinodexApp() == true) {
            goMonitorInterval = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                ?.alarmEventMonitorDuration ?: 0
        }
        Logger2.info(
            TAG, "goToDifferentActivityByPush " +
                    "deviceId: " + deviceId +
                    ", alarmType: " + alarmType +
                    ", alarmTime: " + alarmTime +
                    ", goMonitorInterval: " + goMonitorInterval
        )
        // Each check returns false, so the caller leaves the pending field set and the push can be
        // tried again later.
        if (alarmTime == null || alarmTime <= 0) {
            Logger2.warn(
                TAG,
                "alarmTime is null or <= 0, alarmTime: $alarmTime"
            )
            return false
        }
        if (alarmType == null || alarmType <= 0) {
            Logger2.warn(TAG, "alarmType is null or <= 0, alarmType: $alarmType")
            return false
        }
        if (deviceId.isNullOrEmpty()) {
            Logger2.warn(TAG, "deviceId is empty, deviceId: $deviceId")
            return false
        }
        // alarmTime is compared with Date().time / 1000, so it is treated as seconds. Type 109
        // never counts as over the interval and always takes the live-monitor branch.
        val overMonitorInterval = Date()
            .time / 1000 - alarmTime > goMonitorInterval &&
                109 != alarmType
        if (overMonitorInterval) {
            // 超过监控间隔的报警跳到智能看护界面
            if (!evtId.isNullOrEmpty()) {
                val api = ServiceLocator.getInstance().getService(IQuateMexApi::class.java)
                api?.openQuateMexActivityByEvtId(AppBuildInfo.application, deviceId, evtId)
            } else {
                val api = ServiceLocator.getInstance().getService(IQuateMexApi::class.java)
                api?.startQuateMexActivity(AppBuildInfo.application, deviceId)
            }
            return true
        } else {
            // The live monitor needs both a main activity and IMonitorCompoApi; if either is
            // missing, nothing opens and false is returned.
            val mainActivity = ActivityTracker.getMainActivity()
            if (mainActivity != null) {
                val monitorCompoApi = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                if (monitorCompoApi != null) {
                    val config = MonitorLaunchConfig.Builder()
                        .setDeviceId(deviceId)
                        .setRequestRecord(true)
                        .build()
                    monitorCompoApi.startMonitorActivity(mainActivity, config)
                    return true
                }
            }
            return false
        }
    }

    /**
     * 对 g 设备推送的 extras string 按 pushInfoType 进行分类处理
     */
    override fun handleGPushMsg(onlinePushMsgStr: String?): Boolean {
        val onlinePushJson: JSONObject
        try {
            onlinePushJson = JSONObject(onlinePushMsgStr ?: "")
            val hasContent = onlinePushJson.has("content")
            val onlinePushContent =
                if (hasContent) onlinePushJson.getJSONObject("content") else null
            val pushInfoType = onlinePushJson.optString("pushInfoType")
            Logger2.info(
                TAG, "parseStartIntentPushMsg(..), " +
                        "push_type is empty, it is g device msg, pushInfoType = " +
                        pushInfoType
            )

            when (pushInfoType) {
                "12" -> {
                    val gwItem = onlinePushJson.optString("gwItem")
                    val gwOpt = onlinePushJson.optString("gwOpt")
                    val gwType = onlinePushJson.optString("gwType")
                    val gwDevType = onlinePushJson.optString("gwDevType")
                    val gwId = onlinePushJson.optString("gwId")
                    val gwGroup = onlinePushJson.optString("gwGroup")
                    val gwAlarmTime = onlinePushJson.optString("gwAlarmTime")
                    val gwCapNum = onlinePushJson.optString("gwCapNum")
                    val gwCapDir = onlinePushJson.optString("gwCapDir")
                    val gwSensorName =
                        onlinePushJson.optString("gwSensorName")

                    // 生成 mSysOfflineAlarmPush
                    mSysOfflineAlarmPush = PushUtils.getInstance().alarm(
                        gwId, gwType, gwOpt, gwGroup, gwItem, gwAlarmTime, gwCapNum,
                        gwCapDir, gwSensorName, gwDevType
                    )
                    Logger2.info(
                        TAG,
                        "parseStartIntentJPushMsg mSysOfflineAlarmPush:$mSysOfflineAlarmPush"
                    )

                    // 如果存在主界面，直接处理离线消息
                    if (ActivityTracker.getMainActivity() != null) {
                        val deal = dispatchAlarmEventMsg()
                        if (deal) {
                            // 已经处理
                            mSysOfflineAlarmPush = null
                            return true
                        }
                    }
                    return false
                }

                "21" -> {
                    val deviceId = onlinePushContent?.optString("deviceId") ?: ""
                    val type = onlinePushContent?.optString("type") ?: ""
                    val url = onlinePushContent?.optString("url") ?: ""
                    val showOption = onlinePushContent?.optString("showOption")
                    val gPushEntity = GPushEntity(deviceId, pushInfoType, showOption, url, type)
                    mGPushEntity = gPushEntity
                    // Nothing is dispatched here; true only reports that both deviceId and url are
                    // present, and showPushMsg acts on the stored entity later.
                    return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(url)
                }

                "20" -> {
                    val alarmId = onlinePushContent?.optString("alarmId")
                    val alarmTime1 = onlinePushContent?.optString("alarmTime")
                    val imgUrl = onlinePushContent?.optString("imgurl") ?: ""
                    val iotDeviceId = onlinePushContent?.optString("deviceId") ?: ""
                    val iotPushType = onlinePushContent?.optString("type") ?: ""
                    if ("0" == iotPushType) {
                        // Only the device id, alarm time and image URL come from the push; the
                        // other arguments passed to PushUtils.alarm are fixed literals.
                        val pushDataBean = PushUtils.getInstance().alarm(
                            iotDeviceId, "99", "0", "0",
                            "0", alarmTime1, "0", imgUrl, "", ""
                        )
                        val gPushEntity = GPushEntity(
                            iotDeviceId, pushInfoType,
                            contentUrl = imgUrl, jPushType = iotPushType,
                            offlineAlarmRecord = pushDataBean
                        )
                        mGPushEntity = gPushEntity
                        // dispatchAlarmEventMsg reaches this record only when mTOfflinePush and
                        // mSysOfflineAlarmPush are both null. Otherwise it dispatches one of
                        // those, and mGPushEntity is cleared if that dispatch succeeds.
                        if (ActivityTracker.getMainActivity() != null) {
                            val deal = dispatchAlarmEventMsg()
                            if (deal) {
                                // 已经处理
                                mGPushEntity = null
                                return true
                            }
                        }
                    }
                    return false
                }
            }
            Logger2.info(TAG, "current pushType not support")
            return false
        } catch (e: JSONException) {
            Logger2.warn(TAG, "json error:" + e.message)
            return false
        }
    }

    /**
     * 存在 saasMsgPush 时优先分发 saasMsgPush，否则处理 msgCenterPush
     *
     * @param activity activity
     */
    private fun dispatchMultiMsg(activity: Activity) {
        Logger2.info(TAG, "dispatchMultiMsg")
        if (saasMsgPush != null) {
            msgCenterPush = null
            dispatchSaasMsgPushEntity(activity)
        } else {
            differentMsgCenterPush()
        }
    }

    /**
     * Reports the click through IOperationSaMgrApi before navigating. Clearing rules differ by
     * tag: h5Page clears only with a URL; homePage clears when the dialog closes, or at once if no
     * dialog is shown; cloudService always clears; mall clears inside its callback. Any other tag
     * leaves the value set, so it is handled again on every resume.
     */
    private fun dispatchSaasMsgPushEntity(activity: Activity) {
        val saasMsgPush = this.saasMsgPush
        Logger2.info(TAG, "dispatchSaasMsgPushEntity,msg=$saasMsgPush")
        Logger2.info(TAG, "dispatchSaasMsgPushEntity,activity=$activity")
        if (saasMsgPush == null) {
            return
        }
        val event = PushMsgClickEvent(
            tag = saasMsgPush.tag,
            url = saasMsgPush.url,
            planId = saasMsgPush.planId
        )
        ServiceLocator.getInstance().getService(IOperationSaMgrApi::class.java)?.pushMsgClick(event)
        when (saasMsgPush.tag) {
            "h5Page" -> {
                val url = saasMsgPush.url
                if (!url.isNullOrEmpty()) {
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                        ?.startWebActivity(activity, url)
                    this.saasMsgPush = null
                }
            }

            "homePage" -> {
                ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                    ?.switchFragment(AppShellConstant.MainFgTag.MAIN_FG_TAG_DEV_LIST)
                val url = saasMsgPush.url
                // The web dialog needs a FragmentActivity. Without a URL or such an activity, only
                // the tab switch happens.
                if (!url.isNullOrEmpty() && activity is FragmentActivity) {
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.showWebViewDialog(
                        activity,
                        DensityUtils.getScreenWidth(AppBuildInfo.application),
                        DensityUtils.getScreenHeight(AppBuildInfo.application),
                        url,
                        null,
                        null,
                        object : WebViewJSCallbackImpl() {
                            // Clearing happens on close rather than when the dialog is shown, so a
                            // resume while the dialog is open dispatches the same push again.
                            override fun close() {
                                this@PushApiImpl.saasMsgPush = null
                                Logger2.info(TAG, "dispatchSaasMsgPushEntity.close saasMsgPush = null")
                            }
                        }
                    )
                } else {
                    this.saasMsgPush = null
                }
            }

            "cloudService" -> {
                val url = saasMsgPush.url
                if (!url.isNullOrEmpty()) {
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                        ?.startWebActivity(activity, url)
                } else {
                    // With no URL, the pay URL from IDebugApi's web server settings is used; if
                    // that is also empty, nothing opens but the push is still cleared.
                    val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                    val vasUrl = ServiceLocator.getInstance().getService(IDebugApi::class.java)
                        ?.getWebServerUrl()?.getPayUrl()
                    Logger2.info(TAG, "dispatchSaasMsgPushEntity.vasUrl=$vasUrl")
                    if (!vasUrl.isNullOrEmpty()) {
                        webViewApi?.startWebActivity(activity, vasUrl)
                    }
                }
                this.saasMsgPush = null
            }

            "mall" -> {
                val appShellApi = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                // Everything in this branch waits until mall info has been queried. The push stays
                // pending until the callback runs, and the callback clears it whether or not the
                // mall is supported.
                appShellApi?.onMallInfoQueryFinish {
                    val mallApi = ServiceLocator.getInstance().getService(IShoppingMallApi::class.java)
                    if (mallApi != null && mallApi.isSupportShoppingMall()) {
                        val activities: List<Activity> = ActivityTracker.getActivityList()
                        val mainActivity = ActivityTracker.getMainActivity()
                        // 关闭除主Activity以外的其他Activity
                        for (item in activities) {
                            if (mainActivity != null && item != mainActivity) {
                                item.finish()
                            }
                        }
                        appShellApi.switchFragment(AppShellConstant.MainFgTag.MAIN_FG_TAG_MALL)
                    } else {
                        Logger2.warn(TAG, "dispatchSaasMsgPushEntity mall not support, skip switch")
                    }
                    this.saasMsgPush = null
                }
            }
        }
    }

    /**
     * Drains the four pending sources in a fixed order, clearing each one after handling it. It
     * runs from onMainActivityCreated and for simple pushes that arrive while the main activity
     * exists.
     */
    private fun showPushMsg(activity: Activity) {
        val offlinePush = mTOfflinePush
        if (offlinePush != null) {
            Logger2.info(TAG, "showPushMsg(..), mTOfflinePush = $offlinePush")
            // Device info is read with a null listener before the alarm is dispatched; this call's
            // result is not used here.
            ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
                ?.readDeviceInfo(offlinePush.deviceId.toString(), null)
            if (61 == offlinePush.alarmType) {
                ServiceLocator.getInstance().getService(IotAlarmUtilsApi::class.java)?.getAlarmInfo(
                    offlinePush.deviceId.toString(),
                    offlinePush.evtId,
                    64,
                    offlinePush.devCfg
                )
            } else {
                dispatchAlarmEventMsg()
            }
            mTOfflinePush = null
        }
        val simplePushDataBean = mSimplePushDataBean
        if (simplePushDataBean != null) {
            Logger2.info(TAG, "showPushMsg(..), mSimplePushDataBean = $simplePushDataBean")
            val deviceId = simplePushDataBean.deviceId
            // A null deviceId skips the dialog, but the bean is cleared below anyway.
            if (deviceId != null) {
                // openMonitorPage is true, so low-battery and the second listed alarm type open
                // the monitor page here rather than a dialog.
                showPushMsgDialog(
                    true,
                    deviceId,
                    simplePushDataBean.pushType,
                    simplePushDataBean.pushTime,
                    simplePushDataBean.pushContent?.subPushType ?: ""
                )
            }
            mSimplePushDataBean = null
        }
        val gPushEntity = mGPushEntity
        if (gPushEntity != null) {
            Logger2.info(TAG, "showPushMsg(..), mGPushEntity = $gPushEntity")
            // The nested dispatch runs only when the device resolves. mGPushEntity is cleared
            // below in every case, so a push for an unknown device is dropped.
            if ("20" == gPushEntity.pushInfoType && gPushEntity.offlineAlarmRecord != null) {
                val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                    ?.obtainDevInfoWithDevId(gPushEntity.offlineAlarmRecord.deviceId)
                gPushEntity.offlineAlarmRecord
                if (contact != null) {
                    dispatchAlarmEventMsg()
                    mGPushEntity = null
                }
            } else if ("21" == gPushEntity.pushInfoType && "0" == gPushEntity.jPushType) {
                val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                if (devListApi != null) {
                    val contact = devListApi.obtainDevInfoWithDevId(gPushEntity.devId)
                    if (contact != null) {
                        // "离线推送" is passed as the source label, the same label the H5 paths below
                        // use.
                        devListApi.intoCloudStorage("离线推送", contact, null)
                    }
                }
            } else {
                val contentUrl = gPushEntity.contentUrl
                if (contentUrl != null) {
                    val showOption = gPushEntity.showOption
                    // showOption "1" opens a web dialog over the activity, "2" opens a full web
                    // page and records a promotion click; any other value does nothing.
                    if (showOption == "1") {
                        val map = HashMap<String, String>()
                        map["进入H5页面"] = "后台 H5弹窗$contentUrl"
                        EventTracker.track("极光推送统计", map)
                        showActivityDialog(activity, contentUrl, "离线推送")
                    } else if (showOption == "2") {
                        val map = HashMap<String, String>()
                        map["进入H5页面"] = "后台 WEB页面$contentUrl"
                        EventTracker.track("极光推送统计", map)
                        WebViewUtil.toWebView(AppBuildInfo.application, contentUrl, "离线推送", "", "")
                        ServiceLocator.getInstance().getService(IOperationSaMgrApi::class.java)
                            ?.cloudEventPromotion("Promotion_PositionClick", "", "", "离线推送")
                    }
                }
            }
            mGPushEntity = null
        }
        val sysOfflineAlarmPush = mSysOfflineAlarmPush
        if (sysOfflineAlarmPush != null) {
            Logger2.info(TAG, "showPushMsg(..), mSysOfflineAlarmPush = $sysOfflineAlarmPush")
            dispatchAlarmEventMsg()
            mSysOfflineAlarmPush = null
        }
    }

    /**
     * The show event is tracked before any check, so it is counted even when activity is null or
     * not a FragmentActivity and no dialog appears. Exceptions from opening the dialog are caught
     * and logged.
     */
    private fun showActivityDialog(activity: Activity?, url: String, source: String) {
        val map = HashMap<String, Any>()
        map["promotion_source"] = "OfflinePush"
        SA.trackWithProperties("Promotion_PositionShow", map)
        if (activity != null) {
            try {
                if (activity is FragmentActivity) {
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.showWebViewDialog(
                        activity,
                        DensityUtils.getScreenWidth(AppBuildInfo.application),
                        DensityUtils.getScreenHeight(AppBuildInfo.application),
                        url,
                        null,
                        null,
                        null
                    )
                }
            } catch (e: Exception) {
                Logger2.warn(TAG, "showActivityDialog e：" + e.message)
            }
        }
    }

    /**
     * Sub types not listed here are ignored.
     */
    private fun doSomethingWithSubPushType(deviceId: String, activity: FragmentActivity, subType: String) {
        when (subType) {
            "sensitivityNotify" -> {
                showChangePirDialog(deviceId, activity)
            }

            "workModeChangeNotify" -> {
                // With IDevIotReadApi the device model is re-read and the listeners are notified;
                // without it the whole device list is synced. The dialog below is shown in both
                // cases.
                val devIotReadApi = ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
                if (devIotReadApi != null) {
                    Logger2.info(TAG, "refresh device model Info")
                    workModeChangeUpdate(deviceId)
                } else {
                    Logger2.info(TAG, "refresh deviceList")
                    // 调用设备列表刷新接口
                    val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                    devListApi?.syncDevFromServer()
                }
                showAutoWorkModeChangeDialog(deviceId, activity)
            }

            "workModeUpChangeNotify" -> {
                // This sub type only refreshes and notifies; it shows no dialog.
                workModeChangeUpdate(deviceId)
            }
        }
    }

    /**
     * Does nothing when IMonitorCompoApi is not available.
     */
    private fun goToMonitorActivity(deviceId: String, activity: FragmentActivity) {
        val monitorCompoApi = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
        val config = MonitorLaunchConfig.Builder()
            .setDeviceId(deviceId)
            .setRequestRecord(true)
            .build()
        monitorCompoApi?.startMonitorActivity(activity, config)
    }

    /**
     * Called from NotSleepDialogListener's left button. The write result is only logged by
     * WorkModeCallback.
     */
    internal fun changeToNotSleepMode(deviceId: String) {
        // 调用写属性api，切换为不休眠模式
        IotDeviceWriteUtils.getInstance().setWorkMode(
            deviceId, WorkMode.MODE_NOT_DORMANT.mode.toString(),
            WorkModeCallback(deviceId)
        )
    }

    /**
     * A non-empty URL opens in a web activity on the application context; the tag is matched, but
     * both branches start the same URL. Without a URL, the message center opens. The push is
     * cleared in every case after a non-null value.
     */
    private fun differentMsgCenterPush() {
        val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)

        Logger2.info(TAG, "msgCenterPush info:$msgCenterPush")
        if (msgCenterPush == null) {
            return
        }
        if (!TextUtils.isEmpty(msgCenterPush!!.url)) {
            when (msgCenterPush!!.tag) {
                "MsgCenter_CustomerSrv" -> {
                    webViewApi?.startWebActivity(
                        AppBuildInfo.application,
                        msgCenterPush!!.url!!
                    )
                }

                else -> {
                    webViewApi?.startWebActivity(
                        AppBuildInfo.application,
                        msgCenterPush!!.url!!
                    )
                }
            }
        } else {
            Logger2.warn(TAG, "url is null, open msg center")
            ServiceLocator.getInstance()
                .getService(IMsgCenterApi::class.java)?.startMsgCenterActivity(AppBuildInfo.application)
        }

        // 处理完事件，初始化 msgCenterPush = null
        msgCenterPush = null
    }

    /**
     * Shown at most once at a time, guarded by the field. It requires the device to resolve,
     * because the message is formatted with the contact's name.
     */
    private fun showAutoWorkModeChangeDialog(deviceId: String, activity: FragmentActivity) {
        if (autoWorkModeChangeDialog != null && autoWorkModeChangeDialog!!.isShowing) {
            Logger2.warn(TAG, "autoWorkModeChangeDialog is showing")
            return
        }
        val contact = ServiceLocator.getInstance()
            .getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        contact?.let {
            val message = StringFormatter.format(
                AppBuildInfo.application.getString(R.string.cf),
                it.contactName
            )
            val commDialog = CommonDialog.Builder(activity)
                .setCompactTitle(true)
                .setMessage(message)
                .setLeftButtonText(AppBuildInfo.application.getString(R.string.Cn))
                .setRightButtonText(AppBuildInfo.application.getString(R.string.I0))
                .create()
            commDialog.messageView.gravity = Gravity.CENTER
            commDialog.setOnDialogClickListener(DialogStartSettingListener(commDialog, it))
            // The observer stays on the activity's lifecycle and dismisses the dialog when the
            // activity is destroyed.
            activity.lifecycle.addObserver(AutoWorkModeLifecycleObserver(commDialog))
            commDialog.setOnDismissListener {
                autoWorkModeChangeDialog = null
            }
            commDialog.show()
            // Stored after show; the dismiss listener set above clears it again.
            autoWorkModeChangeDialog = commDialog
        }
    }

    /**
     * The dialog and its lifecycle observer are created before the per-device flag is checked, so
     * a call made while a dialog is already showing still builds one that is never shown.
     */
    private fun showChangePirDialog(deviceId: String, activity: FragmentActivity) {
        val contact = ServiceLocator.getInstance()
            .getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        contact?.let { device ->
            val builder = CommonDialog.Builder(activity)
            val dialog = builder.setCompactTitle(true)
                .setMessage(AppBuildInfo.application.getString(R.string.nd))
                .setLeftButtonText(AppBuildInfo.application.getString(R.string.Kp))
                .setRightButtonText(AppBuildInfo.application.getString(R.string.f))
                .create()
            dialog.setOnDialogClickListener(ChangePirDialogListener(dialog, device))
            activity.lifecycle.addObserver(ChangePirLifecycleObserver(dialog))
            dialog.setOnDismissListener {
                pirDialogMap[deviceId] = false
            }
            val isShow = pirDialogMap[deviceId] ?: false
            // Shown only if the activity is still valid and no PIR dialog is already up for this
            // device.
            if (ActivityUtils.isActivityValid(activity) && !isShow) {
                dialog.show()
                pirDialogMap[deviceId] = true
            }
        }
    }

    /**
     * Per-device guard using lowPowerMap. The flag is set right after show and reset on dismiss,
     * and the confirm button only dismisses.
     */
    private fun showLowBatteryDialog(deviceId: String, activity: FragmentActivity) {
        val contact = ServiceLocator.getInstance()
            .getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        val isShowPowerDialog = lowPowerMap[deviceId] ?: false
        if (contact != null && ActivityUtils.isActivityValid(activity) && !isShowPowerDialog) {
            val builder = ConfirmDialog.Builder(activity).setHideTitle(true)
            val message = StringFormatter.format(activity.getString(R.string.V8), contact.contactName)
            val lowPowerDialog = builder
                .setMessage(message)
                .build()
            lowPowerDialog.show()
            activity.lifecycle.addObserver(LowBatteryLifecycleObserver(lowPowerDialog))
            lowPowerMap[deviceId] = true
            lowPowerDialog.setOnConfirmListener(ConfirmDismissListener(lowPowerDialog))
            lowPowerDialog.setOnDismissListener {
                lowPowerMap[deviceId] = false
            }
        }
    }

    /**
     * The device lookup runs on GlobalScope away from the main thread. The flag check, dialog
     * building and map updates all run on Dispatchers.Main, so notSleepMap is only touched on the
     * main thread.
     */
    private fun showNotSleepDialog(deviceId: String, activity: FragmentActivity) {
        Logger2.info(TAG, "showNotSleepDialog deviceId:$deviceId")
        GlobalScope.launch {
            val contact =
                ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
            if (contact == null) {
                return@launch
            }
            // 弹窗需在主线程
            withContext(Dispatchers.Main) {
                val isShow = notSleepMap[deviceId] ?: false
                if (!ActivityUtils.isActivityValid(activity) || isShow) {
                    return@withContext
                }
                val dialog = CommonDialog.Builder(activity)
                    .setCompactTitle(true)
                    .setMessage(AppBuildInfo.application.getString(R.string.Hc))
                    .setLeftButtonText(AppBuildInfo.application.getString(R.string.Kp))
                    .setRightButtonText(AppBuildInfo.application.getString(R.string.f))
                    .create()
                // The left button switches the device to not-dormant mode; the right button only
                // dismisses.
                dialog.setOnDialogClickListener(NotSleepDialogListener(dialog, deviceId))
                activity.lifecycle.addObserver(NotSleepLifecycleObserver(dialog))
                dialog.setOnDismissListener {
                    notSleepMap[deviceId] = false
                }
                dialog.show()
                notSleepMap[deviceId] = true
            }
        }
    }

    /**
     * The message-center record and the cached work-mode change happen at once, before the device
     * lookup, so they apply even when the device is unknown and no dialog is shown.
     */
    private fun showPowerSavingDialog(
        deviceId: String, alarmType: Long, alarmTime: Long,
        activity: FragmentActivity,
    ) {
        ServiceLocator.getInstance()
            .getService(IMsgCenterApi::class.java)
            ?.addSavePowerMsg(deviceId, "", alarmType, alarmTime)

        // 修改缓存中的工作模式为低功耗模式
        val api = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val proWritable = api?.getProWritable(deviceId)
        if (proWritable != null) {
            val workMode = proWritable.workMode
            if (workMode != null) {
                // Only the cached ProWritable is changed and written back through
                // refreshProWritAble; nothing is written to the device here.
                workMode.setVal = WorkMode.MODE_LOW_POWER.mode
                ServiceLocator.getInstance()
                    .getService(IDevModelInfoApi::class.java)
                    ?.refreshProWritAble(deviceId, proWritable)
            }
        }

        GlobalScope.launch {
            val contact =
                ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
            if (contact == null) {
                return@launch
            }
            // 弹窗需在主线程
            withContext(Dispatchers.Main) {
                // The flag is read on the main thread right before showing, which keeps two quick
                // calls from showing two dialogs for the same device.
                val isShowSavePowerDialog = savePowerMap[deviceId] ?: false
                if (!ActivityUtils.isActivityValid(activity) || isShowSavePowerDialog) {
                    return@withContext
                }
                val savePowerDialog = CommonDialog.Builder(activity)
                    .setCompactTitle(true)
                    .setMessage(AppBuildInfo.application.getString(R.string.J6))
                    .setLeftButtonText(AppBuildInfo.application.getString(R.string.Cn))
                    .setRightButtonText(AppBuildInfo.application.getString(R.string.I0))
                    .create()
                savePowerDialog.messageView.gravity = Gravity.CENTER
                activity.lifecycle.addObserver(SavePowerLifecycleObserver(savePowerDialog))
                savePowerDialog.setOnDialogClickListener(DialogStartSettingListener(savePowerDialog, contact))
                savePowerDialog.setOnDismissListener {
                    savePowerMap[deviceId] = false
                }
                savePowerDialog.show()
                savePowerMap[deviceId] = true
            }
        }
    }

    /**
     * Does nothing without IDevIotReadApi. The read runs on Dispatchers.IO, and on success the
     * listener notifies every registered WorkModeChangedListener with this deviceId.
     */
    private fun workModeChangeUpdate(deviceId: String) {
        val api = ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
        if (api == null) {
            Logger2.warn(
                TAG, "workModeChangeUpdate " +
                        "IDevIotReadApi is null, deviceId=$deviceId"
            )
            return
        }

        val readListener = WorkModeChangeReadListener(this, deviceId)
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        GlobalScope.launch(Dispatchers.IO) {
            api.readDeviceInfo(deviceId, readListener)
        }
    }

    /**
     * Used as the low-battery dialog's confirm action; it only closes the dialog.
     */
    private class ConfirmDismissListener(private val confirmCompoDialog: ConfirmDialog) :
        ConfirmDialog.OnConfirmListener {
        override fun onConfirm() {
            confirmCompoDialog.dismiss()
        }
    }

    /**
     * Holds the PushApiImpl instance so it can reach the listener list. It walks the list by
     * index, so changes made to the list during the loop affect which entries are visited.
     */
    private class WorkModeChangeReadListener(private val apImpl: PushApiImpl, private val deviceId: String) :
        DeviceResultCallback {
        override fun onSuccess() {
            val listeners = apImpl.workModeChangedListeners
            for (i in listeners.indices) {
                val listener: IPushApi.WorkModeChangedListener = listeners[i]
                listener.onWorkModeChanged(deviceId)
            }
        }

        /**
         * Listeners are not told about failures; the error code is only logged.
         */
        override fun onError(errCode: Int, errorMsg: String?) {
            Logger2.info(TAG, "workModeChangeUpdate refreshModel error : " + errCode)
        }
    }

    /**
     * Dismisses on ON_DESTROY so that no showing dialog outlives the activity it belongs to.
     */
    private class SavePowerLifecycleObserver(private val savePowerDialog: CommonDialog?) :
        LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            if (savePowerDialog != null) {
                if (savePowerDialog.isShowing) {
                    savePowerDialog.dismiss()
                }
            }
        }
    }


    /**
     * Same role as SavePowerLifecycleObserver, for the auto work-mode dialog.
     */
    private class AutoWorkModeLifecycleObserver(private val autoWorkModeChangeDialog: CommonDialog?) :
        LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            if (autoWorkModeChangeDialog != null) {
                if (autoWorkModeChangeDialog.isShowing) {
                    autoWorkModeChangeDialog.dismiss()
                }
            }
        }
    }


    /**
     * Same role as SavePowerLifecycleObserver, for the PIR sensitivity dialog.
     */
    private class ChangePirLifecycleObserver(private val compoDialog: CommonDialog?) :
        LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            if (compoDialog!!.isShowing) {
                compoDialog.dismiss()
            }
        }
    }

    /**
     * Same role as SavePowerLifecycleObserver, for the low-battery ConfirmDialog.
     */
    private class LowBatteryLifecycleObserver(private val lowPowerDialog: ConfirmDialog) :
        LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            if (lowPowerDialog.isShowing) {
                lowPowerDialog.dismiss()
            }
        }
    }

    /**
     * Same role as SavePowerLifecycleObserver, for the not-sleep dialog.
     */
    private class NotSleepLifecycleObserver(private val notSleepDialog: CommonDialog?) :
        LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            if (notSleepDialog != null) {
                if (notSleepDialog.isShowing) {
                    notSleepDialog.dismiss()
                }
            }
        }
    }

    /**
     * An inner class, so the left button can call changeToNotSleepMode on the enclosing instance.
     */
    private inner class NotSleepDialogListener(
        private val notSleepDialog: CommonDialog,
        private val deviceId: String,
    ) : CommonDialog.OnDialogClickListener {
        override fun onLeftBtnClick() {
            changeToNotSleepMode(deviceId)
            notSleepDialog.dismiss()
        }

        override fun onRightBtnClick() {
            notSleepDialog.dismiss()
        }
    }

    /**
     * Both outcomes are only logged; no dialog, listener or cache is updated from here.
     */
    private class WorkModeCallback(private val deviceId: String) :
        IotDeviceWriteUtils.WriteCallback {
        override fun onSuccess() {
            Logger2.info(
                TAG, "changeToNotSleepMode not visible deviceId:" +
                        deviceId
            )
            Logger2.info(
                TAG, "changeToNotSleepMode在修改休眠模式成功了,传统设备=" +
                        deviceId
            )
        }

        override fun onFailure(resultCode: Int, errorMsg: String?) {
            Logger2.info(
                TAG, "changeToNotSleepMode on failure," +
                        "ResultCode = " + resultCode
            )
        }
    }

    companion object {
        /**
         * push_type values compared in handleVPushMsg; a payload whose push_type matches none of
         * these four is rejected there.
         */
        const val PUSH_TYPE_ALARM: String = "DevAlmTrg"

        const val PUSH_TYPE_MSG_CENTER: String = "MsgCenter"

        const val PUSH_TYPE_SAAS_MSG_PUSH: String = "saas-msg-push"

        const val PUSH_SIMPLE: String = "SimplePush"

        private const val TAG = "PushApiImpl"
        const val TIME_ONE_SECOND_MILLIS: Int = 1000 // 一秒钟的毫秒数
    }
}
