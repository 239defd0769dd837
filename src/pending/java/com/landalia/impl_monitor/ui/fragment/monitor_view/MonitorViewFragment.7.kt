package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import app.componentlocator.ServiceLocator
import app.events.ReceiveChangeListener
import app.monitor.ui.VideoControlListener
import app.timer.WeakMessageHandler
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.AIDefinitionEntity
import com.landalia.impl_monitor.entity.CheckableItem
import com.landalia.impl_monitor.ui.dialogs.Dismissible
import com.landalia.impl_monitor.ui.dialogs.FullScreenAIDefinitionDialog
import com.landalia.impl_monitor.ui.dialogs.SwitchMonitorDefinitionDialog
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.string_window.ClarityItem
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.t_saas.bean.prowritable.WorkMode
import kotlinx.coroutines.channels.Channel
import monitor.control.PresetListener
import logging.Logger2

class MonitorViewFragment :
        ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener, IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener, WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener, DirectionControlView.DirectionPressListener,
    VideoControlListener, ITDevUpdateApi.DevUpdateCallback,
    IPushApi.PushCallback, PresetListener,
    ReceiveChangeListener {

    var mDeviceId: String? = null
     private val handler = WeakMessageHandler(this)

    private var recordingTime: Long = 0

    companion object {
        fun newInstance5(monitorConfig: MonitorLaunchConfig): MonitorViewFragment {
            val bundle = Bundle()
            // The config is stored under the "monitorConfig" key, so the reading side must use the
            // same key. putSerializable requires MonitorLaunchConfig to be Serializable.
            bundle.putSerializable("monitorConfig", monitorConfig)
            val monitorVideoFragment = MonitorViewFragment()
            monitorVideoFragment.setArguments(bundle)
            return monitorVideoFragment
        }
    }

    private fun setPtzControlDirection(ptzDirection: Int, supportType: Int) {
        // Support types 3 and 5 limit control to one axis. Any other value, including unknown
        // ones, allows all directions.
        val supportDirection = when (supportType) {
            3 -> DirectionControlView.SupportDirection.SUPPORT_HORIZONTAL
            5 -> DirectionControlView.SupportDirection.SUPPORT_VERTICAL
            else -> DirectionControlView.SupportDirection.SUPPORT_ALL
        }
        // Every listener registered for mDeviceId receives the same direction setting.
        for (monitorDataListener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
            monitorDataListener.setCamPtzDir(ptzDirection, supportDirection)
        }
    }

    private fun setRecordingUI(isRecording: Boolean) {
        this.isRecording = isRecording
        // Each state change restarts the elapsed count from zero and drops any queued 1006
        // message, so no message from the previous state is still pending.
        recordingTime = 0
        handler.removeMessages(1006)
        if (isRecording) {
            // Only the panel for the current orientation is shown, and the seek bar is turned on
            // only in portrait.
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                mViewBinding.viewPorFunction.setVisibility(View.GONE)
                mViewBinding.viewFunctionLand.setVisibility(View.VISIBLE)
            } else {
                mViewBinding.viewPorFunction.setVisibility(View.VISIBLE)
                mViewBinding.videoView.setShowSeekBar(true)
                mViewBinding.viewFunctionLand.setVisibility(View.GONE)
            }
            // Message 1004 is cleared before sendRecordingTime starts. When recording stops,
            // goneFunctionDelay5s runs instead.
            handler.removeMessages(1004)
            sendRecordingTime()
        } else {
            goneFunctionDelay5s()
        }
        mViewBinding.viewFunctionLand.setRecording(isRecording)
        mViewBinding.viewPorFunction.setRecording(isRecording)
    }

    private fun setTitle() {
        mDeviceId?.let {
            val contact = DeviceUtils.getContactById(it)
            if (contact != null) {
                mViewBinding.viewFunctionLand.setDeviceName(contact.contactName)
                mViewBinding.viewFunctionLand.setVipDrawable(
                    ServiceLocator.getInstance().get(IMonitorCompoApi::class.java)
                        ?.getDeviceIconAdapter(mDeviceId ?: "")
                )
            }
            // The getSingleImage() result is set whenever mDeviceId is present, even when no
            // contact is found. The name and icon need the contact.
            mViewBinding.viewFunctionLand.setSingleImg(getSingleImage())
        }
    }
    /**
     * 设置当前设备的模式，若为已禁用SaaS工作模式的设备，则显示其他图标
     */
    private fun setWorkMode(deviceId: String) {
        val mode = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.getWorkMode(deviceId)
            ?: WorkMode.MODE_NOT_SUPPORT.mode
        val isSupportAutoWork = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.supportAutoWorkMode(deviceId) ?: false
        // A device in MODE_NOT_DORMANT gets the default showWorkMode() call, and other modes pick
        // an icon by auto-work support. A missing IDevModelInfoApi falls back to MODE_NOT_SUPPORT
        // without auto-work. A mode with no matching branch leaves the icon unchanged.
        if (WorkMode.MODE_NOT_DORMANT.getMode() != mode) {
            if(!isSupportAutoWork) {
                //低功耗,不做休眠
                when(mode){
                    WorkMode.MODE_NOT_DORMANT.getMode() ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.G)
                    }
                    WorkMode.MODE_LOW_POWER.getMode() ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.H)
                    }
                }
            }else{
                //自动,省电,休眠,常亮
                when(mode){
                    WorkMode.MODE_NOT_DORMANT.getMode() ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.h)
                    }
                    WorkMode.MODE_LOW_POWER.getMode() ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.j)
                    }
                    WorkMode.MODE_SENTRY.getMode() ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.l)
                    }
                    WorkMode.MODE_STANDBY.getMode() ->{
                        mViewBinding.viewFunctionLand.showWorkMode(R.drawable.n)
                    }
                }
            }
        } else {
            mViewBinding.viewFunctionLand.showWorkMode()
        }
    }

    private var switchDefinitionDialog: Dismissible? = null
    private var isRecording = false

    suspend fun showClarityChangeWindow(
        notifyUpgrading: Boolean,
        isEnableAIDefinitionFreeLimitedGuide: Boolean
    ) {
        val itemList = mFgViewModel.getClarityItemList()
        val deviceId = mDeviceId ?: return
        Logger2.info("MonitorViewFragment", "showClarityChangeWindow itemList:${itemList.toTypedArray().contentToString()}")
        val activity = activity ?: return
        val aiDefinitionApi =
            ServiceLocator.getInstance().get(IAIDefinitionApi::class.java) ?: kotlin.run {
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow.aiDefinitionApi == null")
                return
            }
        val isLandScape = activity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        Logger2.info("MonitorViewFragment", "showClarityChangeWindow. isLandScape:$isLandScape")
        // Unlimited capacity means trySend never fails for lack of room, so the callbacks below
        // can always put their copy back.
        val channel = Channel<AIDefinitionEntity>(Channel.UNLIMITED)// 清晰度切换对话框可见的实体
        val playerAiEnableBlock = suspend { mFgViewModel.isEnablePlayerAIDefinition() }
        val aiEntitlementInfoBlock = suspend { mFgViewModel.getAiEntitlementInfo() }
        // Takes the pending entity out of the channel and puts back a copy with the chosen
        // ClarityItem and changed set. If the channel holds nothing, the choice is ignored. The
        // cast assumes every item's data is a ClarityItem.
        val onSwitchDefinition: (CheckableItem) -> Unit = switch@{ entity ->
            val step2Entity = channel.tryReceive()
                .getOrNull()
            val s = step2Entity ?: return@switch
            channel.trySend(
                s.copy(
                    current = entity.data as ClarityItem,
                    changed = true
                )
            )
        }

        // This uses the same take-and-put-back step, marking the entity hidden. With an empty
        // channel the dismissal changes nothing.
        val onDismiss: () -> Unit = dismiss@{
            val step2Entity = channel.tryReceive()
                .getOrNull()
            val s = step2Entity ?: return@dismiss
            channel.trySend(s.copy(show = false))
        }

        // Only the upgrade-notice path puts an entity into the channel here. The normal path opens
        // a dialog chosen by orientation and sends nothing.
        if (!notifyUpgrading) {
            if (isLandScape) {
                switchDefinitionDialog = FullScreenAIDefinitionDialog.create(
                    context = activity,
                    definitionList = itemList,
                    deviceId = deviceId,
                    aiEntitlementInfoBlock = aiEntitlementInfoBlock,
                    playerAIBlock = playerAiEnableBlock,
                    onSwitchDefinition = onSwitchDefinition,
                ).setOnDismissBlock(onDismiss).show()
            } else {
                switchDefinitionDialog = SwitchMonitorDefinitionDialog.create(
                    context = activity,
                    definitionList = itemList,
                    deviceId = deviceId,
                    playerAIBlock = playerAiEnableBlock,
                    aiEntitlementInfoBlock = aiEntitlementInfoBlock,
                    onSwitchDefinition = onSwitchDefinition,
                ).setDismissAction(action = onDismiss).show()
            }
        } else {
            // The checks run in order: displayable, then subscription (which suspends while
            // entitlement is fetched), then clickable. Each failed check returns before
            // setChangingByUser, so the user-change flag is left untouched.
            if (!aiDefinitionApi.displayable(deviceId)) {
                Logger2.debug("MonitorViewFragment", "showClarityChangeWindow.requestAIDefinition.displayable")
                return
            }
            val info = aiEntitlementInfoBlock()
            if (!info.hasSubscribed) {
                Logger2.debug("MonitorViewFragment", "showClarityChangeWindow.requestAIDefinition.hasSubscribed")
                return
            }
            if (!aiDefinitionApi.clickable(deviceId)) {
                Logger2.debug("MonitorViewFragment", "showClarityChangeWindow.requestAIDefinition.clickable")
                return
            }
            AIDefinitionEntity(
                show = false,
                isEnableFreeTrial = true,
                isShowFreeTrial = true,
                freeTrialLimit = info.freeLimit,
                freeTrialRemaining = info.remainingCount
            )
                .let {
                    channel.trySend(it)
                }
        }
        // The flag stays true for as long as optChangeDefinition suspends, and is cleared once it
        // returns.
        mFgViewModel.setChangingByUser(true)
        optChangeDefinition(
            channel = channel,
            aiEntitlementInfoBlock = aiEntitlementInfoBlock,
            aiDefinitionApi = aiDefinitionApi,
            deviceId = deviceId,
            itemList = itemList,
            isAutoChange = isEnableAIDefinitionFreeLimitedGuide
        )
        mFgViewModel.setChangingByUser(false)
    }
}
