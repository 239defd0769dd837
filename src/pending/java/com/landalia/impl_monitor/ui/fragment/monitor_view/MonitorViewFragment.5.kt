package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.os.Bundle
import androidx.core.view.isVisible
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.AIDefinitionEntity
import com.landalia.impl_monitor.entity.CheckableItem
import com.landalia.impl_monitor.entity.DefinitionInfo
import com.landalia.impl_monitor.entity.NormalDefinitionEntity
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.string_window.ClarityItem
import com.landalia.res_shared.R
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import app.monitor.ui.VideoControlListener
import app.events.ReceiveChangeListener
import kotlinx.coroutines.channels.i
import app.timer.WeakMessageHandler
import logging.Logger2
import app.toast.Toaster
import player.state.DeviceLoadState
import player.state.PlayState
import monitor.control.PresetListener

class MonitorViewFragment : ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener,
    IGarveVikApi.GarveVikCallback,
    GwTDeviceMonitorView.OnVideoViewFillingListener,
    WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener, DirectionControlView.DirectionPressListener,
    VideoControlListener, ITDevUpdateApi.DevUpdateCallback, IPushApi.PushListener,
    PresetListener, ReceiveChangeListener {
    companion object {
        fun newInstance(monitorConfig: MonitorLaunchConfig) = MonitorViewFragment().apply {
            arguments = Bundle().apply {
                // Requires MonitorLaunchConfig to be Serializable.
                putSerializable("monitorConfig", monitorConfig)
            }
        }
    }

    /**
     * Used for the failure toast message and as the key for normal-definition preferences.
     */
    private var mDeviceId: String? = null

    /**
     * 切换清晰度
     */
    private suspend fun optChangeDefinition(
        channel: i<CheckableItem?>,
        fetchEntitlement: suspend () -> AIEntitlementInfo,
        api: IAIDefinitionApi,
        deviceId:String,
        list: List<ClarityItem>,
        silent: Boolean,
    ) {
        val fourGPlayState = MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)
        // Nothing checked in the clarity window means no change is made.
        val checkedEntity = channel.G()
        if (checkedEntity == null) {
            Logger2.debug("MonitorViewFragment", "showClarityChangeWindow.checkedEntity is null")
            return
        }
        when (checkedEntity) {
            is AIDefinitionEntity -> {
                // The AI preference is stored as open before the entitlement check, so it is kept
                // even when the user is sent to open the privilege; the outcome is stored
                // separately below.
                MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus(deviceId, true)
                val aiEntitlementInfo = fetchEntitlement()
                if (!aiEntitlementInfo.hasEntitlement()) {
                    api.gotoOpenPrivilege(deviceId, "AI画质_监控")
                    return
                }
                // Captured before any switch, so the previous definition can be reapplied after AI
                // is enabled or restored if enabling fails.
                val curDefinition = mFgViewModel.currentDefinition.value
                val maxDefinition = list.filter { it.enable }
                    .maxByOrNull { it.definition.definition }
                val minDefinition = list.filter { it.enable }
                    .minByOrNull { it.definition.definition }
                // Only enabled items are candidates. With enabled definitions 1, 2 and 3, the Open
                // 4G state picks 3 and any other state picks 1.
                val targetDefinition = when (fourGPlayState) {
                    FourGPlayState.Open.state -> {
                        maxDefinition
                    }

                    else -> {
                        minDefinition
                    }
                }

                // No enabled item means a silent return, with no progress view and no stored
                // result.
                targetDefinition ?: return
                // In silent mode every progress view and toast is skipped; only stored results and
                // player state change.
                if (!silent) {
                    mFgViewModel.changeAiDefinitionProcessStatus(PlayState.PlaybackGoneState(false))
                    mViewBinding.vAiDefinitionProgress.isVisible = true
                    mFgViewModel.changeAiDefinitionProcessStatus(PlayState.PlayLoadingState)
                    // 播放加载动画 ui
                    mViewBinding.vAiDefinitionProgress.playLoading()
                }
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow. maxDefinition:$targetDefinition")
                val result1 =
                    mFgViewModel.changeDefinition(targetDefinition.definition.definition)
                val failedMsg1 = "success = $result1"
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow. changeDefinition, $failedMsg1")
                // AI enabling is attempted only after the definition switch succeeds; a failed
                // switch stores a false result and stops here.
                if (!result1) {
                    MonitorSPUtils.getInstance().saveDefaultClarityAiOpenResult(deviceId, false)
                    if (!silent) {
                        mFgViewModel.changeAiDefinitionProcessStatus(
                            PlayState.PlaybackGoneState(
                                true
                            )
                        )
                        mViewBinding.vAiDefinitionProgress.isVisible = false
                        api.toastAIResult(
                            DeviceLoadState.FailState(
                                context,
                                msg = mDeviceId
                            )
                        )
                    }
                    return
                }
                val result2 = mFgViewModel.setPlayerAIDefinitionEnable(true)
                val failedMsg = "success = $result2"
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow.setEnableAIDefinition, $failedMsg")
                // On success the captured definition is written back to the view model's current
                // definition.
                if (result2) {
                    mFgViewModel.reportEnableAIDefinitionSuccess()
                    curDefinition?.let {
                        mFgViewModel.updateCurrentDefinition(it)
                    }
                    MonitorSPUtils.getInstance().saveDefaultClarityAiOpenResult(deviceId, true)
                    if (!silent) {
                        mFgViewModel.changeAiDefinitionProcessStatus(PlayState.PlaySuccessState)
                        mViewBinding.vAiDefinitionProgress.playSuccess()
                        api.toastAIResult(DeviceLoadState.SuccessState)
                        mFgViewModel.changeAiDefinitionProcessStatus(
                            PlayState.PlaybackGoneState(
                                true
                            )
                        )
                        mViewBinding.vAiDefinitionProgress.isVisible = false
                    }
                } else {
                    // If AI cannot be enabled, the definition captured before the switch is
                    // requested again.
                    MonitorSPUtils.getInstance().saveDefaultClarityAiOpenResult(deviceId, false)
                    curDefinition?.let {
                        mFgViewModel.changeDefinition(it.definition)
                    }
                    if (!silent) {
                        mFgViewModel.changeAiDefinitionProcessStatus(
                            PlayState.PlaybackGoneState(
                                true
                            )
                        )
                        mViewBinding.vAiDefinitionProgress.isVisible = false
                        api.toastAIResult(
                            DeviceLoadState.FailState(
                                context, msg = mDeviceId
                            )
                        )
                    }
                }
            }

            is NormalDefinitionEntity -> {
                // A prohibited 4G state blocks manual clarity changes before the player is
                // touched.
                if (fourGPlayState == FourGPlayState.Prohibit.state) {
                    Logger2.info("MonitorViewFragment", "showClarityChangeWindow. isDeviceLimitRate:$deviceId")
                    Toaster.showShortResAlt(R.string.Zf)
                    return
                }

                val definitionItem = checkedEntity.clarityItem ?: return
                // Shadows the parameter; the stored preferences below are keyed by mDeviceId, and
                // a null mDeviceId ends the change.
                val deviceId = mDeviceId ?: return
                // Read before AI is turned off, so the toast can say whether AI was active.
                val isEnableAI = mFgViewModel.isEnablePlayerAIDefinition()
                // 关闭 ai 画质能力
                mFgViewModel.setPlayerAIDefinitionEnable(false)
                val success =
                    mFgViewModel.changeDefinition(definitionItem.definition.definition)
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow: 清晰度切换, success = $success")
                if (!success) {
                    Toaster.showShortResAlt(R.string.af)
                    return
                }
                if (isEnableAI) {
                    Toaster.showShortResAlt(R.string.kj)
                } else {
                    Toaster.showShortResAlt(R.string.y7)
                }

                val failedMsg = "definition = ${definitionItem.definition}"
                Logger2.info("MonitorViewFragment", "showClarityChangeWindow: 清晰度切换成功, $failedMsg")
                // Stores the enum ordinal, so reordering the enum changes what saved values mean.
                MonitorSPUtils.getInstance().saveDefaultClarity(
                    deviceId,
                    definitionItem.definition.ordinal
                )
                // Choosing a normal definition clears the AI preference for this device.
                MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus(deviceId, false)
                mFgViewModel.updateCurrentDefinition(DefinitionInfo(definitionItem.definition.definition))
            }
        }
    }

}
