/*
 * Implements IQuateMexApi by sending each request to a dialog, an activity, a service found
 * through ServiceLocator, or the QuateMexSpUtils preferences. Opening an event by id fetches its
 * details over HTTP first. If the event has an image, the event is placed in GuardEventStore and
 * GuardEventActivity opens; otherwise the monitor opens, and a failed request falls back to the
 * main QuateMex screen. GuardEventStore must be filled before GuardEventActivity starts, because
 * the activity is handed only ids and an index. Bird dialogs chain together: showBirdInfoDialog
 * picks a pay web dialog, a landscape full-screen dialog, a list dialog or a plain notice, and
 * orientation switches are followed by an ACTIVITY_ANIM_DURATION delay before the next dialog
 * appears.
 */
package com.landalia.impl_cloud_quatemex.impl

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.TextUtils
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.quatemex.QuateMexSpUtils
import app.quatemex.freeservice.FreeServiceUtils
import app.utils.DensityUtils
import com.google.gson.JsonObject
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_cloud_quatemex.entity.OpenBirdIdentifyDialogType
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_debug.web_url.PayInterestDialogType
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_shell.constant.AppShellConstant
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.dialogx.ConfirmDialogBuilder
import com.landalia.impl_cloud_quatemex.NewQuateMexActivity
import com.landalia.impl_cloud_quatemex.dialogs.BreakEventDialog
import com.landalia.impl_cloud_quatemex.event.GuardEventStore
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventActivity
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory
import com.landalia.impl_cloud_quatemex.smart_service.impl.VDevGuardServiceImpl
import com.landalia.impl_cloud_quatemex.widget.BirdDetailDialog
import com.landalia.impl_cloud_quatemex.widget.BirdListDialog
import com.landalia.impl_cloud_quatemex.widget.IISFeedbackDialogX
import com.landalia.impl_cloud_quatemex.widget.OpenBirdIdentifyDialog
import com.landalia.impl_cloud_quatemex.widget.OpenGuardDialog
import com.landalia.impl_monitor.ui.dialogs.FullScreenBirdInfoDialog
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.IotEventDetail
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl
import com.cydara.entity.FirstBindFreeServiceResponse
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import logging.Logger2

class QuateMexImpl : IQuateMexApi {
    companion object {
        private const val TAG = "QuateMexImpl"
        /**
         * Delay in milliseconds between asking for portrait and showing the next dialog, so the
         * dialog is not built while the rotation is still running.
         */
        private const val ACTIVITY_ANIM_DURATION = 500L
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    /**
     * Builds the preference key from the current user id, using an empty id when AccountSPApi is
     * not registered or userId is null. setHaveShowIISSearchGuide derives the id the same way, so
     * both methods read and write the same entry.
     */
    override fun getHaveShowIISSearchGuide(): Boolean {
        var accountId = ""
        val api = ServiceLocator.getInstance().get(AccountSPApi::class.java)
        if (api != null) {
            accountId = api.userId ?: ""
        }
        return QuateMexSpUtils.getInstance().isIisSearchGuideShown(accountId)
    }

    override fun removeCacheEvent(
        deviceId: String,
        alarmIds: List<String?>,
        time: Long,
        isFilterBird: Boolean
    ) {
        // Null alarm ids are dropped before the call, so the factory only ever receives non-null
        // ids.
        GuardServiceFactory.removeCacheEvent2(deviceId, alarmIds.filterNotNull(), time, isFilterBird)
    }

    override fun setHaveShowIISSearchGuide() {
        var accountId = ""
        val api = ServiceLocator.getInstance().get(AccountSPApi::class.java)
        if (api != null) {
            accountId = api.userId ?: ""
        }
        // Always writes true; no method here clears the flag.
        QuateMexSpUtils.getInstance().setIisSearchGuideShown(accountId, true)
    }

    override fun saveIISGuideWebUrl(url: String) {
        QuateMexSpUtils.getInstance().setIisGuideWebUrl(url)
    }

    override fun openQuateMexActivityByEvtId(context: Context, deviceId: String, eventId: String) {
        val api = ServiceLocator.getInstance().get(AccountMgrApi::class.java)
        // Uses the account manager from the registered AccountMgrApi and falls back to the static
        // AccountMgrInstance entry when that API is absent or returns null.
        val accountMgr = api?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        // deviceId.toLong() runs before the request is made, so a non-numeric device id throws
        // here and neither callback runs.
        accountMgr.httpService.getAIEventInfo(deviceId.toLong(), eventId, object: SubscriberListener{
            override fun onStart() {

            }

            override fun onSuccess(result: JsonObject) {
                Logger2.info(TAG, "initData getAIEventInfo success $result")
                val info = GsonKit.fromJson(result.toString(), IotEventDetail::class.java)
                val alarmInfo = info?.info
                // Only events that have an image go to the detail screen. The store is replaced
                // with this single event, so the detail activity sees a list of one.
                if(alarmInfo != null && alarmInfo.hasImage()) {
                    val eventInfo = VDevGuardServiceImpl.toEventInfo(deviceId, alarmInfo, true)
                    GuardEventStore.replaceEvents(listOf(eventInfo))
                    startEventDetailActivity(context, deviceId, eventId)
                } else {
                    // Events without an image open the monitor with a record request. This path
                    // uses the application context rather than the passed context, and it does
                    // nothing when the monitor API is not registered.
                    val api = ServiceLocator.getInstance().get(IMonitorCompoApi::class.java)
                    if(api == null) return
                    val config = MonitorLaunchConfig.Builder()
                        .setDeviceId(deviceId)
                        .setRequestRecord(true).build()
                    api.startMonitorActivity(AppBuildInfo.application, config)
                }
            }

            override fun onFail(e: Throwable) {
                Logger2.error(TAG, "initData getAIEventInfo fail", e)
                // A failed request still takes the user somewhere: the main screen for the device.
                startQuateMexActivity(context, deviceId)
            }
        })
    }

    fun startEventDetailActivity(context: Context, deviceId: String, alarmId: String) {
        GuardEventActivity.startActivity(context, deviceId, alarmId)
    }

    override fun setLastCloudDefenceDeviceID(deviceId: String) {
        QuateMexSpUtils.getInstance().setLastCloudDefenceDeviceId(deviceId)
    }

    override fun showFirstBindServiceInfo(
        deviceId: String,
        serviceInfo: FirstBindFreeServiceResponse.ServiceInfo
    ) {
        // Saves the free service info and marks this device as the last cloud defence device
        // before switching the shell to the smart guard tab, so that tab can read both values when
        // it opens.
        FreeServiceUtils.setFreeServiceInfe2(serviceInfo)
        setLastCloudDefenceDeviceID(deviceId)
        val api = ServiceLocator.getInstance().get(IAppShellApi::class.java)
        api?.switchFragment(AppShellConstant.MainFgTag.MAIN_FG_TAG_SMART_GUARD)
    }

    override fun queryEventBirdDetail(
        deviceId: String,
        alarmId: String
    ): Flow<BirdIdentify> {
        // Null emissions from the factory flow are filtered out, so collectors only ever receive
        // non-null BirdIdentify values.
        return GuardServiceFactory.getBirdIdentify(deviceId, alarmId).filterNotNull()
    }

    override fun showBirdInfoDialog(
        activity: FragmentActivity,
        deviceId: String,
        isNeedPayByInterest: Boolean,
        alarmId: String?,
        evtId: String?,
        isFullScreen: Boolean,
        birds: List<Bird>?,
        onFeedBack: (List<Bird>) -> Unit,
        onWikiClick: (Bird) -> Unit,
        cancelable: Boolean,
        fromPage: String
    ) {
        Logger2.info(
            TAG,
            "showBirdInfoDialog activity=${activity.javaClass.name}, deviceId=${deviceId}, alarmId=${alarmId}, " +
                    "isLock=${isNeedPayByInterest}, autoChangeOrientation=${isFullScreen}"
        )

        // The pay path forces portrait if the screen is in landscape, waits out the rotation, and
        // then shows the web pay dialog. It returns early, so the bird list is never shown in this
        // case.
        if (isNeedPayByInterest) {
            if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            activity.window.decorView.postDelayed({
                showBirdInterestDialog(activity, deviceId, fromPage)
            }, ACTIVITY_ANIM_DURATION)
            return
        }

        // The branch depends on the requested orientation, not the actual configuration. Only the
        // exact SCREEN_ORIENTATION_LANDSCAPE value selects the full-screen dialog; a value such as
        // sensor landscape falls through to the list dialog.
        val currentOrientation = activity.requestedOrientation
        if (!birds.isNullOrEmpty()) {
            if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                showFullScreenBirdInfoDialog(
                    activity, deviceId, alarmId, evtId, birds, isFullScreen,
                    cancelable, onFeedBack, onWikiClick
                )
            } else {
                showBirdIdentifyDialog(
                    activity, deviceId, alarmId, evtId, isFullScreen, cancelable, birds
                )
            }
        } else {
            // A null or empty bird list shows a confirm dialog with only a message and no title,
            // which closes on confirm.
            val dialog = ConfirmDialogBuilder().setup(activity) { binding ->
                val tips = AppBuildInfo.application.getString(R.string.uj)
                binding.setMsgText(tips)
                binding.setTitleHidden(true)
            }
            dialog.setOnConfirmListener { dialog.dismiss() }
            dialog.show()
        }
    }

    private fun showFullScreenBirdInfoDialog(
        activity: FragmentActivity,
        deviceId: String,
        alarmId: String?,
        evtId: String?,
        birds: List<Bird>,
        isAutoLandscape: Boolean,
        cancelable: Boolean,
        onFeedBack: (List<Bird>) -> Unit,
        onWikiClick: (Bird) -> Unit
    ) {
        // Declared as a nullable var so the configuration listener and the dialog callbacks can
        // reach the dialog after it is built. Setting it to null afterwards stops a second
        // dismiss.
        var fullScreenDialog: FullScreenBirdInfoDialog? = null
        // Close the full screen dialog once the screen leaves landscape
        val configurationListener = Consumer<Configuration> { config ->
            val isLandScape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
            Logger2.info(TAG, "showFullScreenBirdInfoDialog.isLandScape=$isLandScape")
            if (!isLandScape) {
                fullScreenDialog?.dismiss()
                fullScreenDialog = null
            }
        }
        // The listener is added before the dialog is shown and is removed in the dialog's final
        // callback. Every path that closes the dialog should reach that callback, or the listener
        // stays attached to the activity.
        activity.addOnConfigurationChangedListener(configurationListener)
        fullScreenDialog = FullScreenBirdInfoDialog(
            activity, birds,
            { feedbackBirds ->
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                fullScreenDialog?.dismiss()
                activity.window.decorView.postDelayed({
                    showBirdIdentifyDialog(
                        activity, deviceId, alarmId, evtId, isAutoLandscape, cancelable, birds, true
                    )
                    onFeedBack(feedbackBirds)
                }, ACTIVITY_ANIM_DURATION)
            },
            onWikiClick,
            {
                fullScreenDialog = null
                activity.removeOnConfigurationChangedListener(configurationListener)
            }
        ).showDialog()
    }

    private fun showBirdInterestDialog(activity: FragmentActivity, deviceId: String, fromPage: String) {
        // If the debug API, its web server URL or the pay dialog URL is missing, the method
        // returns and no dialog appears.
        val uri = ServiceLocator.getInstance().get(IDebugApi::class.java)
            ?.getWebServerUrl()
            ?.getPayDialogUrl(PayInterestDialogType.BIRD) ?: return
        ServiceLocator.getInstance().get(IWebViewApi::class.java)?.showWebViewDialog(
            activity, DensityUtils.getScreenWidth(activity),
            DensityUtils.getScreenHeight(activity), uri, deviceId, fromPage,
            object : WebViewJSCallbackImpl() {
                // Links opened from inside the pay web dialog are sent to a full web activity for
                // the same device; null URLs are ignored.
                override fun openWebView(url: String?) {
                    if (url != null) {
                        ServiceLocator.getInstance().get(IWebViewApi::class.java)?.startWebActivity(
                            activity, url, deviceId
                        )
                    }
                }
            }
        )
    }

    private fun showBirdIdentifyDialog(
        activity: FragmentActivity,
        deviceId: String,
        alarmId: String?,
        evtId: String?,
        isAutoLandscape: Boolean,
        cancelable: Boolean,
        birds: List<Bird>,
        isFeedBack: Boolean = false
    ) {
        val dialog = BirdListDialog(activity, birds, cancelable)
        var detailDlg: BirdDetailDialog? = null
        // Closing the feedback dialog also closes the list dialog and the most recently opened
        // detail dialog, so the user lands back on the calling screen.
        val openFeedback = {
            showFeedbackDialog(
                activity, deviceId, alarmId, evtId, birds, isAutoLandscape,
                onCloseListener = {
                    dialog.dismiss()
                    detailDlg?.dismiss()
                }
            )
        }
        dialog.setOnBirdClickListener { bird: Bird ->
            detailDlg = showBirdDetailDialog(activity, bird)
        }
        dialog.setOnFeedbackListener {
            openFeedback.invoke()
        }
        dialog.show()
        // Feedback opens after the list dialog is shown, so it sits on top of the list.
        if (isFeedBack) {
            openFeedback.invoke()
        }
    }

    override fun showOpenBirdIdentifyDialog(
        activity: FragmentActivity,
        dialogType: OpenBirdIdentifyDialogType
    ) {
        val openBirdIdentifyDialog = OpenBirdIdentifyDialog(activity, dialogType)
        // The pay button of this dialog opens a fixed address in the web activity.
        openBirdIdentifyDialog.setPayListener {
            val api = ServiceLocator.getInstance().get(IWebViewApi::class.java)
            api?.startWebActivity(activity, "www.baidu.com")
        }
        openBirdIdentifyDialog.show()
    }

    override fun showOpenGuardDialog(
        activity: Activity?,
        deviceId: String,
        title: String,
        content: String,
        confirmListener: (() -> Unit)?
    ) {
        // A null activity means there is no window to attach the dialog to, so the call does
        // nothing.
        if (activity == null) {
            return
        }

        var openGuardDialog = OpenGuardDialog(activity)
        openGuardDialog.setTitleText(title)
        openGuardDialog.setContent(content)
        openGuardDialog.setOnConfirmClickListener(object : OpenGuardDialog.ConfirmClickListener {
            override fun onConfirm() {
                // The dialog is dismissed before the caller's callback runs, so the callback does
                // not run while this dialog is still open.
                openGuardDialog.dismiss()
                confirmListener?.invoke()
            }
        })
        openGuardDialog.show()
    }

    override fun showBreakEventDialog(
        deviceId: String,
        eventInfo: EventInfo,
        activity: FragmentActivity
    ) {
        val contact = ServiceLocator.getInstance().get(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)
        // The dialog needs the device record, so nothing is shown when the device is not in the
        // device list or the list API is absent.
        if (contact != null) {
            BreakEventDialog(contact, eventInfo, activity).show()
        }
    }

    private fun showBirdDetailDialog(activity: FragmentActivity, bird: Bird): BirdDetailDialog {
        val wikiUrl = bird.birdDetail?.wikiUrl
        val dialog = BirdDetailDialog(activity, bird)
        dialog.setWikiClickListener {
            // The click does nothing when the bird has no wiki URL. The isEmpty check is what
            // guards the non-null assertion below.
            if (!TextUtils.isEmpty(wikiUrl)) {
                ServiceLocator.getInstance().get(IWebViewApi::class.java)?.startWebActivity(
                    activity, wikiUrl!!
                )
            }
        }
        dialog.show()
        return dialog
    }

    override fun showFeedbackDialog(
        activity: FragmentActivity, deviceId: String,
        alarmId: String?, eventId: String?, birdList: List<Bird>,
        isAutoLandscape: Boolean, onCloseListener: () -> Unit,
    ) {
        var lastAlarmId = alarmId
        // When no alarm id is given, the device's last event alarm id is used. It can still be
        // null if the backstage task API is absent or has no event for the device.
        if (TextUtils.isEmpty(lastAlarmId)) {
            lastAlarmId = ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)
                ?.getLastEventAlarmId(deviceId)
        }
        Logger2.info(TAG, "showFeedbackDialog alarmId: $alarmId, lastAlarmId: $lastAlarmId")
        IISFeedbackDialogX.Companion.create(
            activity, deviceId, lastAlarmId, eventId, birdList,
            onCloseListener = onCloseListener,
            onEditListener = {
                ServiceLocator.getInstance().get(ConfigDeviceApi::class.java)
                    ?.modifyDeviceName(activity, deviceId)
            },
            switchImmer = isAutoLandscape
        )
    }

    override fun startQuateMexActivity(context: Context, deviceId: String) {
        Logger2.info(TAG, "startQuateMexActivity deviceId:$deviceId context:${context.javaClass.name}")
        NewQuateMexActivity.startActivity(context, deviceId)
    }

    override fun openQuateMexActivityByEvents(
        context: Context,
        eventInfoList: List<EventInfo>,
        initialIndex: Int
    ) {
        val eventCount = eventInfoList.size
        Logger2.info(
            TAG,
            "openQuateMexActivityByEvents eventCount:$eventCount initialIndex:$initialIndex events:${
                eventInfoList.joinToString {
                    "deviceId=${it.deviceId},alarmId=${it.alarmId},startTime=${it.startTime},endTime=${it.endTime},imgUrl=${it.imgUrl},isVideo=${it.isVideo}"
                }
            }"
        )
        if (eventInfoList.isEmpty()) {
            Logger2.debug(TAG, "openQuateMexActivityByEvents eventInfoList is empty")
            return
        }
        // Clamps the index into the list range. For example, index 5 with 3 events becomes 2, and
        // index -1 becomes 0, so an out-of-range index never throws.
        val safeIndex = initialIndex.coerceIn(0, eventInfoList.lastIndex)
        val currentEvent = eventInfoList[safeIndex]
        val deviceId = currentEvent.deviceId
        val alarmId = currentEvent.alarmId
        // Only the selected event is checked. Other events with blank ids are still stored and
        // passed to the activity.
        if (deviceId.isBlank() || alarmId.isBlank()) {
            Logger2.debug(
                TAG,
                "openQuateMexActivityByEvents invalid event deviceId:$deviceId alarmId:$alarmId"
            )
            return
        }

        // The whole list goes into the shared store before the activity starts, because the
        // activity receives only the ids and the index and must read the events from the store.
        GuardEventStore.replaceEvents(eventInfoList)
        Logger2.info(
            TAG,
            "openQuateMexActivityByEvents start GuardEventActivity safeIndex:$safeIndex deviceId:$deviceId alarmId:$alarmId"
        )
        GuardEventActivity.startActivityAtIndex(
            context,
            deviceId,
            alarmId,
            safeIndex
        )
    }
}
