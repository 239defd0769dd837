/*
 * Backs a screen that pages through one device's guard events and plays them. It holds LiveData
 * for the player layout, the view count, the mute state, the scroll guide, the event list, the
 * selected index and the AI quality state. initData fills the list from GuardEventStore and picks
 * the starting index. deleteEvent then shrinks the list and moves the index, or asks the screen to
 * close. initAiDisplayable stores the device id and loads entitlement data, and
 * setAIDefinitionEnable and reportEnableAIDefinitionSuccess do nothing until that is done.
 */
package com.landalia.impl_cloud_quatemex.event.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cloud2.ClickEvent
import app.componentlocator.ServiceLocator
import app.quatemex.QuateMexSpUtils
import alarm.event.item.shouldShowCloudEntry
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_cloud_quatemex.event.GuardEventStore
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.widget_cloud_player.PlayerLayoutType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import java.util.concurrent.atomic.AtomicReference

class GuardEventAcVM : ABaseVM() {

    private val TAG = "GuardEventAcVM"

    // 当前设备id
    private var deviceId: String? = null

    // 当前播放器布局类型
    val playerLayoutType = MutableLiveData<PlayerLayoutType>()

    // 设备画面数量
    val videoViewCountLD = MutableLiveData<Int>()

    // 播放器布局视图类型
    val playerLayoutViewType = MutableLiveData<Boolean>(true)

    // 播放器视图的点击事件
    val videoViewClickLD = MutableLiveData<ClickEvent>()

    // 修改设备名
    val modifyDeviceName = MutableLiveData<Boolean>()

    // 守护事件滑动引导是否已显示
    val guardScrollGuideHaveShowLD = MutableLiveData<Boolean>()

    // ViewPager是否允许滑动
    val viewPageCanScroll = MutableLiveData<Boolean>( true )

    // 用户是否已手动操作过 AI 画质开关
    private val userToggledAIDefinition = AtomicReference(false)

    // 是否已开启过AI画质
    private val hasBeenOpenAIDefinition = AtomicReference(false)

    // AI画质入口是否可显示
    private val _aiDisplayable = MutableLiveData<Boolean>()
    val aiDisplayable: LiveData<Boolean> = _aiDisplayable

    // AI鉴权信息，主要存储鉴权数据结果
    private val _aiEntitlementInfo = MutableLiveData<AIEntitlementInfo>()
    val aiEntitlementInfo: LiveData<AIEntitlementInfo> = _aiEntitlementInfo

    // AI画质是否已开启
    private val _aiDefinitionEnable = MutableLiveData<Boolean>()
    val aiDefinitionEnable: LiveData<Boolean> = _aiDefinitionEnable

    // AI画质是否处于低帧率状态
    val aiDefinitionLowFrameLD = MutableLiveData<Boolean>()

    /**
     * This does nothing until both the entitlement info and the device id are set. Turning the
     * feature on without an entitlement opens the purchase page and leaves the state unchanged.
     * Turning it off is not checked against the entitlement.
     */
    @Synchronized
    fun setAIDefinitionEnable(enable: Boolean) {
        var aiEntitlementInfo = _aiEntitlementInfo.value
        val devId = deviceId
        if (aiEntitlementInfo == null || devId == null) return

        if (enable && !aiEntitlementInfo.hasEntitlement()) {
            // 没有权益时跳转到开通页
            ServiceLocator.getInstance()
                .getService(IAIDefinitionApi::class.java)
                ?.gotoOpenPrivilege(devId, "AI画质_智能守护")
            return
        }

        // On the main thread, setValue makes the new value readable at once. From other threads,
        // postValue is used, so getAIDefinitionEnable can return the old value until the main loop
        // runs.
        val isMainThread = Thread.currentThread() == android.os.Looper.getMainLooper().thread
        if (isMainThread) {
            _aiDefinitionEnable.value = enable
        } else {
            _aiDefinitionEnable.postValue(enable)
        }
    }

    /**
     * This shares the instance lock with the setter and returns false before any value is set.
     */
    @Synchronized
    fun getAIDefinitionEnable(): Boolean {
        return _aiDefinitionEnable.value ?: false
    }

    /**
     * This flag is separate from the enabled state and changes only through the mark and clear
     * methods below.
     */
    fun hasUserToggledAIDefinition(): Boolean {
        return userToggledAIDefinition.get()
    }

    fun clearUserToggledAIDefinition() {
        Logger2.info(TAG, "clearUserToggledAIDefinition")
        userToggledAIDefinition.set(false)
    }

    fun markUserToggledAIDefinition() {
        Logger2.info(TAG, "markUserToggledAIDefinition")
        userToggledAIDefinition.set(true)
    }

    /**
     * 初始化播放类型
     */
    fun initLayoutType(id: String?) {
        // TYPE_NORMAL is used when the id is null, when the playback service is not registered, or
        // when it returns null. The value is posted, so observers get it asynchronously.
        val temType = id?.let {
            ServiceLocator.getInstance()
                .getService(IPlaybackCompoApi::class.java)
                ?.getCloudPlayerType(it) ?: PlayerLayoutType.TYPE_NORMAL
        } ?: PlayerLayoutType.TYPE_NORMAL
        playerLayoutType.postValue(temType)
    }

    /**
     * 获取设备画面数量
     */
    fun initVideoViewCount(deviceId: String?) {
        // A null device id is passed on as an empty string. The count falls back to 1 when the
        // model info service is not registered.
        val count = ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)
            ?.getDevVideoCount(deviceId ?: "") ?: 1
        videoViewCountLD.postValue(count)
    }

    /**
     * The list is replaced as a whole on each change, and selectIndex points into it.
     */
    private val _evenInfoList = MutableLiveData<List<EventInfo>>()
    val eventInfoListLD: LiveData<List<EventInfo>> = _evenInfoList

    private val selectIndex = MutableLiveData<Int>()
    val selectIndexLD: LiveData<Int> = selectIndex

    val muteStatus = MutableLiveData<Boolean>()
    fun initData(deviceId: String?, alarmId: String?, initialIndex: Int = -1) {
        Logger2.info(TAG, "initData alarmId:$alarmId initialIndex:$initialIndex")
        if (deviceId == null || alarmId == null) {
            Logger2.error(TAG, "initData deviceId or alarmId is null")
            return
        }
        val quateMexSpUtils = QuateMexSpUtils.getInstance()
        // 滑动引导是否已显示
        val showScrollGuide = quateMexSpUtils.isGuardEventScrollGuide()
        guardScrollGuideHaveShowLD.postValue(showScrollGuide)
        // 获取历史静音状态
        val lastMuteStatus = quateMexSpUtils.isPlayerLastMuted()
        muteStatus.postValue(lastMuteStatus)
        Logger2.info(TAG, "initData lastMuteStatus:$lastMuteStatus")
        // 过滤掉展示云服务入口的item
        val guardEventList = GuardEventStore.events
        val eventInfoList = guardEventList.filterIsInstance<EventInfo>()
        val filteredEventInfoList = eventInfoList.filter { !it.shouldShowCloudEntry() }.toList()
        Logger2.info(TAG, "initData guardEventList:${guardEventList.size} filteredEventInfoList:${filteredEventInfoList.size} events:${filteredEventInfoList.joinToString { "deviceId=${it.deviceId},alarmId=${it.alarmId},startTime=${it.startTime},endTime=${it.endTime},imgUrl=${it.imgUrl},isVideo=${it.isVideo}" }}")

        _evenInfoList.postValue(filteredEventInfoList)

        // 初始下标不合法时按alarmId查找
        val fixedIndex = if (initialIndex < 0 || initialIndex >= filteredEventInfoList.size) {
            filteredEventInfoList.indexOfFirst { it.alarmId == alarmId }
        } else {
            initialIndex    // 位置不变
        }
        Logger2.info(TAG, "initData selectIndex:$fixedIndex alarmId:$alarmId initialIndex:$initialIndex")

        if (fixedIndex >= 0) {
            selectIndex.postValue(fixedIndex)
        }
    }

    /**
     * The id is assigned even when it is null. This clears any earlier device and turns the AI
     * setter and the report into no-ops.
     */
    fun initAiDisplayable(deviceId: String?) {
        Logger2.info(TAG, "initAiDisplayable($deviceId)")
        this.deviceId = deviceId
        if (deviceId != null) {
            // The coroutine waits for the entitlement refresh to finish on Main before it posts
            // displayable. Observers of aiDisplayable can therefore already read
            // aiEntitlementInfo.
            ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)?.let { api ->
                viewModelScope.launch {
                    // 等待拿到鉴权数据
                    refreshAIEntitlementInfo()
                    // 开启ai画质入口
                    _aiDisplayable.postValue(api.displayable(deviceId))
                }
            }
        }
    }

    /**
     * This returns without changing anything when there is no device id or no AI service.
     */
    private suspend fun refreshAIEntitlementInfo() {
        val deviceId = deviceId ?: return
        val api = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java) ?: return
        withContext(Dispatchers.Main) {
            _aiEntitlementInfo.value = api.getAIEntitlementInfo(deviceId)
        }
    }

    suspend fun reportEnableAIDefinitionSuccess() {
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess")
        // compareAndSet lets only the first call on this instance go on. The flag is set even if
        // the api or device id is missing then, so later calls only log.
        if (!hasBeenOpenAIDefinition.compareAndSet(false, true)) {
            Logger2.info(TAG, "reportEnableAIDefinitionSuccess.hasBeenOpenAIDefinition")
            // 打开过AI画质
        } else {
            val deviceId = deviceId
            val api = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
            if (api != null && deviceId != null) {
                if (!api.isPlanSubscribed(deviceId)) {
                    // 没有开通套餐才会消耗试用天数
                    api.reportUseFree(deviceId)
                }
            }
        }
    }

    /**
     * The index is taken from the list before removal, so the following event moves into the same
     * slot. For example, deleting b from [a,b,c] gives [a,c], and index 1 now selects c. Deleting
     * c at index 2 leaves index 2 outside the list, so the screen is asked to finish. If the list
     * has not been delivered yet, the call returns early.
     */
    fun deleteEvent(alarmId: String) {
        val currentList = _evenInfoList.value ?: return
        val currentIndex = currentList.indexOfFirst { it.alarmId == alarmId }
        val afterEventInfoList = currentList.filter { it.alarmId != alarmId }.toList()
        _evenInfoList.postValue(afterEventInfoList)
        // The index is posted 100 ms after the list, so observers get the shortened list first.
        viewModelScope.launch {
            delay( 100 )
            if (currentIndex in afterEventInfoList.indices) {
                selectIndex.postValue(currentIndex)
            } else {
                // 关闭当前界面
                finishActivityLD.postValue(true)
            }
       }
    }

    val eventOrientation = MutableLiveData<Int>(1)


    companion object {

    }

}
