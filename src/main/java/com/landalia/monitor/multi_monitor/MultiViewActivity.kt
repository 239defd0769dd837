/*
 * Shows live video from several devices at once in a full-screen grid, and hands off to the
 * single-device monitor page when a tile's name or an alarm dialog asks for it. initData turns the
 * device ids from the intent into contacts for MultiMonitorView. The view's ready callbacks then
 * make MultiViewModel build players: entries in gPlayerMap for P2P and panorama views, and entries
 * in tPlayerMap for IoT views. Lifecycle callbacks, connectivity broadcasts and a once-a-second
 * watch timer start and stop those players, and after 900 counted seconds a timeout rejection
 * runs. The music stream is muted while the screen is open and restored in onDestroy.
 */
package com.landalia.monitor.multi_monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.GSdkInitor
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.constants.MonitoringType
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_push.api.IAlarmManagerApi
import com.landalia.compo_api_push.entity.AlarmMessage
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.contact.Contact
import com.landalia.kits.P2PListener
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseActivity
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.monitor.tdevice.TDeviceHelper
import com.landalia.p2p.videoplayer.player.GwPanoramaVideoView
import com.landalia.p2p.videoplayer.player.GwVideoView
import com.fenrano.libzxing.R
import com.p2p.core.MediaPlayer
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.fenrevo.iotvideo.utils.LogUtils
import com.prinodex.impl_main.databinding.ActivityMultiViewBinding
import app.utils.WindowUtils
import app.componentlocator.ServiceLocator
import counttime.CountTimeDialog
import ui.loading.LoadingDialog
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.app.AppBuildInfo
import app.callback2.TaskListener
import app.timer.WeakMessageHandler
import logging.Logger2
import activitytracker.ActivityTracker
import network.IpAddressUtils
import activity.ActivityUtils
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.lib_saas.utils.IoTDeviceUtils
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils
import text.StringFormatter
import tracking.EventTracker
import app.events.UnboundEventListener
import player.MonitorPlayerManager

/**
 * Also receives tile events from MultiMonitorView, delayed handler messages through
 * WeakMessageHandler, and guest-unbind events.
 */
class MultiViewActivity : MvvmBaseActivity<ActivityMultiViewBinding, MultiViewModel>(),
    MultiMonitorView.OnMultiMonitorViewListener,
    WeakMessageHandler.MessageCallback2, UnboundEventListener {
    /**
     * Every var in this companion is static. It is shared by all instances of the activity and
     * keeps its value after an instance is destroyed, so the watch timer, the seconds count and
     * the pending jump target persist between visits.
     */
    companion object {
        private const val TAG = "MultiViewActivity"
        /**
         * Cached in initData from the view model. outTime15MinReject does nothing while this is
         * null, and keeps only the tPlayerMap devices whose id appears here.
         */
        private var localDevices: List<LocalDevice>? = null
        /**
         * Both touchTimer and task are created lazily in initTimer, and both are cancelled and
         * nulled in stopTouchTimer. A cancelled TimerTask cannot be scheduled again, so the next
         * start gets fresh ones.
         */
        private var touchTimer: Timer? = null
        private var task: TimerTask? = null

        const val TYPE_VIDEO_STREAM_NORMAL = 0
        const val TYPE_VIDEO_STREAM_PANO = 1
        const val CHANNEL_ID = "channelId"
        const val ACCEPT_DATA = "type"
        const val KEY_FROM_MULTI_VIEW = "fromMultiMonitor"
        const val KEY_MULTI_CONTACT = "multiMonitor"
        private const val KEY_CURRENT_CONTACT = "currentContact"
        private const val MSG_DISMISS_TITLE = 0
        private const val MSG_GO_TO_VIDEO = 1
        private const val TIME_DISMISS_TITLE = 3000L
        private const val TIME_GO_TO_VIDEO = 1500L
        private const val TIME_HIDE_ALARM = 15 * 1000L
        const val VIDEO_FRAME_RATE = 15
        /**
         * Seconds shown in the countdown dialog. initTimer resets it to 10, and showOutTimeDialog
         * lowers it by one on each tick while the dialog is showing.
         */
        private var dialogshowTime = 10

        // whether the viewing time has run out
        private var isTimeOut = false

        // seconds counted by the touch timer since playback started
        private var currentTime = 0
        /**
         * Updated by checkNetworkStatus. onResume passes it to onReStartPlay, so a resume while
         * offline does not restart playback.
         */
        private var isNetWorkConnected = true

        /**
         * Opens the grid for the given device ids. Ids that the device list cannot resolve are
         * dropped in initData.
         */
        fun startMultiView(mContext: Context, multiList: ArrayList<String>) {
            val intent = Intent(mContext, MultiViewActivity::class.java)
            intent.putStringArrayListExtra(KEY_MULTI_CONTACT, multiList)
            mContext.startActivity(intent)
        }

        /**
         * Also passes the contact that finishActivity releases the player for.
         */
        fun startMultiViewWithContact(
            mContext: Context,
            multiList: ArrayList<String>,
            currentContact: Contact
        ) {
            LogUtils.d(TAG, "startMultiViewActivity")
            val intent = Intent(mContext, MultiViewActivity::class.java)
            intent.putStringArrayListExtra(KEY_MULTI_CONTACT, multiList)
            intent.putExtra(KEY_CURRENT_CONTACT, currentContact)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        /**
         * Created on the first tick at or past 890 seconds. Later ticks only update its message,
         * and it is nulled on continue, on exit or when hidden.
         */
        private var countTimeDialog: CountTimeDialog? = null

        /**
         * Contact to open on the monitor page
         */
        private var nextContact: Contact? = null

        /**
         * Whether to record
         */
        private var isRecord = false
    }

    /**
     * Ids from the intent, in the order given. A null or empty list finishes the activity in
     * initData. The list is also handed to the monitor page and to setMonitoringType.
     */
    private var deviceIdList: ArrayList<String>? = null
    private var loadDialog: LoadingDialog? = null


    private var loadingDialog: LoadingDialog? = null
    private var rejectMonitor = false
    private var currentContact: Contact? = null
    /**
     * Per contact id, the IoT render views that currently exist. Each list is the same object that
     * the factory callbacks in onIoTVideoViewReady fill and empty, so stopPlay and onReStartPlay
     * can pause and resume them.
     */
    private var videoViewMap = HashMap<String, ArrayList<com.gw.player.render.GwVideoView>>()
    private var mAudioManager: AudioManager? = null
    /**
     * The music volume to restore in openVoice. closeVoice overwrites it with the volume read just
     * before muting.
     */
    private var currentVolume: Int? = 5
    /**
     * Set true on the first jump and never cleared in this class, so each instance opens the
     * monitor page at most once.
     */
    private var doubleClick = false
    private var isRegFilter = false
    private var alarmDisposable: Disposable? = null
    private var alertDialog: Dialog? = null
    private var weakHandler: WeakMessageHandler? = null
    private var contactList: ArrayList<Contact> = ArrayList()
    /**
     * When true, onStop, onDestroy and onResume skip stopping, releasing or restarting players,
     * because the jump or finish path has already handled them.
     */
    private var isJumpingToMonitorPage = false
    private var alarmMessage: AlarmMessage? = null


    /**
     * Handles connectivity changes and alarms from other devices. It is registered in initData and
     * unregistered in onDestroy.
     */
    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                // Waits 1000 ms before reading the network state, then reacts through
                // checkNetworkStatus.
                ConnectivityManager.CONNECTIVITY_ACTION -> weakHandler?.postDelayed({
                    refreshNetwork()
                }, 1000)
                "com.prinodex.MONITOR_NEWDEVICEALARMING" -> {
                    // Kept in the field so the dialog below is built from the latest alarm.
                    alarmMessage = intent.getSerializableExtra("alarmMessage") as AlarmMessage
                    val messageType = intent.getIntExtra("messagetype", -1)
                    if (messageType == 1 || messageType == 2) {
                        LogUtils.d(TAG, "ACTION MONITOR_NEWDEVICEALARMING messagetype:$messageType")
                        // Only one alarm dialog is kept: any dialog still showing is dismissed
                        // before the new one replaces it.
                        if (alertDialog != null) {
                            if (alertDialog?.isShowing == true) {
                                alertDialog?.dismiss()
                            }
                        }
                        alertDialog = alarmMessage?.let {
                            ServiceLocator.getInstance().getService(IAlarmManagerApi::class.java)
                                ?.showOtherDeviceAlarmDialog(this@MultiViewActivity, it, AlarmDialogListener())
                        }
                        // Restarts the 15 s auto-hide for this newest alarm.
                        dismiss15Seconds()
                    }
                }
            }
        }

        private fun refreshNetwork() {
            checkNetworkStatus()
        }
    }

    /**
     * Disposes the pending auto-hide only if one exists and is still live.
     */
    private fun cancelDisposable() {
        if (alarmDisposable != null && !(alarmDisposable as Disposable).isDisposed) {
            (alarmDisposable as Disposable).dispose()
        }
    }

    /**
     * A null activeNetworkInfo is handled the same as a network that is not connected. On connect,
     * playback is restarted. Otherwise every tile gets the network error text, and all players and
     * the watch timer are stopped.
     */
    private fun checkNetworkStatus() {
        LogUtils.i(TAG, "network status change")
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null) {
            if (networkInfo.isConnected) {
                isNetWorkConnected = true
                LogUtils.i(TAG, "network is connected!")
                onReStartPlay(isNetWorkConnected)
            } else {
                LogUtils.i(TAG, "network is disconnected!")
                isNetWorkConnected = false
                for (contact in contactList) {
                    viewDataBinding.viewMultiMonitor.setShowError(
                        getString(R.string.net_error_tip),
                        P2PListener.ResponseCode.NONE.code, contact.contactId, false
                    )
                }
                stopPlay()
            }
        } else {
            LogUtils.i(TAG, "network is disconnected!")
            isNetWorkConnected = false
            for (contact in contactList) {
                viewDataBinding.viewMultiMonitor.setShowError(
                    getString(R.string.net_error_tip),
                    P2PListener.ResponseCode.NONE.code, contact.contactId, false
                )
            }
            stopPlay()
        }
    }

    /**
     * Cancels any earlier auto-hide first, so only the newest alarm's window counts. For example,
     * an alarm at 0 s and another at 10 s hide the dialog at 25 s, not at 15 s.
     */
    private fun dismiss15Seconds() {
        cancelDisposable()
        Observable.timer(TIME_HIDE_ALARM, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                // Keeps the handle so that cancelDisposable can cancel this timer.
                override fun onSubscribe(d: Disposable) {
                    alarmDisposable = d
                }

                override fun onNext(aLong: Long) {
                    if (ActivityUtils.isActivityValid(this@MultiViewActivity)) {
                        alertDialog?.run {
                            if (isShowing) {
                                dismiss()
                            }
                        }
                    }
                    // The alarm sound is stopped even when the activity is no longer valid and the
                    // dialog is left alone.
                    MonitorPlayerManager.getInstance().stopAlarm()
                }

                override fun onError(e: Throwable) {
                    cancelDisposable()
                }

                override fun onComplete() {
                    cancelDisposable()
                }
            })
    }

    fun dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Stops everything, releases only currentContact's player, and marks the page as leaving.
     * finish() runs 400 ms later through the handler. Because of the flag, onStop and onDestroy do
     * not stop or release the players again.
     */
    private fun finishActivity() {
        stopPlay()
        viewModel.releasePlayer(currentContact?.contactId)
        // Keeps onDestroy from calling releasePlayer() a second time.
        isJumpingToMonitorPage = true
        weakHandler?.postDelayed({ finish() }, 400)
    }

    /**
     * Opens the monitor page
     * @param nextContact Contact
     * @param isDoubleClick Boolean
     */
    private fun goToTheVideoActivity(nextContact: Contact, isDoubleClick: Boolean) {
        // isDoubleClick is true only from the alarm dialog path (seeMonitor), where it becomes the
        // record request on the monitor page; a name click passes false.
        LogUtils.d(TAG, "doubleClickIntent:$isDoubleClick")
        // guards against repeated jumps
        if (!doubleClick) {
            rejectMonitor = true
            viewDataBinding.viewMultiMonitor.setRejectMonitor(nextContact.contactId)
            // Blocks any further jump from this instance, since nothing here resets the flag.
            doubleClick = true
            weakHandler?.removeMessages(MSG_GO_TO_VIDEO)
            // The actual start happens in handleMsg 1500 ms later. Any earlier pending jump
            // message is removed first, so only one is ever queued.
            weakHandler?.sendEmptyMessageDelayed(MSG_GO_TO_VIDEO, TIME_GO_TO_VIDEO)
            showLoadingDialog()

            stopPlay()
            viewModel.releasePlayer()
            // Set before the handler fires, so the pause and stop callbacks on the way out leave
            // the released players alone.
            isJumpingToMonitorPage = true

            // Stored in the companion because handleMsg reads the target from there, not from a
            // parameter.
            Companion.nextContact = nextContact
            Companion.isRecord = isDoubleClick
        }
    }

    /**
     * Dismisses the countdown dialog, if any, and forgets it, so the next tick past 890 s builds a
     * new one.
     */
    private fun hideOutTimeDialog() {
        countTimeDialog?.run {
            dismiss()
        }
        countTimeDialog = null
    }

    /**
     * Creates the task and timer only when missing and resets the countdown to 10. An existing
     * task is reused.
     */
    private fun initTimer() {
        LogUtils.i(TAG, "initTimer")
        if (task == null) {
            task = TouchTimerTask()
        }
        if (touchTimer == null) {
            touchTimer = Timer()
        }
        dialogshowTime = 10
    }

    /**
     * Does nothing when isReConnect is false. For each contact, an online device (onLineState ==
     * 1) has its tile error cleared and playback restarted, and any other device shows the offline
     * text. A non-IoT device restarts through gPlayerMap. An IoT device resumes its views in
     * videoViewMap and starts its own tPlayerMap entry.
     */
    private fun onReStartPlay(isReConnect: Boolean) {
        if (isReConnect) {
            LogUtils.i(TAG, "")
            contactList.forEach {
                if (!IoTDeviceUtils.isIoTDevice(it)) {
                    // device is online
                    if (it.onLineState == 1) {
                        viewDataBinding.viewMultiMonitor.setShowError(
                            " ",
                            4, it.contactId, true
                        )
                        // This calls play() on every entry of gPlayerMap, not only this contact's
                        // entry.
                        viewModel.gPlayerMap.forEach { (_, player) ->
                            player.play()
                        }

                    } else {
                        viewDataBinding.viewMultiMonitor.setShowError(
                            AppBuildInfo.application.getString(R.string.device_offline),
                            P2PListener.ResponseCode.NONE.code, it.contactId, false
                        )
                    }
                } else {
                    // device is online
                    if (it.onLineState == 1) {
                        viewDataBinding.viewMultiMonitor.setShowError(
                            " ",
                            4, it.contactId, true
                        )
                        Logger2.info(TAG, "onReStartPlay:${it.contactId},name:${it.contactName}")
                        // Views are resumed before the player starts, which reverses the order
                        // used in stopPlay.
                        videoViewMap[it.contactId]?.forEach { view ->
                            view.resume()
                        }
                        val tPlayer =
                            viewModel.tPlayerMap[it.contactId]
                        tPlayer?.startPlay()
                    } else {
                        viewDataBinding.viewMultiMonitor.setShowError(
                            AppBuildInfo.application.getString(R.string.device_offline),
                            P2PListener.ResponseCode.NONE.code, it.contactId, false
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs when the watch time is over or the user picks exit in the countdown dialog. It is
     * skipped entirely while localDevices is null. In gPlayerMap, a player is stopped only when
     * the contact's address converts to 0 through IpAddressUtils.ipToInt. In tPlayerMap, a player
     * is stopped when its id is not in localDevices. A stopped tile is marked rejected and shows
     * the AA2271 text.
     */
    private fun outTime15MinReject() {
        localDevices?.let {
            val iterator = viewModel.gPlayerMap.iterator()
            while (iterator.hasNext()) {
                val entryChannel = iterator.next()
                LogUtils.i(TAG, "chanelMap:${entryChannel.value}")
                val contactId = entryChannel.key
                val player = entryChannel.value
                val api = ServiceLocator.getInstance().getService(IFListApi::class.java)
                // The !! means a missing IFListApi service throws here.
                val bgLevel = IpAddressUtils.ipToInt(api!!.fListInstance.findContact(contactId).ipadressAddress?.hostAddress)
                if(bgLevel == 0){
                    player.stopPlay()
                    viewDataBinding.viewMultiMonitor.setRejectMonitor(contactId)
                    viewDataBinding.viewMultiMonitor.setShowError(
                        getString(R.string.AA2271),
                        P2PListener.ResponseCode.NONE.code, contactId, false
                    )
                }
            }

            val iterator2 = viewModel.tPlayerMap.iterator()
            while (iterator2.hasNext()) {
                val entryChannel = iterator2.next()
                LogUtils.i(TAG, "tPlayerMap:${entryChannel.key}")
                val deviceId = entryChannel.key
                val player = entryChannel.value
                // A device id counts as kept when any local device has the same contactId. For
                // example, with local devices [A] and tPlayerMap keys A and B, only B is stopped.
                val contains = it.any { localDevice ->
                    deviceId == localDevice.contactId
                }
                if (!contains) {
                    player.stopPlay()
                    viewDataBinding.viewMultiMonitor.setRejectMonitor(deviceId)
                    viewDataBinding.viewMultiMonitor.setShowError(
                        getString(R.string.AA2271),
                        P2PListener.ResponseCode.NONE.code, deviceId, false
                    )
                }

            }
        }
    }

    /**
     * Sets isRegFilter so that unRegisterFilter unregisters only a receiver that was actually
     * registered.
     */
    private fun registerBroadcast() {
        val filter = IntentFilter()
        filter.addAction("com.prinodex.MONITOR_NEWDEVICEALARMING")
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction("com.prinodex.DELETE_BINDALARM_ID")
        registerReceiver(receiver, filter)
        isRegFilter = true
        LogUtils.d(TAG, "registerBroadcast:${hashCode()}")
    }

    /**
     * Saves the current music volume into currentVolume, then sets the stream to 0. The
     * AudioManager is fetched on first use.
     */
    fun closeVoice() {
        if (mAudioManager != null) {
            currentVolume = mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
            mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        } else {
            mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            currentVolume = mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
            mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        }
    }

    /**
     * Besides returning the layout, this initialises the SDK and creates weakHandler, which every
     * delayed post and message in this class goes through.
     */
    override fun getLayoutId(): Int {
        GSdkInitor.getInstance().init(AppBuildInfo.application)
        weakHandler = WeakMessageHandler(this)
        return R.layout.activity_multi_view
    }

    override fun getViewModelClass(): Class<MultiViewModel> {
        return MultiViewModel::class.java
    }

    /**
     * MSG_DISMISS_TITLE hides the title bar. MSG_GO_TO_VIDEO opens the monitor page for the
     * companion's nextContact, with the record flag and the full id list, then finishes.
     */
    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            MSG_DISMISS_TITLE -> {
                viewDataBinding.titleLl.visibility = View.GONE
            }
            MSG_GO_TO_VIDEO -> {
                // If nextContact is null, no page is opened but the activity still finishes.
                nextContact?.run {
                    val config = MonitorLaunchConfig.Builder()
                        .setDeviceId(this.contactId)
                        .setRequestRecord(Companion.isRecord)
                        .setMultiMonitorDeviceList(deviceIdList)
                        .build()
                    val api = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                    api?.startMonitorActivity(this@MultiViewActivity, config)
                }

                LogUtils.d(TAG, "finish the activity")
                finish()
            }
        }
    }

    fun hindLoadingDialog() {
        if (loadDialog != null && loadDialog?.isShowing == true && ActivityUtils.isActivityValid(this)) {
            loadDialog?.dismiss()
        }
    }

    /**
     * Resolves each id through IDevListApi and skips ids that return no device info. The screen is
     * set up only if at least one contact resolved, and otherwise the activity finishes. Setup
     * wires the back button, registers the receiver once, caches the local devices, fills the grid
     * and hides the title after 3000 ms.
     */
    override fun initData() {
        deviceIdList = intent.getStringArrayListExtra(KEY_MULTI_CONTACT)
        currentContact = intent.getSerializableExtra(KEY_CURRENT_CONTACT) as Contact?
        deviceIdList?.let {
            if (it.isEmpty()) {
                LogUtils.e(TAG, "deviceIdList is empty")
                finish()
                return
            }
            // A missing IDevListApi service leaves contactList empty, which leads to finish()
            // below.
            it.forEach { deviceId ->
                val dev = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                dev?.obtainDevInfoWithDevId(deviceId)?.run {
                    contactList.add(this)
                }
            }
        } ?: kotlin.run {
            LogUtils.e(TAG, "deviceIdList is null")
            finish()
            return
        }
        // An empty list here means no id could be resolved, for example [x, y] where neither id is
        // known.
        if (contactList.isNotEmpty()) {
            backClick()
            if (!isRegFilter) {
                registerBroadcast()
            }
            localDevices = viewModel.getLocalDevices()
            viewDataBinding.viewMultiMonitor.setOnMultiMonitorViewListener(this)
            viewDataBinding.viewMultiMonitor.setDatas(contactList)
            weakHandler?.sendEmptyMessageDelayed(
                MSG_DISMISS_TITLE,
                TIME_DISMISS_TITLE
            )
        } else {
            LogUtils.e(TAG, "contactList is null or empty")
            finish()
        }

    }

    /**
     * Sets up three observers. Call failures show an error on the matching tile. Playing events
     * mark tiles as playing and start the watch timer. An unbind of any listed device finishes the
     * activity after sending two broadcasts.
     */
    override fun initLiveData() {
        super.initLiveData()
        // A null errCode falls back to ResponseCode.NONE.
        viewModel.gCallFailedEvent.observe(this) {
            viewDataBinding.viewMultiMonitor.setShowError(
                it.errInfo,
                it.errCode ?: P2PListener.ResponseCode.NONE.code, it.devId, false
            )
        }
        lifecycleScope.launch {
            viewModel.playerPlayingEvent.collect {
                if (it.isEmpty()) return@collect
                viewDataBinding.viewMultiMonitor.setPlaying(it)
                // Runs on every non-empty emission. After the first schedule, Timer.schedule
                // throws IllegalStateException for the same task; the catch in startTouchTimer
                // absorbs it, so the count keeps going instead of restarting.
                startTouchTimer()
            }
        }
        LiveEventBus
            .get<Any>("iot_device_unbind_owner")
            .observe(
                this
            ) { s: Any ->
                deviceIdList?.let {
                    var flag = false
                    for (deviceId in it) {
                        if (deviceId == s) {
                            flag = true
                            break
                        }
                    }
                    // The event value is matched against the ids from the intent, not against the
                    // resolved contacts.
                    if (flag) {
                        sendBroadcast(Intent("iot_show_delete_dialog_at_main"))

                        sendBroadcast(
                            Intent("visitor_has_delete").run {
                                putExtra("visitor_has_delete", s as String)
                            }
                        )
                        finish()
                    }
                }
            }

    }


    /**
     * super finishes the activity right away; finishActivity then stops and releases playback and
     * posts its own delayed finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishActivity()
    }

    override fun onContactNameClick(contact: Contact) {
        LogUtils.d(TAG, "onContactNameClick")
        goToTheVideoActivity(contact, false)
    }

    override fun getActivityCode(): Int {
        return 0
    }

    /**
     * Goes full screen with no title and sets the cutout mode. These calls come before
     * super.onCreate, because requestWindowFeature must be called before any content view is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = this.window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        WindowUtils.setCutoutMode(window)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Players were already released on the jump or back path when this flag is set.
        if (!isJumpingToMonitorPage) {
            viewModel.releasePlayer()
        }
        dismissLoading()
        unRegisterFilter()
        // Restores the volume saved by the last closeVoice, or 5 if closeVoice never ran.
        openVoice()
        LogUtils.d(TAG, "MultiViewActivity onDestroy")
    }

    override fun onFilling(contact: Contact, fromIndex: Int, toIndex: Int) {
        Logger2.info(TAG, "multi monitor onFilling:${contact.contactId}, camId:$fromIndex, direction:$toIndex")
        viewModel.onFilling(contact, fromIndex, toIndex)
    }

    override fun swapVideoView(contact: Contact, fromIndex: Int, toIndex: Int) {
        viewModel.swapVideView(contact, fromIndex, toIndex)
    }

    /**
     * Shows the loading dialog while the camera-on action runs. callback runs only on success, on
     * the UI thread. A failure only dismisses the dialog.
     */
    override fun turnCameraOn(contactId: String, callback: () -> Unit) {
        showLoadingDialog()
        IotDeviceActionUtils.getInstance().setCameraOn(contactId, true, object : IotDeviceActionUtils.ActionCallback {
            override fun onSuccess() {
                runOnUiThread {
                    dismissLoading()
                    callback()
                }
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                runOnUiThread { dismissLoading() }
            }
        })
    }

    /**
     * Hands the view model two callbacks for this contact. The first makes a GwVideoView tagged
     * with the view handle. The second removes every view carrying that tag. After each change,
     * the whole list is reported back through addViewCallback.
     */
    override fun onIoTVideoViewReady(
        contact: Contact,
        addViewCallback: (List<com.gw.player.render.GwVideoView>) -> Unit
    ) {
        val views = ArrayList<com.gw.player.render.GwVideoView>()
        // A fresh list replaces any earlier one for this contact, so stopPlay and onReStartPlay
        // only touch views created after this call.
        videoViewMap[contact.contactId] = views
        viewModel.initTPlayer(this, contact, { _, _, viewHandle ->
            com.gw.player.render.GwVideoView(this, 2).also {
                it.tag = viewHandle
                views.add(it)
                addViewCallback(views)
            }
        }, { _, viewHandle ->
            views.removeAll { it.tag == viewHandle }.also { addViewCallback(views) }
        })
    }

    /**
     * Volume up and volume down are consumed (true is returned) and mute the music stream again
     * instead of changing the volume. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (event != null && KeyEvent.KEYCODE_VOLUME_DOWN == event.keyCode
            || event != null && KeyEvent.KEYCODE_VOLUME_UP == event.keyCode
        ) {
            closeVoice()
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }


    /**
     * Panorama contacts are skipped here and handled in onPanoViewReady, so each contact gets one
     * gPlayer, whichever view reports ready.
     */
    override fun onP2PViewReady(contact: Contact, gwVideoView: GwVideoView) {
        if (!contact.isPanorama) {
            LogUtils.d(TAG, "" + contact.contactId)
            viewModel.initGPlayer(contact, gwVideoView)
        }
    }

    override fun onPanoViewReady(contact: Contact, gwPanoramaVideoView: GwPanoramaVideoView) {
        if (contact.isPanorama) {
            viewModel.initGPlayer(contact, gwPanoramaVideoView)
        }
    }

    /**
     * Leaves multi-view mode and reports not monitoring. onResume sets both back.
     */
    override fun onPause() {
        super.onPause()
        MediaPlayer.setIsMultiView(false)
        val api = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
        api?.setMonitoringType(MonitoringType.NOT_MONITORING)
    }

    /**
     * When another activity is in front, this screen just finishes. Otherwise the guest-unbound
     * dialog is shown only if the device is one of the contacts on this screen.
     */
    override fun onReceiveUnboundEvent(masterNickname: String, deviceId: String) {
        Logger2.info(TAG, "onReceiveUnboundEvent(..), masterNickname = $masterNickname, deviceId = $deviceId")
        if (ActivityTracker.getCurrentActivity() !is MultiViewActivity) {
            finish()
            return
        }

        val existed = contactList.any { deviceId == it.contactId }
        if (existed) {
            ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.showGuestUnboundDialog(this)
        }
    }

    override fun onResume() {
        // Mutes before the base resume. Playback restarts only when not leaving and the last known
        // network state is connected.
        closeVoice()
        super.onResume()
        viewDataBinding.viewMultiMonitor.resumeRender()
        if (!isJumpingToMonitorPage) {
            onReStartPlay(isNetWorkConnected)
        }
        MediaPlayer.setIsMultiView(true)
        deviceIdList?.run {
            if (this.isNotEmpty()) {
                val api = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                // Reports multi monitoring only when there is at least one device id.
                api?.setMonitoringType(MonitoringType.MULTI_MONITORING, null, this)
            }
        }
    }

    /**
     * Toggles the title bar. Showing it cancels any pending hide and schedules a new one 3000 ms
     * later, so it hides 3 s after the last tap.
     */
    override fun onSingleClick(contact: Contact) {
        if (viewDataBinding.titleLl.visibility == View.GONE) {
            weakHandler?.removeMessages(MSG_DISMISS_TITLE)
            viewDataBinding.titleLl.visibility = View.VISIBLE
            weakHandler?.sendEmptyMessageDelayed(MSG_DISMISS_TITLE, TIME_DISMISS_TITLE)
        } else {
            viewDataBinding.titleLl.visibility = View.GONE
        }
    }

    /**
     * Leaving the screen stops playback unless the jump or finish path already did.
     */
    override fun onStop() {
        super.onStop()
        if (!isJumpingToMonitorPage) stopPlay()
    }

    /**
     * Restores the saved music volume. The AudioManager is fetched first if closeVoice never ran.
     */
    fun openVoice() {
        if (mAudioManager != null) {
            currentVolume?.also {
                mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
                return
            }
        }
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        currentVolume?.also {
            mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
        }
    }

    /**
     * Creates the dialog once as non-cancelable and shows it only if it is not already showing.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setCancelable(false)
        }
        if (!loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }

    /**
     * Pauses every IoT view and stops all players through the view model. It then stops each
     * gPlayer, and finally stops the watch timer, which also resets the count to 0.
     */
    private fun stopPlay() {
        LogUtils.i(TAG, "")
        videoViewMap.values.forEach { e ->
            e.forEach {
                it.pause()
            }
        }

        viewModel.stopAllPlayer()
        // When a tile exists, the player is stopped only after its render pause succeeds, through
        // PausePlayCallback. Without a tile, the player is stopped at once.
        viewModel.gPlayerMap.forEach {
            val itemView =
                viewDataBinding.viewMultiMonitor.itemMap[it.key]
            itemView?.run {
                this.pauseRender(PausePlayCallback(it))
            } ?: kotlin.run {
                it.value.stopPlay()
            }
        }
        stopTouchTimer()
    }

    /**
     * Cancels and nulls the task and timer, hides the countdown dialog and sets the count back to
     * 0.
     */
    fun stopTouchTimer() {
        LogUtils.d(TAG, "stopTouchTimer")
        if (task != null) {
            task?.cancel()
            task = null
        }
        if (touchTimer != null) {
            touchTimer?.cancel()
            touchTimer = null
        }
        hideOutTimeDialog()
        currentTime = 0
    }

    private fun unRegisterFilter() {
        // Guarded by the flag, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (isRegFilter) {
            unregisterReceiver(receiver)
            isRegFilter = false
        }
        loadDialog?.run {
            cancelTimeout()
            if (loadDialog!!.isShowing) {
                loadDialog?.dismiss()
            }
        }
    }

    /**
     * Scheduled every 1000 ms; each tick runs on the UI thread and adds one second. Seconds 890 to
     * 900 show and count down the dialog. For example, the dialog is created at 890, shows 9 at
     * 891 and 0 at 900, and at 901 the timer stops and outTime15MinReject runs.
     */
    inner class TouchTimerTask : TimerTask() {
        override fun run() {
            runOnUiThread {
                currentTime++
                if (currentTime > 15 * 60) {
                    isTimeOut = true
                    hideOutTimeDialog()
                    stopTouchTimer()
                    outTime15MinReject()
                } else if (currentTime >= 14 * 60 + 50) {
                    // The dialog is shown only while the activity is still valid.
                    if (ActivityUtils.isActivityValid(this@MultiViewActivity)) {
                        showOutTimeDialog()
                    }
                }
            }
        }
    }

    /**
     * The first call builds and shows the dialog. Later calls lower dialogshowTime and update the
     * message while the dialog is showing, or show it again if it was hidden.
     */
    private fun showOutTimeDialog() {

        if (countTimeDialog == null) {
            LogUtils.i(TAG, "showOutTimeDialog")
            countTimeDialog = CountTimeDialog(
                this,
                StringFormatter.format(getString(R.string.watch_long_time), ""),
                getString(R.string.exit),
                getString(R.string.unregisted_continue)
            )
            countTimeDialog?.showDialog()
            // Continue restarts the count from 0 on the running timer. The next dialog then
            // appears after another 890 seconds.
            countTimeDialog?.setOnContinueListener {
                EventTracker.trackEvent(
                    "monitor_full_protect_on",
                    "TJ_MONITOR_FULL_PROTECT_ON"
                )
                countTimeDialog?.dismiss()
                countTimeDialog = null
                resetCurrentTime()
            }
            // Exit rejects streams right away, but the timer keeps running.
            countTimeDialog?.setOnExitListener {
                EventTracker.trackEvent(
                    "monitor_full_protect_out",
                    "TJ_MONITOR_FULL_PROTECT_OUT"
                )
                countTimeDialog?.dismiss()
                countTimeDialog = null
                outTime15MinReject()
            }
        } else {
            countTimeDialog?.run {
                if (this.isShowing) {
                    // Lowered once per tick while the dialog is showing, so it goes from 10 down
                    // to 0 over ten ticks.
                    dialogshowTime--
                    LogUtils.d(TAG, "------$dialogshowTime")
                    this.setMessage(
                        StringFormatter.format(
                            getString(R.string.watch_long_time),
                            dialogshowTime
                        )
                    )
                } else {
                    this.showDialog()
                }
            }

        }

    }

    private fun resetCurrentTime() {
        currentTime = 0
    }

    /**
     * Schedules the task to run now and every 1000 ms after that. A schedule that fails is only
     * logged.
     */
    private fun startTouchTimer() {
        LogUtils.d(TAG, "startTouchTimer")
        initTimer()
        try {
            touchTimer?.schedule(task, 0, 1000)
        } catch (e: Exception) {
            LogUtils.e(TAG, e.toString())
        }
    }

    /**
     * The back button takes the same path as finishActivity, and the click is then reported to
     * tracking.
     */
    private fun backClick() {
        viewDataBinding.backIv.setOnClickListener {
            finishActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Resolves the id through IFListApi; a null contact is ignored. When found, it opens the
     * monitor page with recording requested. The !! means a missing service throws.
     */
    private fun seeMonitor(contactId: String?) {
        LogUtils.d(TAG, "seeMonitor contactId:$contactId")
        val api = ServiceLocator.getInstance().getService(IFListApi::class.java)
        val contact = api!!.fListInstance.findContact(contactId)
        if (contact != null) {
            goToTheVideoActivity(contact, true)
        }
    }

    /**
     * The alarm dialog of another device: "view" opens that device's live view.
     */
    inner class AlarmDialogListener : TaskListener {
        override fun onStart() {}

        override fun onFinish() {}

        /**
         * The progress string is used as the device id to open.
         */
        override fun onProgress(progress: String) {
            seeMonitor(progress)
        }
    }
}
