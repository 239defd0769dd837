/*
 * Backs the device list screen. It loads the account's devices through DevListRepository, queries
 * their online status in batches over the video SDK, and hands every result to the view through
 * MutableLiveData fields such as mRefreshState, mDialogShow and loadDialogState. Status, version,
 * permission, network and notice callbacks from other modules arrive through listener objects held
 * as fields; each writes into DevListRepository and then posts a refresh. Click handlers send a
 * device to the IoT flows when Uint32Checker reports its contact id outside the uint32 range, and
 * to the G-device flows otherwise, mostly through services looked up in ServiceLocator. loadData
 * must run first to register the listeners, and onDestroyView and onViewDestroy remove them again.
 */
package com.landalia.impl_dev_list.vm

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.api.IMessageCenterBackStageApi
import com.landalia.api_backstage_task.entity.AlarmEventEntity
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_debug.web_url.AiCapacityId
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.entity.GDevStatusEntity
import com.landalia.api_dev_list.entity.PlaybackEntranceEntity
import com.landalia.api_dev_list.entity.SmartDefenceMsgResp
import com.landalia.api_monitor.api.CallApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_share_dev.master.IMasterShareDevApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_shell.constant.AppShellConstant
import com.landalia.api_webview.IWebViewApi
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.contact.Contact
import com.landalia.database_shared.olddb.jacontact.JAContact
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.p2p.entity.GetDevSettings
import com.landalia.p2p.entity.GetDevStatus
import com.landalia.p2p.entity.DevMsg
import com.landalia.p2p.entity.SetDevSettings
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.Action
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.bean.http.CardInfo
import com.landalia.t_saas.bean.http.SystemMessage
import com.landalia.t_saas.bean.http.SetMsgStatusResponse
import com.landalia.t_saas.bean.http.SetNoticeStatusResponse
import com.fenrano.api_msg_center.api.IMsgCenterApi
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import com.cydara.entity.DeviceBindedStatusResult
import com.cydara.entity.FirstBindFreeServiceResponse
import com.cydara.entity.QueryDeviceInfoResponse
import com.cydara.entity.VasBaseResult
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.device2.Uint32Checker
import app.device2.HttpErrorParser
import app.componentlocator.ServiceLocator
import app.account7.PluginApiCheck
import app.app.AppBuildInfo
import app.cache.ResultListener
import app.callback3.CompletionListener
import app.callback6.ChangeCallback
import app.contact.db.ContactDao
import app.jacontact.db.JAContactDao
import app.device.permission.DevicePermissionUtils
import app.device4.DeviceVersionKits
import devicecmd.DevProfileKits
import app.device4.GExtendCmdParamsKits
import app.device5.DevicesQueryMgr
import app.http.subscriber.HttpListener
import app.iot.IoTAccountHttp
import app.numparse.parseLong
import app.timer.WeakMessageHandler
import app.toast.Toaster
import app.utils.ClickUtils
import app.videosdk.VideoSdkManager
import data.loader.DataLoader
import devicecallback.DeviceCallback
import devicecallback.ConnectionListener
import devlist.banner.DevListKvHolder
import devlist.banner.JAContactFormatter
import device.localnet.LocalNetDevInfo
import errors.ErrorStringUtils
import net.ellazo.HttpApi2
import network.IpAddressUtils
import appsettings.AppSettings
import notice.OnLoadedListener
import noticelistener.NewDevFreeListener
import ui.dialog2.CommonDialogStateData
import ui.model.DevListEntity
import ui.model.DialogInfoEntity
import util.callback.Callback
import uievent.PageJumpData
import toast.ToastIntent
import logging.Logger2
import tracking.EventTracker
import com.landalia.impl_dev_list.protocol.DevListActionListener
import com.landalia.impl_dev_list.protocol.DevListDialogController
import com.landalia.g_saas.event.auth_manager.NotifyAuthManagerMsgManager
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

/**
 * Implements DataLoader through loadAllDev and WeakMessageHandler.MessageCallback2 through
 * handleMsg, so the instance itself is passed as the callback of mHandler.
 */
class DevListVM :
    ABaseVM(), WeakMessageHandler.MessageCallback2,
    DataLoader {
    /**
     * Constants shared with the view: the REFRESH_STATE_* values are what mRefreshState carries,
     * and DIALOG_TAG_SMART_GUARD_DIALOG tags the dialog state that onDefenceClick posts for IoT
     * devices whose alert is not open.
     */
    companion object {

        const val STATE_CMD_WAIT_CALLBACK = 10

        const val START_FROM_DEV_LIST = "start_from_dev_list"

        /**
         * 开始刷新
         */
        const val REFRESH_STATE_STARTING = 1

        /**
         * 刷新成功
         */
        const val REFRESH_STATE_SUCCESS = 2

        /**
         * 刷新失败
         */
        const val REFRESH_STATE_FAILURE = 3

        private const val TAG = "DevListVM"
        const val REFRESH_TIME_OUT = 10 * 1000L

        const val DIALOG_TAG_SMART_GUARD_DIALOG = "smart_guard_dialog"
    }

    //是否正在搜索状态
    var isSearching = MutableLiveData<Boolean>()
    /**
     * A never-set isSearching reads as false, so calls made before the first changeSearchStatus
     * report that the list is not searching.
     */
    fun getSearchStatus() = isSearching.value ?: false

    /**
     * Value type carried by mCalriNixEntryStateLD; iconUrl may be null even when enable is true.
     */
    data class CalriNixEntryState(val enable: Boolean, val iconUrl: String?)

    /**
     * mNoticeShowingStatus holds one of these values; canShowDeviceFirmwareUpdateDialog allows the
     * firmware dialog only in NOT_SHOW, and resetNoticeShowingStatus moves three of the other
     * states back to NOT_SHOW.
     */
    enum class NoticeShowingStatus {
        NOT_SHOW,//未要展示通知
        TRY_TO_SHOW_H5_DIALOG,//或许要展示H5对话框
        SHOWING_H5_DIALOG,//正在展示H5对话框
        SHOWING_H5_PAGE,//正在展示H5页面
        SHOWN_H5_DIALOG,//已经展示过H5对话框
    }

    enum class TryShowNoticeSourceType {
        RESUME,//从onResume尝试展示通知
        REFRESH,//从刷新尝试展示通知
        PUSH,//从推送尝试展示通知
    }

    val mDialogShow = MutableLiveData<DialogInfoEntity>()
    /**
     * One lazily created MainScope shared by the permission and visitor listeners,
     * updateDevListState, loadAllDev and the paging cache in getDevsData.
     */
    val mainScopse by lazy { MainScope() }
    /**
     * A plain var rather than LiveData, so writes from the view notify nobody; it is only read
     * when canShowDeviceFirmwareUpdateDialog or resetNoticeShowingStatus runs.
     */
    var mNoticeShowingStatus = NoticeShowingStatus.NOT_SHOW

    /**
     * 列表刷新状态
     * 1.开始刷新
     * 2.刷新success
     * 3.刷新fail
     */
    val mRefreshState = MutableLiveData<Int>()

    /**
     * 对话框显示状态
     */
    val mDialogState: MutableLiveData<CommonDialogStateData> = MutableLiveData()

    /**
     * 布防状态
     */
    val mDefenceState = MutableLiveData<Int>()

    /**
     * 情景模式
     */
    val mSceneMode = MutableLiveData<Int>()

    /**
     * 悬浮标实体
     */
    val mFloatBannerData = MutableLiveData<SystemMessage.Data.Banner>()


    /**
     * 云服务引导是否展示过
     */
    val mGuideShowState = MutableLiveData<Boolean>()

    /**
     * 记录刷新列表前一次展示的item的index，用于刷新列表后让列表定位到原来的index位置
     */
    var mShowItemIndexBeforeRefresh: Int = -1
        set(value) {
            // Every assignment is logged so restore positions can be traced; -1 is the value
            // before any index is recorded.
            field = value
            Logger2.info(TAG, "set mShowItemIndexBeforeRefresh:${value}")
        }

    /**
     * netListener posts true on connect and on any state change and false on disconnect;
     * onRefreshDevList also posts true.
     */
    val mNetStateViewVisibility = MutableLiveData<Boolean>()
    /**
     * Carries the setFishMode argument of onSetDevProfile, posted once when the fish-eye mode is
     * cleared and again when it is restored.
     */
    val mNotifySingleItemRefresh = MutableLiveData<Int>()
    /**
     * Holds the alarm event to show as the smart guard card, or null to hide it;
     * onReceiveNewQuateMexMsg, onNewQuateMexClick and an empty G-device list post to it.
     */
    val mNewQuateMexMsgState = MutableLiveData<AlarmEventEntity.AlarmEvent?>()
    /**
     * loadUnReadMsgCount posts only the interaction message count here; the system message count
     * it receives is not stored.
     */
    val mNewPersonalMsgState = MutableLiveData<Int>()
    /**
     * mOnLoadedNoticeInfoListener posts the onlyPushMsg flag it receives, so the view knows
     * whether only push messages were loaded.
     */
    val mTryToHandleMsg = MutableLiveData<Boolean>()
    val mRefreshListLd = MutableLiveData<Boolean>()
    /**
     * checkToNotifyDataChanged posts true on each tick in which new devices exist or their count
     * has just fallen to zero.
     */
    val mNotifyDataChanged = MutableLiveData<Boolean>()
    val mLoadHeadBannerLd = MutableLiveData<Boolean>()

    /**
     * Written and read by the view; showCustomWindow hides the custom service window instead of
     * showing it when this is zero or negative.
     */
    private var customServerCount = 0
    fun getCustomServerCount(): Int {
        return customServerCount
    }

    fun setCustomServerCount(count: Int) {
        this.customServerCount = count
    }

    /**
     * True until the first status push that changes data; that push flips it and sets
     * needToFirstItem once.
     */
    private var isFirstLoadDevStatus = true

    /**
     * The alarm event behind the smart guard card; haveNewMsg reports whether it is set,
     * onReceiveNewQuateMexMsg fills or clears it and onNewQuateMexClick always clears it.
     */
    var msgDataBean: AlarmEventEntity.AlarmEvent? = null

    /**
     * Set true by the first changed status push in onDeviceStatus; this class never resets it.
     */
    var needToFirstItem = false

    /**
     * canShowDeviceFirmwareUpdateDialog refuses the firmware dialog while this is true; every
     * assignment is logged.
     */
    var mViewIsPause = false
        set(value) {
            field = value
            Logger2.info(TAG, "set mViewIsPause:${value}")
        }

    /**
     * The newDevCount seen on the previous tick of checkToNotifyDataChanged, kept so one extra
     * notification fires when the count drops to zero.
     */
    private var mLastFreeServiceAvailableDeviceCount = 0
    /**
     * Bound to the main looper, so the one-second ticker runnable and its repost run on the main
     * thread; this VM is the message callback.
     */
    private val mHandler = WeakMessageHandler(Looper.getMainLooper(), this)
    val mCustomServerCount = MutableLiveData<Int>()

    val mAIJumpUrlLD = MutableLiveData<String>()

    // ai管家快捷进入资格状态
    val mCalriNixEntryStateLD = MutableLiveData<CalriNixEntryState>()

    /**
     * Assigned with value, not postValue, from the callback set in addImportantNoticeCallback, so
     * the notice manager must call back on the main thread.
     */
    val mImportantNoticeCallback = MutableLiveData<SystemMessage.Data.Banner>()

    /**
     * Does nothing when the value is unchanged; otherwise DevListRepository.searching is updated
     * before the new state is posted, keeping both in step.
     */
    fun changeSearchStatus(isSearch: Boolean) {
        if (isSearching.value != isSearch) {
            DevListRepository.searching = isSearch
            isSearching.postValue(isSearch)
        }
    }

    /**
     * Reads the active account from AccountSPApi; a missing service or account leaves loginInfo
     * null and counts as logged out.
     */
    fun isLogin(): Boolean {
        val loginInfo =
            (ServiceLocator.getInstance().getService(AccountSPApi::class.java))?.activeAccountInfo
        // Logged out when the session id is null, empty or "0", or when threeNumber is empty or
        // equals one fixed value; any other combination counts as logged in.
        if (loginInfo?.sessionId == null || TextUtils.isEmpty(loginInfo.sessionId)
            || loginInfo.sessionId == "0" || loginInfo.threeNumber == "0517401" || TextUtils.isEmpty(
                loginInfo.threeNumber
            )
        ) {
            return false
        }
        return true
    }

    fun haveNewMsg(): Boolean {
        return msgDataBean != null
    }

    /**
     * Registered by addLoadedNoticeInfoListener; each notice load reloads the float banner, asks
     * the view to reload the header banner and the list, then to try showing a notice.
     */
    private val mOnLoadedNoticeInfoListener = object : OnLoadedListener {
        override fun onLoaded(onlyPushMsg: Boolean) {
            Logger2.info(
                TAG,
                "mOnLoadedNoticeInfoListener.onLoadedNoticeInfo(onlyPushMsg = $onlyPushMsg)"
            )
            loadFloatBanner()//加载悬浮标对话框
            mLoadHeadBannerLd.postValue(true)//加载头部广告栏
            mRefreshListLd.postValue(true)
            mTryToHandleMsg.postValue(onlyPushMsg)//尝试显示通知
        }
    }

    /**
     * Registered next to the notice listener; a change in the new-device free receive list only
     * asks the view to refresh the list.
     */
    private val mOnNewDevFreeReceiveInfoListChangedListener =
        object : NewDevFreeListener {
            override fun onChanged() {
                Logger2.info(
                    TAG,
                    "mOnNewDevFreeReceiveInfoListChangedListener.onNewDevFreeReceiveInfoListChanged()"
                )
                mRefreshListLd.postValue(true)
            }
        }

    override fun handleMsg(message: Message?) {

    }

    /**
     * Runs the change check and then schedules itself again, so once started it repeats every
     * second until stop1SecTicker removes it.
     */
    private val m1SecTickerRunnable = Runnable {
        checkToNotifyDataChanged()
        start1SecTicker()
    }

    fun start1SecTicker() {
        // Removing the pending run first keeps at most one tick queued even if start1SecTicker is
        // called several times in a row.
        mHandler.removeCallbacks(m1SecTickerRunnable)
        mHandler.postDelayed(m1SecTickerRunnable, 1000L)
    }

    fun stop1SecTicker() {
        mHandler.removeCallbacks(m1SecTickerRunnable)
    }

    fun checkToNotifyDataChanged() {
        // Example with newDevCount over four ticks of 2, 2, 0, 0: ticks one and two post because
        // the count is positive, tick three posts because the previous count was 2, tick four
        // posts nothing.
        if (DevListRepository.newDevCount > 0) {
            mNotifyDataChanged.postValue(true)
        } else if (DevListRepository.newDevCount == 0 && mLastFreeServiceAvailableDeviceCount > 0) {
            mNotifyDataChanged.postValue(true)
        }
        // Recorded after the checks, so the next tick compares against this tick's count.
        mLastFreeServiceAvailableDeviceCount = DevListRepository.newDevCount
    }

    override fun loadData() {
        Logger2.info(TAG, "loadData start")
        // The network listener is registered before either login check, so netListener stays
        // active even when loadData returns early below.
        val backStageTaskApi =
            ServiceLocator.getInstance().getService(
                IBackstageTaskApi::class.java
            )
        backStageTaskApi?.addNetChangeCallback(
            netListener
        )
        val pluginApi =
            ServiceLocator.getInstance().getService(
                IPluginApi::class.java
            )

        // First gate: when PluginApiCheck.isPrinodexApp is true and isLogin fails, loading stops
        // here before any other listener is added.
        if (!isLogin() && PluginApiCheck.isPrinodexApp(pluginApi)) {
            Logger2.info(TAG, "loadData is not login")
            return
        }

        // Posts 2 to loadDialogState; updateDevListState posts 1 when its coroutine completes, and
        // cancelLoadingDialog also posts 1.
        loadDialogState.postValue(2)
        addLoadedNoticeInfoListener()
        addImportantNoticeCallback()

        //监听收到影响权限相关的消息
        val notifyAuthManagerMsgManager =
            NotifyAuthManagerMsgManager
        // Permission changes and visitor deletions pushed by NotifyAuthManagerMsgManager update
        // the list; onViewDestroy removes both listeners again.
        notifyAuthManagerMsgManager.addPermissionChangedListener(mGAKitsAuthManagerListener)
        notifyAuthManagerMsgManager.addVisitorDeletedListener(mGVisitorDeleteListener)

        // The repository callback is set before init, so any result init reports already reaches
        // mDevListChangeListener.
        with(DevListRepository) {
            setDevListCallback(mDevListChangeListener)
            init()
        }

        // Second gate for the other apps: without a plugin user login the remaining loads are
        // skipped, while the listeners registered above stay in place.
        if (pluginApi?.isUserLogin() != true && !PluginApiCheck.isPrinodexApp(pluginApi)) {
            Logger2.error(TAG, "plugin loadData is not login")
            return
        }


        // After a one-second delay on the IO dispatcher, loads the device list, the float banner
        // and the unread message count in that order.
        MainScope().launch(Dispatchers.IO) {
            delay(1000L)
            loadAllDev()
            loadFloatBanner()
            loadUnReadMsgCount()
        }
        // The cloud service guide flag reads false when the key-value store or the key is absent.
        mGuideShowState.postValue(
            DevListKvHolder.kvStore?.getBoolean(
                "show_cloud_service_guide1",
                false
            ) ?: false
        )
        // Checks the newest alarm event at load time, so the smart guard card can appear without
        // waiting for a push.
        checkDefenceMsg()
        // Sets the G-device P2P version off the main thread; mDevListChangeListener repeats this
        // after each list result.
        MainScope().launch(Dispatchers.IO) {
            DevListRepository.setGDevP2PVersion()
        }
    }

    /**
     * 监听某些设备权限变化
     */
    private val mGAKitsAuthManagerListener = object : NotifyAuthManagerMsgManager.PermissionChangedListener {
        // Runs the repository update on the IO dispatcher inside mainScopse, passing permission as
        // the second argument of setDevTimestamp, then posts success so the list redraws.
        override fun onPermissionChanged(
            deviceId: String,
            permission: Long,
            modifyTime: Long
        ) {
            Logger2.info(
                TAG,
                "onPermissionChanged deviceId:$deviceId, permission:$permission, modifyTime:$modifyTime"
            )
            mainScopse.launch(Dispatchers.IO) {
                DevListRepository.setDevTimestamp(deviceId, permission)
                mRefreshState.postValue(REFRESH_STATE_SUCCESS)
            }
        }
    }

    /**
     * 监听某些访客设备删除
     */
    private val mGVisitorDeleteListener = object : NotifyAuthManagerMsgManager.VisitorDeletedListener {
        override fun onVisitorDeleted(deviceId: String, deleteTime: Long) {
            // A deleted visitor device is not patched in place; the whole list is reloaded on the
            // IO dispatcher through loadAllDev.
            mainScopse.launch(Dispatchers.IO) {
                loadAllDev()
            }
        }
    }

    private fun addImportantNoticeCallback(){
        // The callback assigns with value, so the notice manager must call it on the main thread.
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.addImportantNoticeCallback {
            mImportantNoticeCallback.value = it
        }
    }

    private fun addLoadedNoticeInfoListener() {
        Logger2.info(TAG, "addLoadedNoticeInfoListener()")
        // When INoticeMgrApi is absent neither listener is registered and notice-driven refreshes
        // never arrive; removeLoadedNoticeInfoListener undoes both registrations.
        val noticeMgrApi = ServiceLocator.getInstance().getService(
            INoticeMgrApi::class.java
        )
        if (null != noticeMgrApi) {
            noticeMgrApi.addOnLoadedNoticeInfoListener(mOnLoadedNoticeInfoListener)
            noticeMgrApi.addOnNewDevFreeReceiveInfoListChangedListener(
                mOnNewDevFreeReceiveInfoListChangedListener
            )
        }
    }

    private val mDevListChangeListener = object : DevListRepository.DevListCallback {
        // DevListRepository calls this when it has new list data; success is posted first and the
        // P2P version is refreshed afterwards.
        override fun onResult() {
            Logger2.info(
                TAG,
                "onDataChange"
            )
            mRefreshState.postValue(REFRESH_STATE_SUCCESS)
            DevListRepository.setGDevP2PVersion()
        }
    }


    val mBackStageEventListener: DeviceCallback = object : DeviceCallback {
        // Keeps only LocalNetDevInfo entries; when none remain, including for an empty input, the
        // device cache is cleared instead of storing an empty list.
        override fun onLocalDevices(devices: List<*>) {
            val arrayList = ArrayList<LocalNetDevInfo>()
            devices.forEach {
                if (it is LocalNetDevInfo) {
                    arrayList.add(it)
                }
            }
            if (arrayList.isNotEmpty()) {
                DevListRepository.setLocalDevs(arrayList)
            } else {
                DevListRepository.clearDevCache()
            }
        }

        override fun onDeviceStatus(str: String) {

            // DevListRepository compares the raw JSON with what it last saw, so an unchanged push
            // skips both parsing and the UI refresh.
            val hasStatusInfoChanged = DevListRepository.hasStatusInfoChanged(str)
            Logger2.info(
                TAG,
                "onDevStatusInfo isNeedRefreshUI:$hasStatusInfoChanged"
            )
            if (!hasStatusInfoChanged) {
                return
            }
            try {
                val gson = Gson()
                // This push is a bare JSON array of DevInfo, unlike the reply in loadGDevStatus,
                // which is parsed as a whole GDevStatusEntity.
                val type = object : TypeToken<ArrayList<GDevStatusEntity.MsgData.DevInfo>>() {}.type
                val list = gson.fromJson<ArrayList<GDevStatusEntity.MsgData.DevInfo>>(str, type)
                with(DevListRepository) {
                    updateGDevStatus(list)
                }
                with(this@DevListVM) {
                    // Only the first changed push sets needToFirstItem; later pushes only post
                    // success.
                    if (this.isFirstLoadDevStatus) {
                        Logger2.info(
                            TAG,
                            "onDevStatusInfo isFirstLoadDevStatus:$isFirstLoadDevStatus"
                        )
                        isFirstLoadDevStatus = false
                        needToFirstItem = true
                    }
                    mRefreshState.postValue(REFRESH_STATE_SUCCESS)
                }
            } catch (e: Exception) {
                // A push that fails to parse is logged and dropped, leaving the refresh state
                // unchanged.
                Logger2.error(
                    TAG,
                    "onDevStatusInfo exception:${e.message}"
                )
            }
        }

        //设备状态变化
        override fun onDeviceEvent(devId: String, status: Int, time: Long) {
            // While the old FList is still active it gets the new status as well; the !! throws
            // when IFListApi is not registered.
            if (!IFListApi.DEPRECATED_FLIST) {
                ((ServiceLocator.getInstance().getService(
                    IFListApi::class.java
                ))!!).fListInstance.setDeviceType(
                    devId,
                    status
                )
            }
            with(DevListRepository) {
                updateDevStatus(devId, status, time)
            }
        }

        override fun onVersionInfo(devId: String, devVersion: String) {
            with(DevListRepository) {
                updateDevVersion(devId, devVersion)
            }
        }

        override fun onMcuVersionInfo(devId: String, mcuVersion: String) {
            with(DevListRepository) {
                setDevMcuVersion(devId, mcuVersion)
            }
        }
    }

    val mDevListApiImplWithVM: DevListActionListener = object : DevListActionListener {

        override fun onBackground() {
            Logger2.info(TAG, "onBackground")
            //进入后台需要清空缓存
            DevListRepository.clearDevCache()
        }

        // Back press clears the repository search first and then posts false to isSearching.
        override fun onKeyBackClick() {
            Logger2.info(TAG, "onKeyBackClick")
            DevListRepository.clearSearch()
            isSearching.postValue(false)
        }

        override fun refreshContactUpVersion(contact: Contact) {
            with(DevListRepository) {
                updateDevUploadImage(contact.contactId, contact.up_version)
            }
        }

        // Opens the AI box web page with the given source page and operation name; nothing opens
        // when IWebViewApi is absent.
        override fun onPrimaryAction(
            fromPage: String,
            contact: Contact,
            operationName: String?
        ) {
            val webViewApi =
                ServiceLocator.getInstance().getService(
                    IWebViewApi::class.java
                )
            webViewApi?.openAiBaoBoxWebView(
                AppBuildInfo.application,
                contact.contactId, fromPage, null, operationName,
                contact
            )
        }

        override fun onSecondaryAction(
            fromPage: String,
            contact: Contact,
            operationName: String?
        ) {
            // Ids outside the uint32 range take the IoT card path in get4GUrl; all others query
            // the card config in goToG4G.
            if (Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                get4GUrl(contact, operationName)
            } else {
                goToG4G(contact, operationName)
            }
        }

        override fun intoCloudStorage(
            fromPage: String,
            contact: Contact,
            operationName: String?
        ) {
            Logger2.info(TAG, "ACTION ENTER_CLOUD_STORAGE")
            // Devices with vasAccessWay go straight to the value-added web page; the online check
            // below applies only to the others.
            if (contact.vasAccessWay) {
                Logger2.debug(TAG, "go2BuyCloud")
                (ServiceLocator.getInstance().getService(
                    IWebViewApi::class.java
                ))?.openVasMainWebView(
                    AppBuildInfo.application,
                    contact.contactId, fromPage, null, operationName
                )
            } else {
                Logger2.debug(TAG, "Not support T platform cloud storage")
                // Allowed when onLineState is 1, or when it is 0 and cur_version is non-empty; any
                // other combination shows the offline toast.
                if ((contact.onLineState == 0 && !TextUtils.isEmpty(contact.cur_version)) || contact.onLineState == 1) {
                    toCloudService(contact, fromPage)
                    // The first entry sets vasRemind to -1 and posts one refresh; later entries
                    // skip the post because it is already -1.
                    if (-1 != contact.vasRemind) {
                        contact.vasRemind = -1
                        mRefreshState.postValue(REFRESH_STATE_SUCCESS)
                    }
                } else {
                    loadDialogState.postValue(1)
                    Logger2.error(TAG, "ENTER_CLOUD_STORAGE offline")
                    Toaster.showShortResAlt(
                        R.string.device_offline
                    )
                }
            }
        }

        override fun onRefreshRequested() {
            onRefreshDevList()
        }

        override fun receiveQuateMexMsg(guardMsg: SmartDefenceMsgResp) {

        }


        override fun refreshDevPermission(deviceId: String, timestamp: Long) {
            with(DevListRepository) {
                setDevTimestamp(deviceId, timestamp)
            }
        }

        // Power switching is sent only when the device model's Action reports cameraOn support;
        // otherwise the request is logged and dropped.
        override fun refreshDevSwitch(deviceId: String, isOn: Boolean) {
            val devModelInfoApi =
                ServiceLocator.getInstance().getService(
                    IDevModelInfoApi::class.java
                )
            val action: Action? = devModelInfoApi?.getAction(deviceId)
            if (action != null && action.cameraOn.support()) {
                changePowerOnStatus(deviceId, isOn)
            } else {
                Logger2.error(TAG, "device $deviceId not support power on")
            }
        }

        override fun refreshDevDefenceState(contact: Contact) {
            with(DevListRepository) {
                updateDevState(contact.contactId, contact.defenceState)
            }
        }

        // Generic property write handed to DevListRepository; the optional callback receives the
        // repository's result.
        override fun <T : Any> refreshContactProperty(
            deviceId: String,
            property: String,
            value: T,
            callback: ((result: Boolean) -> Unit)?
        ) {
            with(DevListRepository) {
                setDevProperty(deviceId, property, value, callback)
            }
        }

        override fun refreshDevSignal(deviceId: String, signal: Byte) {
            with(DevListRepository) {
                setDevSignal(deviceId, signal)
            }
        }

        override fun refreshUploadImageCloud(deviceId: String, picCount: Int) {
            with(DevListRepository) {
                updateDevUploadImageCloudState(deviceId, picCount)
            }
        }
    }

    val mIDevListUIApiImplWithVM: DevListDialogController = object :
        DevListDialogController {

        /**
         * 是否可以弹出设备升级提示弹框
         * true: 是  false: 否
         */
        override fun canShowDeviceFirmwareUpdateDialog(): Boolean {
            // The firmware dialog is allowed only while the view is not paused and
            // mNoticeShowingStatus is NOT_SHOW, so it cannot appear next to any H5 notice state.
            Logger2.info(
                TAG,
                "IDevListUIApiImplWithVM.canShowDeviceFirmwareUpdateDialog(), mViewIsPause = $mViewIsPause, mNoticeShowingStatus = $mNoticeShowingStatus"
            )
            return !mViewIsPause &&
                    mNoticeShowingStatus == NoticeShowingStatus.NOT_SHOW
        }

        override fun cancelLoadingDialog() {
            // Posts 1, the same value the request paths post to loadDialogState when they end.
            loadDialogState.postValue(1)
        }


    }

    private fun removeLoadedNoticeInfoListener() {
        Logger2.info(TAG, "removeLoadedNoticeInfoListener()")
        val noticeMgrApi = ServiceLocator.getInstance().getService(
            INoticeMgrApi::class.java
        )
        if (null != noticeMgrApi) {
            noticeMgrApi.removeOnLoadedNoticeInfoListener(mOnLoadedNoticeInfoListener)
            noticeMgrApi.removeOnNewDevFreeReceiveInfoListChangedListener(
                mOnNewDevFreeReceiveInfoListChangedListener
            )
        }
    }

    /**
     * Posts only a non-null banner, so a missing banner leaves the previous mFloatBannerData value
     * in place.
     */
    fun loadFloatBanner() {
        Logger2.info(
            TAG,
            "loadFloatBanner()"
        )
        val floatBanner = (ServiceLocator.getInstance().getService(
            INoticeMgrApi::class.java
        ))?.getFloatBanner()
        if (null != floatBanner) {
            mFloatBannerData.postValue(floatBanner)
        }
    }

    /**
     * Registered with IBackstageTaskApi in loadData and removed in onViewDestroy.
     */
    private val netListener = object : ConnectionListener {
        override fun onConnect() {
            mNetStateViewVisibility.postValue(true)
        }

        override fun onStateChanged(state: Int) {
            mNetStateViewVisibility.postValue(true)
        }

        // A disconnect hides the network state view and drops the device cache.
        override fun onDisconnect() {
            mNetStateViewVisibility.postValue(false)
            DevListRepository.clearDevCache()

        }
    }

    /**
     * 设备在线状态刷新
     */
    private fun loadGDevStatus(devArrayIds: Array<String>, isNeedRefreshUI: Boolean) {
        Logger2.info(
            TAG,
            "loadGDevStatus devArrayIds:${devArrayIds.contentToString()}"
        )
        // Each batch from updateDevListState is a separate request, and each reply posts its own
        // success or failure.
        VideoSdkManager.getMessageManager().getDevsStatusInfo(
            GetDevStatus(devArrayIds),
            object : ResultListener<String> {
                override fun onNext(result: String): Boolean {
                    // Only the first msgData entry is used; a null entity or empty msgData leaves
                    // the repository unchanged but still counts as success.
                    val statusEntity = Gson().fromJson(result, GDevStatusEntity::class.java)
                    val msgData = statusEntity?.msgData
                    if (msgData != null && !msgData.isEmpty()) {
                        DevListRepository.updateGDevStatus(msgData[0].devInfoList)
                    }
                    // isNeedRefreshUI lets callers update status silently; it gates both the
                    // success post here and the failure post in onError.
                    if (isNeedRefreshUI) {
                        mRefreshState.postValue(REFRESH_STATE_SUCCESS)
                    }
                    return true
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    Logger2.error(
                        TAG,
                        "loadGDevStatus onError, errorCode:$errorCode, errorMsg:$errorMsg"
                    )
                    if (isNeedRefreshUI) {
                        mRefreshState.postValue(REFRESH_STATE_FAILURE)
                    }
                }
            }
        )
    }

    /**
     * 刷新设备列表状态
     */
    private fun updateDevListState(isNeedRefreshDevList: Boolean = true) {
        Logger2.info(TAG, "updateDevListState")
        // Runs on the IO dispatcher inside mainScopse over the list returned by copyContactList; a
        // null list posts nothing but the completion value.
        mainScopse.launch(Dispatchers.IO) {
            val contactList = DevListRepository.copyContactList()
            if (contactList != null) {
                val gDevIds = ArrayList<String>()
                for (contact in contactList) {
                    // Only ids inside the uint32 range are G devices and get a status query; IoT
                    // ids are left out of the batches.
                    if (!Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                        gDevIds.add(contact.contactId)
                    }
                }
                val devArrayIds = gDevIds.toTypedArray()
                if (gDevIds.size > 0) {
                    mRefreshState.postValue(REFRESH_STATE_STARTING)
                    // 每次最多查询200个设备
                    for (start in 0 until gDevIds.size step 200) {
                        // For 450 ids the loop starts at 0, 200 and 400 and sends ids 0-199,
                        // 200-399 and 400-449; coerceAtMost keeps the last end at the list size.
                        loadGDevStatus(
                            gDevIds.subList(start, (start + 200).coerceAtMost(gDevIds.size)).toTypedArray(),
                            isNeedRefreshDevList
                        )
                    }
                } else {
                    // With no G devices the smart guard card is hidden and the loading state is
                    // cleared at once, since no status reply will follow.
                    mNewQuateMexMsgState.postValue(null)
                    loadDialogState.postValue(1)
                    Logger2.info(TAG, "updateDevListState dev list size is 0")
                    if (isNeedRefreshDevList) {
                        mRefreshState.postValue(REFRESH_STATE_SUCCESS)
                    }
                }
            }
        }.invokeOnCompletion {
            // Runs when the coroutine ends, normally or by exception, and always posts 1; it does
            // not wait for the status replies, which arrive asynchronously.
            loadDialogState.postValue(1)
            if (it != null) {
                Logger2.error(TAG, "updateDevListState exception:$it")
            } else {
                Logger2.info(TAG, "updateDevListState completion")
            }
        }
    }

    /**
     * 切换设备的电源状态
     * @param deviceId 设备id
     * @param isOn 电源状态
     */
    fun changePowerOnStatus(deviceId: String, isOn: Boolean) {
        // Posts 2 before the command and 1 on both outcomes; only success posts a list refresh.
        loadDialogState.postValue(2)
        IotDeviceActionUtils.getInstance().setCameraOn(
            deviceId, isOn,
            object : IotDeviceActionUtils.ActionCallback {
                override fun onFailure(code: Int, errorMsg: String) {
                    loadDialogState.postValue(1)
                    Logger2.error(
                        TAG,
                        "changePowerOnStatus onError, deviceId:$deviceId, isOn:$isOn, errorMsg:$errorMsg"
                    )
                }

                override fun onSuccess() {
                    loadDialogState.postValue(1)
                    mRefreshState.postValue(REFRESH_STATE_SUCCESS)
                }
            }
        )
    }

    /**
     * State 0 posts 2, states 2 and 3 post 1, and 1 or any other value leaves loadDialogState
     * unchanged.
     */
    fun notifyCheckSDKState(state: Int) {
        when (state) {
            0 -> loadDialogState.postValue(2)
            2, 3 -> loadDialogState.postValue(1)
            else -> {}
        }
    }

    fun onCheckDevBindStatus(b: Contact?) {
        if (b != null) {
            Logger2.info(
                TAG,
                "contact = " + b.addType
            )
            // Only a device with addType 0 that is online has its bind count checked; every other
            // case opens the monitor without a password update.
            if (b.addType != 0 || 1 != b.onLineState) {
                toMonitorGDev(b, false)
                return
            }
            HttpApi2.getInstance().getDeviceBindedStatus2(
                b.contactId,
                object :
                    HttpListener<DeviceBindedStatusResult> {
                    override fun onStart() {
                        Logger2.debug(TAG, "getDeviceBindedStatus onStart")
                    }

                    override fun onNext(result: DeviceBindedStatusResult) {
                        Logger2.error(
                            TAG,
                            result.toString()
                        )
                        // needUpdatePwd is true only when error_code is "0" and bindedCount is
                        // exactly "1"; any other reply or an error opens the monitor with false.
                        if (result.error_code == "0") {
                            if ("1" == result.bindedCount) {
                                toMonitorGDev(b, true)
                            } else {
                                toMonitorGDev(b, false)
                            }
                        } else {
                            toMonitorGDev(b, false)
                        }
                    }

                    override fun onError(error_code: String, throwable: Throwable) {
                        Logger2.debug(TAG, "error_code$error_code")
                        toMonitorGDev(b, false)
                    }
                })
        }
    }

    /**
     * @param needUpdatePwd 是否弹框更新密码
     */
    private fun toMonitorGDev(contact: Contact, needUpdatePwd: Boolean) {
        Logger2.debug(
            TAG, "toMonitor: \n" +
                    "contact = " + contact + ", \n" +
                    "needUpdatePwd = " + needUpdatePwd
        )
        // A contact that the FList knows as a local device returns here without opening the
        // monitor; the !! throws when IFListApi is missing.
        val lDevice = (ServiceLocator.getInstance().getService(
            IFListApi::class.java
        ))!!.fListInstance.getDevice(contact.contactId)
        if (lDevice != null) {
            return
        }
        val devId = contact.contactId
        // An empty id shows the password error toast instead of opening the monitor.
        if (devId == null || devId == "") {
            toastIntentData.postValue(ToastIntent(R.string.pwdIsErroy))
            return
        }
        // ClickUtils.isFastClick drops a repeated tap, so two quick taps open the monitor once.
        if (ClickUtils.isFastClick()) {
            return
        }

        // Without IAppShellApi the method returns before anything is launched.
        if (ServiceLocator.getInstance().getService(
                IAppShellApi::class.java
            ) == null
        ) {
            return
        }
        val intent = Intent()
        intent.putExtra("contact", contact)
        intent.putExtra("connectType", 0)
        intent.putExtra("needUpdatePwd", needUpdatePwd)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The monitor is started from MonitorLaunchConfig, which carries only the device id and
        // needUpdatePwd.
        val builder =
            MonitorLaunchConfig.Builder()
                .setDeviceId(contact.contactId)
                .setNeedUpdatePwd(needUpdatePwd)
        ServiceLocator.getInstance().getService(
            IMonitorCompoApi::class.java
        )?.startMonitorActivity(AppBuildInfo.application, builder.build())
    }

    private fun get4GUrl(b_: Contact, c_: String? = null) {
        loadDialogState.postValue(2)
        // parseLong turns the contact id into the number the card query takes; loading state 2 is
        // posted first and 1 on both outcomes.
        IoTAccountHttp.getFourCardType2(b_.contactId.parseLong(), object :
            HttpListener<CardInfo> {
            override fun onStart() {
            }

            override fun onNext(
                cardInfo: CardInfo?
            ) {
                loadDialogState.postValue(1)
                val pluginApi =
                    ServiceLocator.getInstance().getService(IPluginApi::class.java)
                // When isPrinodexApp is true, a present and non-empty purchase URL opens in the
                // in-app web page with c_ as its path; other apps open the plugin traffic page for
                // the device.
                if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                    cardInfo?.data?.purchaseUrl?.let { url ->
                        Logger2.info(
                            TAG,
                            "get4GUrl: cardInfo = $cardInfo"
                        )
                        if (!TextUtils.isEmpty(url)) {
                            (ServiceLocator.getInstance().getService(IWebViewApi::class.java))?.startWebActivity(
                                AppBuildInfo.application,
                                url,
                                channelId = "设备列表页_4gicon",
                                path = c_
                            )
                        }

                    }
                } else {
                    pluginApi?.openTrafficPage(b_.contactId)
                }

            }

            override fun onError(error_code: String, throwable: Throwable) {
                Logger2.error(
                    TAG,
                    "queryCard error:$error_code" + "throwable:" + throwable.message
                )
                loadDialogState.postValue(1)
            }
        })
    }

    private fun goToG4G(b_: Contact, c_: String?) {
        HttpApi2.getInstance().queryCardConfig2(b_.contactId,
            object : HttpListener<VasBaseResult<Map<String, String>>> {
                override fun onStart() {
                    Logger2.debug(TAG, "queryCardConfig onStart")
                    // Here loading state 2 is posted in onStart rather than before the call,
                    // unlike get4GUrl.
                    loadDialogState.postValue(2)
                }

                override fun onNext(mapVasBaseResult: VasBaseResult<Map<String, String>>?) {
                    Logger2.debug(TAG, "queryCardConfig onNext")
                    loadDialogState.postValue(1)
                    // A null body counts as a failure and shows the generic request failed toast.
                    if (mapVasBaseResult == null) {
                        Logger2.error(TAG, "mapVasBaseResult is null")
                        Toaster.showShortText(
                            AppBuildInfo.application.resources.getString(
                                R.string.request_failed
                            )
                        )
                        return
                    }

                    //成功
                    if (mapVasBaseResult.code == 0) {
                        try {
                            // Only a present purchaseUrl entry goes further; it is saved as the
                            // charge URL in AppSettings even when empty, and the web page opens
                            // only when it is non-empty.
                            mapVasBaseResult.data["purchaseUrl"]?.let { p ->
                                val purchaseUrl: String? = p
                                val appSettings = AppSettings.getInstance()
                                appSettings.setChargeUrl(purchaseUrl ?: "")
                                (ServiceLocator.getInstance().getService(IWebViewApi::class.java))?.let { api ->
                                    purchaseUrl?.let {
                                        if (!TextUtils.isEmpty(purchaseUrl)) {
                                            api.startWebActivity(
                                                AppBuildInfo.application,
                                                it,
                                                channelId = "设备列表页_4gicon",
                                                path = c_
                                            )
                                            Logger2.debug(
                                                TAG,
                                                "Go PublicWebViewActivity purchaseUrl:$purchaseUrl"
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // An exception while saving or opening is logged and swallowed, so no
                            // toast appears in that case.
                            e.printStackTrace()
                            Logger2.error(
                                TAG,
                                "Go PublicWebViewActivity e:" + e.message
                            )
                        }
                    } else {
                        Logger2.error(
                            TAG,
                            "queryCardConfig error code:" + mapVasBaseResult.code
                        )
                        // A non-zero code is shown through ErrorStringUtils using its string form.
                        ErrorStringUtils.showErrorToast(mapVasBaseResult.code.toString())
                    }
                }

                override fun onError(error_code: String, throwable: Throwable) {
                    Logger2.error(
                        TAG,
                        "onError " + throwable.message + "," + error_code
                    )
                    loadDialogState.postValue(1)
                    Toaster.showShortText(
                        AppBuildInfo.application.resources.getString(
                            R.string.request_failed
                        )
                    )
                }
            })
    }

    fun onSetDevProfile(setDev: Contact, profileMode: Int, setFishMode: Int) {
        Logger2.info(
            TAG,
            "onSetDevProfile profileMode:$profileMode"
        )
        mDialogShow.postValue(DialogInfoEntity(4, false))
        // The current fish-eye mode is saved, -1 is written meanwhile, and the item is refreshed
        // so it redraws with -1 while the command is in flight.
        val oldFishMode = setDev.FishMode
        //先将鱼眼模式改成 -1
        setDev.FishMode =
            -1
        mNotifySingleItemRefresh.postValue(setFishMode)
        // The IP goes out as an int from IpAddressUtils; both outcomes restore the saved FishMode
        // and refresh the item again, so this method never changes the stored mode.
        DevProfileKits.setDevProfile(
            setDev.contactId,
            setDev.getPassword(),
            profileMode,
            ip = IpAddressUtils.inetAddressToInt(setDev.ipadressAddress),
            callback = object : ResultListener<Any?> {
                override fun onNext(result: Any?): Boolean {
                    setDev.FishMode = oldFishMode
                    mNotifySingleItemRefresh.postValue(setFishMode)
                    return true
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    setDev.FishMode = oldFishMode
                    mNotifySingleItemRefresh.postValue(setFishMode)
                }
            }
        )
    }


    fun onCallDev(clickDev: Contact?) {
        clickDev?.let { contact ->
            EventTracker.trackEvent("home_monitoring", "home_monitoring")
            // An empty id shows the password error toast and an empty password opens the password
            // error dialog; only a device with both starts the call activity.
            if (TextUtils.isEmpty(contact.contactId)) {
                toastIntentData.postValue(ToastIntent(R.string.pwdIsErroy))
            } else {
                if (TextUtils.isEmpty(contact.contactPassword)) {
                    ServiceLocator.getInstance().getService(
                        ConfigDeviceApi::class.java
                    )?.showPwdErrorDialog(AppBuildInfo.application, contact.contactId)
                } else {
                    ServiceLocator.getInstance().getService(CallApi::class.java)?.startCallActivity(
                        contact.contactId, true, -1
                    )
                }
            }
        }
    }

    /**
     * cachedIn(mainScopse) keeps the loaded pages in that scope so collecting again reuses them;
     * each call wraps a new flow from the repository.
     */
    fun getDevsData(): Flow<PagingData<DevListEntity>> {
        return DevListRepository.getDevListData().cachedIn(mainScopse)
    }

    fun onGoToAi(contact: Contact?) {
        Logger2.info(TAG, "onGoToAi")
        contact?.let {
            EventTracker.trackEvent("home_AI", "home AI")
            if (TextUtils.isEmpty(it.contactId)) {
                // Uses setValue, as the dialog and toast below do, so onGoToAi must run on the
                // main thread.
                toastIntentData.setValue(
                    ToastIntent(
                        R.string.pwdIsErroy
                    )
                )
                return
            }

            // No password posts dialog 1 with the contact; onLineState 0 shows a toast; otherwise
            // the AI capacity URL from IDebugApi opens, and nothing opens when a service or the
            // URL is missing.
            if (TextUtils.isEmpty(it.contactPassword)) {
                // 更新密码
                mDialogShow.value = (DialogInfoEntity(1, it))
            } else {
                if (it.onLineState == 0) {
                    toastIntentData.setValue(
                        ToastIntent(
                            R.string.device_offline
                        )
                    )
                    return
                }
                EventTracker.trackEvent(
                    "click_debice_list_ai_service",
                    "click device list ai service"
                )
                val webViewApi =
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                val debugApi =
                    ServiceLocator.getInstance().getService(IDebugApi::class.java)
                val webServerUrl = debugApi?.getWebServerUrl()
                val url = webServerUrl?.getAiCapacityUrl(AiCapacityId.NONE)
                url?.let { aiUrl ->
                    webViewApi?.startWebActivity(
                        AppBuildInfo.application,
                        aiUrl,
                        channelId = "设备列表页_云服务icon"
                    )
                }
            }
        }

    }

    fun onObtainFishEyeInfo(queryDevInfo: Contact) {
    }

    fun onSetPwDevWhenUnSet(contact: Contact): Boolean {
        // Returns true whenever the FList has a local device for this id, whichever branch runs,
        // and false otherwise; the !! throws when IFListApi is missing.
        val dev: LocalDevice? =
            ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
                .getDevice(
                    contact.contactId
                )
        val appShellApi =
            ServiceLocator.getInstance().getService(IAppShellApi::class.java)
        if (dev != null) {
            when (contact.addType) {
                // addType 1 waits for the device to come online, passing its local IP converted to
                // an int.
                1 -> {
                    ((ServiceLocator.getInstance().getService(
                        ConfigDeviceApi::class.java
                    ))?.startWaitDeviceOnLineActivity(
                        AppBuildInfo.application,
                        contact.contactId, true, IpAddressUtils.ipToInt(dev.ipadressAddress.hostAddress)
                    ))
                }

                2 -> mDialogShow.setValue(
                    DialogInfoEntity(
                        1,
                        contact
                    )
                )

                else -> {
                    // Other add types open the old-device add page with the text after the first
                    // dot: for a.b.c.d the second argument is b.c.d and the whole address is the
                    // third.
                    val ip =
                        dev.address.hostAddress
                    val configDevApi =
                        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                    if (configDevApi != null && ip != null) {
                        configDevApi.startAddOldDeviceActivity(
                            AppBuildInfo.application,
                            contact.contactId, ip.substring(ip.indexOf(".", 0) + 1, ip.length), ip,
                            true
                        )
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Called on return to the list: reloads the devices, checks the newest alarm event again and
     * reloads the unread count.
     */
    fun onComebackFromOtherPage() {
        Logger2.info(TAG, "onComebackFromOtherPage")
        onRefreshDevList()
        checkDefenceMsg()
        loadUnReadMsgCount()
    }

    fun onClickSetting(contact: Contact?) {
        if (contact != null) {
            val setParams = HashMap<String, String>()
            setParams["deviceid"] = contact.contactId
            SA.trackWithProperties("DevList_SettingButtonClick", setParams)
            val appShellApi =
                ServiceLocator.getInstance().getService(IAppShellApi::class.java)
            if (null != appShellApi) {
                val intent = Intent()
                val pageJumpData = PageJumpData(intent)
                // G devices open the G setting page with the contact under "contact" and type 2;
                // IoT ids open the IoT setting page with it under "put_contact".
                val activityClass: Class<*>?
                if (!Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                    activityClass = appShellApi.getActivityClass("ACTIVITY_URL_G_SETTING")
                    intent.putExtra("contact", contact)
                    intent.putExtra("type", 2)
                } else {
                    activityClass = appShellApi.getActivityClass("ACTIVITY_URL_IOT_SETTING")
                    intent.putExtra(
                        "put_contact",
                        contact
                    )
                }
                // The !! throws when IAppShellApi has no class for the key; the jump is set
                // through pageJumpData.value, so this must run on the main thread.
                intent.setClass(
                    AppBuildInfo.application,
                    activityClass!!
                )
                this@DevListVM.pageJumpData.value = (pageJumpData)
            }
        }
    }

    fun onClickShare(contact: Contact?) {
        EventTracker.trackEvent("device_list_share", "device list share")
        if (contact != null) {
            // Only G devices must have onLineState 1 to be shared; IoT ids skip the online check.
            if (!Uint32Checker.isOutOfUint32Range(contact.contactId) && contact.onLineState != 1) {
                toastIntentData.value = (ToastIntent(R.string.device_offline_cannot_share))
                return
            }

            ((ServiceLocator.getInstance().getService(
                IMasterShareDevApi::class.java
            ))?.startShareDeviceActivity(
                AppBuildInfo.application,
                contact, 2
            ))
            Logger2.info(
                TAG,
                "Go ShareDeviceActivity"
            )
        }
    }

    fun onFreeServiceGetBtClicked(devListEntity: DevListEntity) {
        Logger2.info(
            TAG,
            "onFreeServiceGetBtClicked(devListEntity), devListEntity = $devListEntity"
        )
        // Loading state 2 is posted before the devInfo check; each path through the request posts
        // 1 again, in queryDeviceInfo when the claim succeeds.
        loadDialogState.postValue(2)
        if (devListEntity.devInfo != null) {
            IoTAccountHttp.firstBindFreeService2(devListEntity.devInfo!!.contactId, object : HttpListener<FirstBindFreeServiceResponse> {
                    override fun onStart() {}

                    override fun onNext(firstBindFreeServiceResponse: FirstBindFreeServiceResponse?) {
                        Logger2.info(
                            TAG,
                            "onFreeServiceGetBtClicked(devListEntity).onNext(FirstBindFreeServiceResponse), FirstBindFreeServiceResponse = $firstBindFreeServiceResponse"
                        )
                        // A claim succeeds only with non-null data whose packageName and
                        // serviceType are both non-empty; then the message is marked read and the
                        // device info reloaded.
                        if (firstBindFreeServiceResponse != null && firstBindFreeServiceResponse.data != null && !TextUtils.isEmpty(
                                firstBindFreeServiceResponse.data.packageName
                            ) && !TextUtils.isEmpty(
                                firstBindFreeServiceResponse.data.serviceType
                            )
                        ) {
                            setFreeServiceMsgRead(devListEntity)
                            queryDeviceInfo(devListEntity, firstBindFreeServiceResponse.data!!)
                        } else {
                            loadDialogState.postValue(1)
                            toastIntentData.postValue(
                                ToastIntent(
                                    R.string.receive_failed
                                )
                            )
                        }
                    }

                    override fun onError(error_code: String?, throwable: Throwable?) {
                        Logger2.error(
                            TAG,
                            "onFreeServiceGetBtClicked(devListEntity).onError(error_code = $error_code, throwable = $throwable)"
                        )
                        loadDialogState.postValue(1)
                        val newDevFreeReceiveInfo = devListEntity.newDevFreeReceiveInfo
                        if (null != newDevFreeReceiveInfo) {
                            val messageData = newDevFreeReceiveInfo.messageData
                            // expireTime is compared with the current time in seconds; an expired
                            // message shows its own toast, and one of the two toasts below still
                            // follows it.
                            if (null != messageData && messageData.expireTime < System.currentTimeMillis() / 1000) {
                                toastIntentData.postValue(
                                    ToastIntent(
                                        R.string.free_service_expired
                                    )
                                )
                            }
                        }
                        // Codes 19011 and 19012 show the used-up toast and still mark the message
                        // read; any other code shows the failed toast.
                        if (error_code == "19011" || error_code == "19012") {
                            toastIntentData.postValue(
                                ToastIntent(
                                    R.string.receive_count_used_up
                                )
                            )
                            setFreeServiceMsgRead(devListEntity)
                        } else {
                            toastIntentData.postValue(
                                ToastIntent(
                                    R.string.receive_failed
                                )
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * 设置领取免费云集消息已读
     *
     * @param devListEntity 设备列表条目实体类
     */
    private fun setFreeServiceMsgRead(devListEntity: DevListEntity) {
        Logger2.info(
            TAG,
            "setFreeServiceMsgRead(devListEntity, firstBindFreeServiceResponse)"
        )
        // Marks the free receive message read with status 1; without newDevFreeReceiveInfo nothing
        // is sent, and the reply is only logged.
        val newDevFreeReceiveInfo = devListEntity.newDevFreeReceiveInfo
        if (null != newDevFreeReceiveInfo) {
            IoTAccountHttp.setUserMsgStatus2(
                newDevFreeReceiveInfo.msgId, 1,
                object : HttpListener<SetMsgStatusResponse> {
                    override fun onStart() {}

                    override fun onNext(o: SetMsgStatusResponse?) {
                        Logger2.info(
                            TAG,
                            "setFreeServiceMsgRead onNext, devListEntity = $devListEntity"
                        )
                    }

                    override fun onError(error_code: String?, throwable: Throwable?) {}
                }
            )
        }
    }

    /**
     * 查询设备信息
     */
    private fun queryDeviceInfo(devListEntity: DevListEntity, info: FirstBindFreeServiceResponse.ServiceInfo) {
        Logger2.info(
            TAG,
            "queryDeviceInfo(devListEntity, firstBindFreeServiceResponse, setMsgStatusResponse)"
        )
        // Both outcomes post 1 and show the received toast, since the claim itself already
        // succeeded; only a reply carrying deviceInfo updates the repository.
        val contact = devListEntity.devInfo
        if (contact != null) {
            DevicesQueryMgr
                .queryDeviceInfoByDeviceId(
                    contact.contactId,
                    object : HttpListener<QueryDeviceInfoResponse> {
                        override fun onStart() {}

                        override fun onNext(response: QueryDeviceInfoResponse?) {
                            Logger2.info(
                                TAG,
                                "queryDeviceInfo(..), queryDeviceInfo, onNext(..), QueryDeviceInfoResponse = $response"
                            )
                            loadDialogState.postValue(1)
                            toastIntentData.postValue(
                                ToastIntent(
                                    R.string.free_service_received
                                )
                            )
                            if (null != response && null != response.data && null != response.data.deviceInfo) {
                                DevListRepository.updateDeviceSync(response.data.deviceInfo)
                            }
                        }

                        override fun onError(error_code: String?, throwable: Throwable?) {
                            Logger2.error(
                                TAG,
                                "queryDeviceInfo(..). queryDeviceInfo, onError(error_code = $error_code, throwable = $throwable)"
                            )
                            loadDialogState.postValue(1)
                            toastIntentData.postValue(
                                ToastIntent(
                                    R.string.free_service_received
                                )
                            )
                        }
                    })
        }
    }

    fun onAIBBXClick(clickDev: Contact, operationName: String? = null) {
        Logger2.info(
            TAG,
            "onAIBBXClick clickDev:" + clickDev.contactId + ", operationName:" + operationName
        )
        // Goes through the same handler that other modules call via mDevListApiImplWithVM, with
        // the list page as fromPage.
        mDevListApiImplWithVM.onPrimaryAction(
            "设备列表页icon",
            clickDev,
            operationName
        )
    }

    fun onCloudStorageClick(clickDev: Contact, operationName: String? = null) {
        Logger2.info(
            TAG,
            "cloudStorage clickDev:" + clickDev.contactId + ", operationName:" + operationName
        )
        EventTracker.trackEvent("home_cloud_storage", "home_cloud_storage")
        mDevListApiImplWithVM.intoCloudStorage("设备列表页_云服务icon", clickDev, operationName)
    }

    fun on4GJump(clickDev: Contact, operationName: String?) {
        Logger2.info(
            TAG,
            "on4GJump clickDev:" + clickDev.contactId + ", operationName:" + operationName
        )
        mDevListApiImplWithVM.onSecondaryAction(
            "设备列表页icon",
            clickDev,
            operationName
        )
    }

    fun onFloatBannerClick() {
        val banner = mFloatBannerData.value
        val appShellApi = (ServiceLocator.getInstance().getService(IAppShellApi::class.java))
        if (null != banner) {
            val url = banner.url
            // The detail click is tracked whenever the banner URL is non-null, even if empty,
            // before the navigation check below.
            if (url != null && appShellApi != null) {
                appShellApi.adSystemDetailTrack("AD_DetailClick", 4, url)
            }
        }
        if (null != banner && !TextUtils.isEmpty(banner.url)) {
            val webViewApi =
                ServiceLocator.getInstance().getService(IWebViewApi::class.java)
            // jumpType 2 opens the URL in the system web view; every other type opens the in-app
            // web page.
            if (banner.jumpType == 2) {
                webViewApi?.openUrlBySystemWebView(
                    AppBuildInfo.application,
                    Uri.parse(banner.url)
                )
            } else {
                webViewApi?.startWebActivity(
                    AppBuildInfo.application,
                    banner.url, channelId = "设备列表页_悬浮标"
                )
            }
        }
    }

    /**
     * Removes only the notice listeners; the other registrations from loadData are removed by
     * onViewDestroy.
     */
    fun onDestroyView() {
        Logger2.info(
            TAG,
            "addLoadedNoticeInfoListener()"
        )
        removeLoadedNoticeInfoListener()
    }

    fun onViewDestroy() {
        Logger2.info(TAG, "onViewDestroy")
        // Clears the repository callback before onCleared, then removes the network, visitor and
        // permission listeners registered in loadData.
        with(DevListRepository) {
            setDevListCallback(null)
            onCleared()
        }
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.removeNetChangeCallback(netListener)
        val notifyAuthManagerMsgManager = NotifyAuthManagerMsgManager
        notifyAuthManagerMsgManager.removeVisitorDeletedListener(mGVisitorDeleteListener)
        notifyAuthManagerMsgManager.removePermissionChangedListener(mGAKitsAuthManagerListener)
    }

    /**
     * Resets to NOT_SHOW from SHOWING_H5_PAGE, TRY_TO_SHOW_H5_DIALOG or SHOWN_H5_DIALOG;
     * SHOWING_H5_DIALOG is kept, and NOT_SHOW stays as it is.
     */
    fun resetNoticeShowingStatus() {
        val status = mNoticeShowingStatus
        if (status != NoticeShowingStatus.SHOWING_H5_PAGE
            && status != NoticeShowingStatus.TRY_TO_SHOW_H5_DIALOG
            && status != NoticeShowingStatus.SHOWN_H5_DIALOG
        ) {
            return
        }
        mNoticeShowingStatus = NoticeShowingStatus.NOT_SHOW
    }

    /**
     * 显示自定义服务弹窗
     */
    fun showCustomWindow(activity: FragmentActivity, position: Int) {
        // A count of zero or below hides the window; otherwise IBackstageTaskApi shows it at
        // position.
        if (customServerCount <= 0) {
            hideCustomWindow()
        } else {
            val backstageTaskApi = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            backstageTaskApi?.showCustomServerWindow(
                activity,
                position,
                true
            )
        }
    }

    /**
     * 隐藏自定义服务弹窗
     */
    fun hideCustomWindow() {
        (ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java))?.hideCustomServerWindow()
    }

    /**
     * The card is hidden in both cases, and msgDataBean is cleared at the end of either branch.
     */
    fun onNewQuateMexClick(isClose: Boolean) {
        mNewQuateMexMsgState.postValue(null)
        //关闭
        if (isClose) {
            val accountSPApi = (ServiceLocator.getInstance().getService(AccountSPApi::class.java))
            val accountId = accountSPApi?.userId ?: ""
            // The close time is stored per account. onReceiveNewQuateMexMsg reads the same key
            // and hides new cards for 24 h after it.
            DevListKvHolder.kvStore?.putLong(
                "key_close_smart_guard_msg_hint_time" + accountId,
                System.currentTimeMillis()
            )
            // 埋点收集关闭sg推送uv
            EventTracker.trackEvent(
                "home_intelligent_card_close",
                "home_intelligent_card_close"
            )
        } else {
            // 埋点收集点击sg推送uv
            EventTracker.trackEvent(
                "home_intelligent_card_click",
                "home_intelligent_card_click"
            )
            // Stores the smart defence tab time in seconds, records the event's device id with
            // IQuateMexApi and switches the main screen to the smart guard fragment.
            AppSettings.getInstance().setSmartDefenceTabTime(System.currentTimeMillis() / 1000)
            EventTracker.trackEvent("home_smart_Guard", "alarm_messages")

            val bean = msgDataBean
            if (bean != null) {
                val deviceId = bean.deviceId
                val quateMexApi = ServiceLocator.getInstance().getService(IQuateMexApi::class.java)
                quateMexApi?.setLastCloudDefenceDeviceID(deviceId.toString())
            }

            ServiceLocator.getInstance().getService(
                IAppShellApi::class.java
            )?.switchFragment(AppShellConstant.MainFgTag.MAIN_FG_TAG_SMART_GUARD)
        }
        msgDataBean = null
    }

    fun onPlaybackClick(b: Contact?) {
        if (b != null) {
            EventTracker.trackEvent("home_playback", "home playback")
            Logger2.info(TAG, "onPlaybackClick")
            // IoT ids need writable model info first: when it is cached the playback check runs
            // now, otherwise the device info is read and the check runs on success, with a toast
            // on failure.
            if (Uint32Checker.isOutOfUint32Range(b.contactId)) {
                val devModelInfoApi =
                    ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                val writable: ProWritable? = devModelInfoApi?.queryDevWritable(b.contactId)
                if (writable != null) {
                    Logger2.debug(TAG, "go to playback")
                    tCheckPlayBack(b)
                    return
                }
                Logger2.debug(TAG, "device model info is null")
                ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
                    ?.readDeviceInfo(b.contactId, object : DeviceResultCallback {
                        override fun onError(code: Int, errorMsg: String) {
                            toastIntentData.postValue(ToastIntent(R.string.get_device_info_failed))
                        }

                        override fun onSuccess() {
                            Logger2.debug(TAG, "get device model info success")
                            tCheckPlayBack(b)
                        }
                    })
            } else {
                // A G device with addType 1 and storage deadline "0" refreshes value-added state
                // for all devices first, then goes to playback whether that refresh succeeds or
                // fails.
                if (b.addType == 1 && "0" == b.getStorageDeadline()) {
                    loadVasPermission(object : CompletionListener {
                        override fun onCompleted() {
                            loadDialogState.postValue(1)
                            toPlayBack(b)
                        }

                        override fun onError(errorCode: String, e: Throwable?) {
                            loadDialogState.postValue(1)
                            toPlayBack(b)
                        }

                        override fun onStart() {}
                    })
                    return
                }
                toPlayBack(b)
            }
        }
    }

    /**
     * Devices with vasAccessWay ask the server for the web entrance first; others open G playback
     * without it.
     */
    private fun toPlayBack(contact: Contact?) {
        if (contact != null) {
            if (contact.vasAccessWay) {
                devPlayBackEntrance(contact)
                return
            }
            toGPlayback(contact, false)
        }
    }

    /**
     * IoT devices that support VAS query the playback entrance; others open the playback component
     * directly with showWebEntrance false.
     */
    private fun tCheckPlayBack(contact: Contact) {
        if (contact.isSupportVas) {
            devPlayBackEntrance(contact)
            return
        }
        ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)
            ?.startPlaybackActivity(AppBuildInfo.application, contact.contactId, false)
    }

    private fun devPlayBackEntrance(b: Contact) {
        loadDialogState.postValue(2)
        // Uses the account manager from AccountMgrApi, or the YOSEE instance when that service is
        // absent.
        val accountMgr: AccountMgr =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
                ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.playBackEntrance(b.contactId, object : SubscriberListener {
            override fun onFail(throwable: Throwable) {
                loadDialogState.postValue(1)
                ErrorStringUtils.showErrorToast(HttpErrorParser.parseErrorCode(throwable))
            }

            override fun onStart() {}

            override fun onSuccess(json: JsonObject) {
                loadDialogState.postValue(1)
                val entity = GsonKit.fromJson(json.toString(), PlaybackEntranceEntity::class.java)
                // A null entity means no web entrance; IoT ids then open the playback component, G
                // ids the G playback page.
                val showWebEntrance = if (entity != null) entity.entrance.display else false
                if (Uint32Checker.isOutOfUint32Range(b.contactId)) {
                    ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)
                        ?.startPlaybackActivity(AppBuildInfo.application, b.contactId, showWebEntrance)
                    return
                }
                toGPlayback(b, showWebEntrance)
            }
        })
    }

    private fun toGPlayback(contact: Contact, showWebEntrance: Boolean) {
        val appShellApi = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
        val activityClass = appShellApi?.getActivityClass("ACTIVITY_URL_G_PLAY_BACK")
        if (activityClass != null) {
            val intent = Intent()
            intent.putExtra("contact", contact)
            // isOpenStorageService is true only when the deadline parses to a value greater than
            // System.currentTimeMillis(); empty or unparsable deadlines give false.
            val storageDeadline = contact.getStorageDeadline()
            val isOpenStorageService = if (!TextUtils.isEmpty(storageDeadline)) {
                try {
                    storageDeadline.parseLong() - System.currentTimeMillis() > 0L
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
            intent.setClass(AppBuildInfo.application, activityClass)
            intent.putExtra("isShowCloudPlayback", true)
            intent.putExtra("isOpenStorageService", isOpenStorageService)
            intent.putExtra("showWebEntrance", showWebEntrance)
            // isShowCloudPlayback is always true; the intent is delivered through pageJumpData
            // with postValue, so any thread may call this.
            pageJumpData.postValue(PageJumpData(intent))
            Logger2.debug(TAG, "Go VasPlayBackListActivity")
        }
    }

    fun onQueryNVRDevInfo(b: Contact?) {
        if (b != null) {
            // Passes 5 as the fourth argument; loading state is posted 2 in onStart and 1 on
            // either outcome.
            GExtendCmdParamsKits.queryNVRInfo(
                b.contactId,
                b.getPassword(),
                IpAddressUtils.inetAddressToInt(b.ipadressAddress),
                5,
                object : ResultListener<Any?> {
                    override fun onError(errorCode: Int, errorMsg: String) {
                        super.onError(errorCode, errorMsg)
                        loadDialogState.postValue(1)
                    }

                    override fun onNext(result: Any?): Boolean {
                        loadDialogState.postValue(1)
                        // Only a JAContact result is stored: JAContactDao updates it when
                        // ContactDao finds this device for the current user and inserts it
                        // otherwise, then the formatted info is shown in dialog 2.
                        if (result is JAContact) {
                            val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                            val userId = accountSPApi?.userId ?: ""
                            if (ContactDao.findContact(userId, b.contactId) != null) {
                                JAContactDao.update(AppBuildInfo.application, result)
                            } else {
                                JAContactDao.insert(AppBuildInfo.application, result)
                            }
                            val nvrInfo = JAContactFormatter.formatContact(result)
                            if (nvrInfo != null) {
                                mDialogShow.postValue(DialogInfoEntity(2, nvrInfo))
                            }
                        }
                        return true
                    }

                    override fun onStart() {
                        super.onStart()
                        loadDialogState.postValue(2)
                    }
                })
        }
    }

    /**
     * Marks the refresh as started and shows the network state view before loadAllDev, so the view
     * reacts before any data arrives.
     */
    fun onRefreshDevList() {
        mRefreshState.postValue(REFRESH_STATE_STARTING)
        mNetStateViewVisibility.postValue(true)
        loadAllDev()
    }

    fun onDefenceClick(b: Contact?) {
        val nickName = b?.contactName
        val defenceState = b?.defenceState
        val sceneMode = b?.sceneMode
        Logger2.info(
            TAG,
            "onDefenceClick nickName:$nickName, defenceState:${defenceState}, sceneMode:${sceneMode}"
        )
        if (b != null) {
            // Only onLineState 0 is refused here, with the offline toast; every other state
            // continues to the branches below.
            if (b.onLineState == 0) {
                toastIntentData.postValue(ToastIntent(R.string.device_offline))
                return
            }
            // IoT ids: when the alert is already open changePushState sends the push switch;
            // otherwise the smart guard dialog state is posted with this contact.
            if (Uint32Checker.isOutOfUint32Range(b.contactId)) {
                Logger2.debug(TAG, "iot device click defence")
                val devModelInfoApi =
                    ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                if (null != devModelInfoApi && devModelInfoApi.isAlertOpen(b.contactId)) {
                    changePushState(b.contactId)
                } else {
                    mDialogState.postValue(
                        CommonDialogStateData(
                            DIALOG_TAG_SMART_GUARD_DIALOG,
                            1,
                            null,
                            b
                        )
                    )
                }
            } else if (b.isSupportFunction2(1)) {
                // 埋点收集设备切换模式数量
                EventTracker.trackEvent("device_change_mode", "device_change_mode")
                // Scene mode toggles between 1 and 2, so 1 sends 2 and 2 sends 1; any other scene
                // mode leaves -1 and sends nothing.
                var newDefenceState = -1
                if (sceneMode == 1 || sceneMode == 2) {
                    if (sceneMode == 1) {
                        // 埋点收集点击首页切换设备免打扰模式
                        EventTracker.trackEvent(
                            "home_switch_to_disable_alerts",
                            "home_switch_to_disable_alerts"
                        )
                        newDefenceState = 2
                    } else if (sceneMode == 2) {
                        // 埋点收集点击首页切换设备布防模式
                        EventTracker.trackEvent("home_switch_to_on_guard", "home_switch_to_on_guard")
                        newDefenceState = 1
                    }
                }
                if (newDefenceState >= 0) {
                    val apModeApi =
                        ServiceLocator.getInstance().getService(IApModeApi::class.java)
                    // The device counts as shared only when IApModeApi exists, the app is not in
                    // AP mode and DevicePermissionUtils marks the contact as shared.
                    val isShareDevice =
                        apModeApi != null && !apModeApi.isApMode() && DevicePermissionUtils.isSharedDevice(b)
                    GExtendCmdParamsKits.setGuardPlan2(
                        b.contactId,
                        b.getPassword(), newDefenceState,
                        isShareDevice,
                        ip = IpAddressUtils.inetAddressToInt(b.ipadressAddress),
                        callback = object : Callback<Boolean> {
                            override fun onStart() {
                                super.onStart()
                                // 3 is posted while the command is pending; onError posts the
                                // contact's unchanged sceneMode back.
                                mSceneMode.postValue(3)
                            }

                            override fun onSuccess(result: Boolean) {
                                Logger2.info(
                                    TAG,
                                    "setGuardPlan onNext, success:$result, before set value:${b.sceneMode}"
                                )
                                // Only a true result writes the new mode to the contact and posts
                                // it.
                                if (!result) {
                                    return
                                }

                                b.sceneMode = (newDefenceState)  //更新内存中设备布防模式

                                mSceneMode.postValue(b.sceneMode) //刷新UI

                                // The guard plan dialog is posted unless the key-value store holds
                                // true for guard_Plan_dialog_show_flag; a missing store counts as
                                // not shown.
                                if (DevListKvHolder.kvStore?.getBoolean(
                                        "guard_Plan_dialog_show_flag", false
                                    ) != true
                                ) {
                                    mDialogShow.postValue(DialogInfoEntity(3, true))
                                }
                            }

                            override fun onError(errorCode: Int, errorMsg: String?) {
                                mSceneMode.postValue(b.sceneMode) //刷新UI
                            }

                        }
                    )
                    // Right after sending, before any reply, the FList copy of the contact saves
                    // its sceneMode in lastSceneMode and is set to 3.
                    val fListInstance =
                        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
                    val contact = fListInstance.findContact(b.contactId)
                    contact.lastSceneMode = contact.sceneMode
                    contact.sceneMode = 3
                }
            } else {
                // Other G devices toggle defenceState: 1 sends 0, 0 sends 1, and any other value
                // only sends GetDevSettings with the state left unchanged.
                var newDefenceState = b.defenceState
                val defence: DevMsg
                if (1 == newDefenceState) {
                    newDefenceState = 0
                    defence = SetDevSettings(b.contactId, b.getPassword(), 0, newDefenceState)
                } else if (newDefenceState == 0) {
                    newDefenceState = 1
                    defence = SetDevSettings(b.contactId, b.getPassword(), 0, 1)
                } else {
                    defence = GetDevSettings(b.contactId, b.getPassword())
                }
                VideoSdkManager.getMessageManager().queryDevState(defence,
                    object : ResultListener<String> {
                        override fun onStart() {
                            mSceneMode.postValue(3)
                        }

                        override fun onError(errorCode: Int, errorMsg: String) {
                            mSceneMode.postValue(b.sceneMode) //刷新UI
                        }

                        override fun onNext(ret: String): Boolean {
                            val fListInstance =
                                (ServiceLocator.getInstance().getService(IFListApi::class.java))!!.fListInstance
                            // On a reply the FList contact is marked hidden, the new defenceState
                            // is stored on the contact and in the repository, and scene mode 1 is
                            // posted for state 1 and 2 otherwise.
                            fListInstance.setContactHidden(b.contactId, true)
                            b.defenceState = newDefenceState
                            with(DevListRepository) {
                                updateDevState(b.contactId, newDefenceState)
                            }
                            mSceneMode.postValue(if (1 == newDefenceState) 1 else 2) //刷新UI

                            if (DevListKvHolder.kvStore
                                    ?.getBoolean(
                                        "guard_Plan_dialog_show_flag", false
                                    ) != true
                            ) {
                                mDialogShow.postValue(
                                    DialogInfoEntity(
                                        3,
                                        true
                                    )
                                )
                            }
                            Logger2.info(
                                TAG,
                                "send defence cmd ret:$ret"
                            )
                            return true
                        }
                    })
            }
        }
    }

    private fun toCloudService(contact: Contact, fromPage: String?) {
        EventTracker.trackEvent("click_cloud_service", "click cloud service")
        Logger2.info(
            TAG,
            "toCloudService fromPage:$fromPage"
        )
        val cloudVersion = contact.cur_version
        // An empty cur_version, or one equal to "0" or "1", is reloaded before opening the
        // value-added page: master devices query it directly, other devices through a status
        // query.
        if (TextUtils.isEmpty(cloudVersion) || "0" == cloudVersion || "1" == cloudVersion) {
            if (DevicePermissionUtils.isMasterDevice(contact)) {
                masterDevLoadVersion(contact, fromPage)
            } else {
                visitorDevLoadVersion(contact, fromPage)
            }
        } else {
            (ServiceLocator.getInstance().getService(IWebViewApi::class.java))?.openVasMainWebView(
                AppBuildInfo.application,
                contact.contactId, fromPage, null, null
            )
            Logger2.info(TAG, "Go ValueAddedWebActivity")
        }
    }


    private fun visitorDevLoadVersion(contact: Contact, fromPage: String?) {
        val devId = arrayOf(contact.contactId)
        val worker = VideoSdkManager.getMessageManager()
        val getDevsStatusInfo = GetDevStatus(devId)
        // Loading state is posted 2 in onStart and 1 on either outcome.
        worker.getDevsStatusInfo(getDevsStatusInfo, object : ResultListener<String> {
            override fun onStart() {
                super.onStart()
                loadDialogState.postValue(2)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                super.onError(errorCode, errorMsg)
                Logger2.error(
                    TAG,
                    "visitorDevLoadVersion toCloudService onError, errorCode:$errorCode, errorMsg:$errorMsg"
                )
                loadDialogState.postValue(1)
            }

            // Proceeds only when the first msgData entry has result 1 and at least one DevInfo;
            // the first DevInfo supplies the version.
            override fun onNext(result: String): Boolean {
                loadDialogState.postValue(1)
                val gson = Gson()
                val gDevStatusEntity = gson.fromJson(result, GDevStatusEntity::class.java)
                val resultinfo = gDevStatusEntity?.msgData
                if (resultinfo != null && !resultinfo.isEmpty()
                    && 1 == gDevStatusEntity.msgData[0].result && !gDevStatusEntity.msgData[0].devInfoList.isEmpty()
                ) {
                    val gDevStatus = gDevStatusEntity.msgData[0].devInfoList[0]
                    with(DevListRepository) {
                        updateGDevStatus(gDevStatusEntity.msgData[0].devInfoList)
                    }
                    if (0L != gDevStatus.devVersion) {
                        val pointVersion = gDevStatus.devVersion and 0xFF
                        val minorVersion = (gDevStatus.devVersion shr 8) and 0xFF
                        val majorVersion = (gDevStatus.devVersion shr 16) and 0xFF
                        val eVersion = (gDevStatus.devVersion shr 24) and 0xFF
                        val devVersionInfo = "$eVersion.$majorVersion.$minorVersion.$pointVersion"
                        with(DevListRepository) {
                            updateDevVersion(contact.contactId, devVersionInfo)
                        }
                        (ServiceLocator.getInstance().getService(IWebViewApi::class.java))?.openVasMainWebView(
                            AppBuildInfo.application,
                            contact.contactId, fromPage, null, null
                        )
                    } else {
                        Logger2.error(TAG, "devVersion is 0")
                    }
                }
                return true
            }
        })
    }

    private fun masterDevLoadVersion(contact: Contact, fromPage: String?) {
        DeviceVersionKits
            .queryDeviceVersion(contact.contactId, contact.contactPassword, contact.getDeviceIp(), object : ResultListener<String> {
                override fun onStart() {
                    super.onStart()
                    loadDialogState.postValue(2)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    Logger2.error(
                        TAG,
                        "masterDevLoadVersion toCloudService onError, errorCode:$errorCode, errorMsg:$errorMsg"
                    )
                    loadDialogState.postValue(1)
                }

                override fun onNext(curVersion: String): Boolean {
                    loadDialogState.postValue(1)
                    Logger2.info(
                        TAG,
                        "masterDevLoadVersion toCloudService query devInfo callback:$curVersion"
                    )
                    // The reply is stored on the contact first; the page opens after every reply,
                    // and the repository is updated only for a non-null version.
                    contact.cur_version = curVersion
                    if (null != curVersion) {
                        with(DevListRepository) {
                            updateDevVersion(contact.contactId, curVersion)
                        }
                    }
                    (ServiceLocator.getInstance().getService(IWebViewApi::class.java))?.openVasMainWebView(
                        AppBuildInfo.application,
                        contact.contactId, fromPage, null, null
                    )
                    return true
                }
            })
    }

    /**
     * Marks the user message with status 1 without waiting; the reply and any error are ignored.
     */
    fun readUserMsg(msgId: Long) {
        IoTAccountHttp.setUserMsgStatus2(
            msgId,
            1,
            object : HttpListener<SetMsgStatusResponse> {
                override fun onStart() {}

                override fun onNext(o: SetMsgStatusResponse?) {}

                override fun onError(error_code: String?, throwable: Throwable?) {}
            })
    }

    /**
     * Marks the system notice with status 1 without waiting; the reply and any error are ignored.
     */
    fun readSystemMsg(msgTag: String) {
        IoTAccountHttp.setNoticeStatus2(
            msgTag, 1,
            object : HttpListener<SetNoticeStatusResponse> {
                override fun onStart() {}

                override fun onNext(o: SetNoticeStatusResponse?) {}

                override fun onError(error_code: String?, throwable: Throwable?) {}
            })
    }

    /**
     * 检查设备消息并通知
     */
    private fun checkDefenceMsg() {
        Logger2.info(
            TAG,
            "checkDefenceMsg"
        )
        // Passes the newest events from IMessageCenterBackStageApi; a missing service gives null,
        // which is only logged.
        onReceiveNewQuateMexMsg(ServiceLocator.getInstance().getService(
            IMessageCenterBackStageApi::class.java
        )?.getNewestEvent())
    }

    private fun onReceiveNewQuateMexMsg(list: List<AlarmEventEntity.AlarmEvent>?) {
        if (list != null) {
            if (list.isEmpty()) {
                return
            }
            // Only the first event is considered; the device and event type checks clear
            // msgDataBean again, while the time and id checks below only hide the card and leave
            // it set.
            this.msgDataBean = list[0]
            Logger2.info(
                TAG,
                "onReceiveNewQuateMexMsg: ${this.msgDataBean}"
            )
            if (DevListRepository.findContactByDevId(this.msgDataBean?.deviceId.toString()) == null) { // 如果此设备记录不存在，则不显示消息
                Logger2.error(TAG, "device is null")
                this.msgDataBean = null
                return
            }
            val bean = this.msgDataBean ?: return
            if (bean.eventType == 4294967296L || bean.eventType == 8589934592L ||
                bean.eventType == 17179869184L || bean.eventType == 34359738368L
            ) { //这些事件类型不提示
                this.msgDataBean = null
                Logger2.error(TAG, "not alarm maybe low battery or device offline not need show msg")
            } else {
                val accountSPApi = ServiceLocator.getInstance().getService(
                    AccountSPApi::class.java
                )
                val accountId = accountSPApi?.userId ?: ""
                val kvStore = DevListKvHolder.kvStore
                // The last close time is read per account and is 0 when missing, which lies far
                // outside the 24-hour window.
                val lastCloseTime = kvStore?.getLong(
                    "key_close_smart_guard_msg_hint_time" + accountId,
                    0L
                ) ?: 0L
                Logger2.debug(
                    TAG,
                    "onReceiveNewQuateMexMsg lastCloseTime:" + lastCloseTime + ",diff:" + (System.currentTimeMillis() - lastCloseTime)
                )
                val appShellApi = ServiceLocator.getInstance().getService(
                    IAppShellApi::class.java
                )
                val lastShowQuateMexTime: Long = appShellApi?.getLastShowQuateMexTime() ?: 0L

                //lastShowQuateMexTime大于msg 说明已经显示过了
                if (lastShowQuateMexTime - bean.alarmTime > 0) {
                    // An event whose alarmTime is below the last shown time, for example 100
                    // against 150, hides the card.
                    Logger2.info(
                        TAG,
                        "onReceiveNewQuateMexMsg: msg is showed, lastShowQuateMexTime:$lastShowQuateMexTime"
                    )
                    mNewQuateMexMsgState.postValue(null)
                    return
                }

                val lastShowAlarmIdAndDev = DevListKvHolder.kvStore?.getString(
                    "KEY_VALUE_HOME_ALARM_DEVICE_ALARM_ID_HAVE_SHOW", ""
                ) ?: ""
                // Device id and alarm id are joined as text, so 12 and 345 give "12345", which is
                // compared with the stored key of the last shown alarm.
                val currentAlarm = bean.deviceId.toString() + bean.alarmId

                // 24小时内关闭过，或者和之前显示的id一致的话，则不显示消息
                if (System.currentTimeMillis() - lastCloseTime <= 86400000L && System.currentTimeMillis() - lastCloseTime >= 0 ||
                    lastShowAlarmIdAndDev == currentAlarm
                ) {
                    // Hidden when the close time lies 0 to 86,400,000 ms in the past or the key
                    // matches; a close time in the future gives a negative difference and does not
                    // hide the card.
                    mNewQuateMexMsgState.postValue(null)
                    Logger2.info(
                        TAG,
                        "onReceiveNewQuateMexMsg: no msg"
                    )
                } else {
                    // Every other case posts the event as the card.
                    mNewQuateMexMsgState.postValue(bean)
                    Logger2.info(
                        TAG,
                        "onReceiveNewQuateMexMsg: show msg" +
                                "lastShowAlarmIdAndDev:$lastShowAlarmIdAndDev,currentAlarm$currentAlarm"
                    )
                }
            }
        } else {
            Logger2.error(TAG, "onReceiveNewQuateMexMsg msgDataBean is null")
        }
    }

    // 加载未读消息数量
    private fun loadUnReadMsgCount() {
        ServiceLocator.getInstance().getService(
            IMsgCenterApi::class.java
        )?.loadAllMsgCount(object : IMsgCenterApi.MsgCountCallback {
            override fun onCount(interactMsgCount: Int, systemMsgCount: Int) {
                mNewPersonalMsgState.postValue(interactMsgCount)
            }
        })
    }

    /**
     * Sends alertPushSwitch with 0 and true; a non-zero msgRet shows an error toast, and a refresh
     * is posted whatever the result.
     */
    private fun changePushState(devId: String) {
        loadDialogState.postValue(2)
        ((ServiceLocator.getInstance().getService(
            IDevSettingApi::class.java
        ))?.alertPushSwitch(devId, 0, true, object :
            ChangeCallback {
            override fun onChanged(msgRet: Int, listRet: Int, isOpen: Boolean) {
                loadDialogState.postValue(1)
                if (msgRet != 0) {
                    ErrorStringUtils.showErrorToast(msgRet.toString())
                }
                mRefreshState.postValue(REFRESH_STATE_SUCCESS)

            }

        }))
    }

    /**
     * 加载设备列表
     */
    override fun loadAllDev(errCb: ((e: Throwable) -> Unit)?, startCb: (() -> Unit)?, completeCb: (() -> Unit)?) {
        // Logs the caller's stack trace on every call.
        Logger2.info(TAG, "loadAllDev stack=:${Exception().stackTraceToString()}")
        // startCb, updateDevListState and completeCb run in that order on the IO dispatcher;
        // updateDevListState only launches its own coroutine and returns at once.
        mainScopse.launch(Dispatchers.IO) {
            try {
                startCb?.invoke()
                updateDevListState()
                completeCb?.invoke()
            } catch (e: Exception) {
                errCb?.invoke(e)
            }
        }
    }

    /**
     * Refreshes value-added state for every id from getDeviceIdsStr, and completionListener is
     * called when that finishes; without IDevVasAndCloudApi only an error is logged.
     */
    private fun loadVasPermission(completionListener: CompletionListener) {
        val deviceVasAndCloudService =
            ServiceLocator.getInstance().getService(IDevVasAndCloudApi::class.java)
        if (deviceVasAndCloudService != null) {
            val deviceIds = deviceVasAndCloudService.getDeviceIdsStr()
            deviceVasAndCloudService.updateDevVasState(deviceIds, completionListener)
        } else {
            Logger2.error(TAG, "loadVasPermission: IDevVasAndCloudApi = null")
        }
    }

}
