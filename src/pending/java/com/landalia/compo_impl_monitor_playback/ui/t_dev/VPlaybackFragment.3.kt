package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.AbsPlaybackActivityVM
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.IotEventInfo
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_event_type_view.EventTypeView
import app.calendar.CalendarDialog
import app.datetime2.DateUtils
import device.GAIDeviceChecker
import errors.ErrorStringUtils
import eventlist.EventListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import locator.Singletons
import logging.Logger2
import app.player.events.PlayerEventListener
import refresh.PtrRefreshHandler
import ui.timepicker.TimePickerDialog
import app.toast.Toaster

abstract class VPlaybackFragment<playbackVM : VPlaybackVM> : ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(),
    TimeRuleView.TimeRuleListener,
    PtrRefreshHandler, CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener,
    EventTypeView.EventTypeSelectedChangeListener,
    DateScrollView.OnDateSelectListener,
    PlayerEventListener,
    DevActiveListener {

    companion object

    private val selectAlarmTypes = ArrayList<Int>()
    private val mImageSelectedIndexMap = HashMap<String, Int>()
    var alarmAdapter: GridEventAdapter? = null

    private var gAiOperationJob: Job? = null

    private var marginAnim: ValueAnimator? = null

    // 从子 ViewModel 中取出回放页面的 ActivityVM
    val playbackActivityVM: AbsPlaybackActivityVM? by lazy {
        // Resolved on first access and cached, so a null result stays null.
        managerChildVM.viewModels.filterIsInstance<AbsPlaybackActivityVM>().firstOrNull()
    }

    fun showLoadingDialog(tips: String? = null, delayTime: Long = 10000L, cancelAction: (() -> Unit)? = null) {
        mFgViewModel.showLoadingDialog(tips, delayTime) {
            cancelAction?.invoke()
        }
    }

    private fun reportAutoOpenSuccess() {
        // GAI devices report through gAIDefinitionVM only and skip the activity VM.
        if (GAIDeviceChecker.isGAIDevice(deviceId)) {
            gAIDefinitionVM.reportEnableSuccess(deviceId)
            return
        }
        playbackActivityVM?.reportEnableAIDefinitionSuccess(deviceId)
    }

    private fun resetBottomLayoutPosition() {
        // Cancels a running margin animation so it cannot overwrite the reset topMargin.
        marginAnim?.cancel()
        val params = mViewBinding.layoutBottom.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = 0
        mViewBinding.layoutBottom.layoutParams = params
        mViewBinding.ivShowMore.isSelected = false
    }

    // 缩放播放器，changeHeight 为 true 时同步按比例调整父布局高度
    private fun scaleVideoLayout(scale: Float, startScale: Float, changeHeight: Boolean) {
        val layoutParams = mViewBinding.rlPlayerParent.layoutParams
        // A pivot at the top makes the player shrink toward its top edge.
        mViewBinding.layoutPlayer.pivotY = 0f
        mViewBinding.layoutPlayer.animate().scaleX(scale).scaleY(scale).setDuration(500L)
            .setUpdateListener { animator ->
                if (!changeHeight) {
                    return@setUpdateListener
                }
                // Interpolates from startScale to scale. For example, startScale 1.0, scale 0.5
                // and fraction 0.5 give 0.75, so the height becomes porVideoViewHeight × 0.75.
                val currentScale = startScale - (startScale - scale) * animator.animatedFraction
                layoutParams.height = (porVideoViewHeight * currentScale).toInt()
                mViewBinding.rlPlayerParent.layoutParams = layoutParams
            }
            .start()
    }

    private fun setEventRvData(loadDate: String, alarmInfo: List<IotEventInfo.Info.AlarmInfo>) {
        // 用一些日志记录关键情况
        val selectDate = DateUtils.formatLocalized(mViewBinding.viewDateScroll.selectDayMillis, "yyyy-MM-dd")
        Logger2.info(
            fragmentType.value,
            "setEventRvData loadDate:$loadDate, selectDate:$selectDate"
        )
        // Results are applied only while the loaded date still matches the selected day, so a
        // response for a previously selected day is dropped.
        if (selectDate == loadDate) {
            lifecycleScope.launch(Dispatchers.IO) {
                val eventList = mFgViewModel.transformEventToEventInfo(deviceId, alarmInfo, selectAlarmTypes)
                val data = mFgViewModel.getEventEntities(eventList)
                launch(Dispatchers.Main) {
                    setEventRvDataLoaded(data, loadDate)
                }
            }
        }
    }

    // 根据播放时间标记正在播放的事件，并滚动到该事件
    private fun setSelectEvent(sec: Long) {
        // Changing adapter data while RecyclerView is computing layout is rejected, so this pass
        // is skipped and the next playback time retries it.
        if (mViewBinding.layoutEvent.rvEvent.isComputingLayout) {
            Logger2.debug(fragmentType.value, "setSelectEvent rvEvent isComputingLayout")
            return
        }


        // Returns when there is no adapter or the list is empty.
        val curData = (alarmAdapter?.data ?: return).ifEmpty { return }
        // Works on a copy so that updateData receives a new list, and togglePlaying replaces items
        // instead of mutating the ones the adapter holds.
        val data = curData.toMutableList()
        val oldPlayPos = data.indexOfFirst {
            it is EventInfo && it.isPlaying
        }
        val newPlayPos = data.indexOfFirst {
            if (it is EventInfo) {
                // Event times are in seconds and are scaled to milliseconds before the range
                // check. For example, startTime 100 and endTime 160 give 100000..160000, and both
                // ends are inclusive.
                val startMs = it.startTime * 1000L
                val endMs = it.endTime * 1000L
                sec in startMs..endMs
            } else {
                false
            }
        }
        // Toggles only when the playing event changes. A position of -1 on either side is ignored
        // by togglePlaying.
        if (oldPlayPos != newPlayPos) {
            togglePlaying(data, oldPlayPos, false)
            togglePlaying(data, newPlayPos, true)
            if (newPlayPos != -1) {
                // Posted so the scroll runs after updateData below has applied the new list.
                mViewBinding.layoutEvent.rvEvent.post {
                    mViewBinding.layoutEvent.rvEvent.smoothScrollToPosition(newPlayPos)
                }
            }
        }
        // Called even when nothing changed.
        alarmAdapter?.updateData(data)

    }

    private fun togglePlaying(data: MutableList<EventListItem>, pos: Int, isPlaying: Boolean) {
        // Positions outside the list, such as -1, and non-event items are left untouched.
        if (pos in 0 until data.size && data[pos] is EventInfo) {
            val old = data[pos] as EventInfo
            data[pos] = old.copy().apply {
                this.isPlaying = isPlaying
            }
        }
    }

    // 设置播放速率
    private fun setPlayRate(playRate: Float) {
        mFgViewModel.setPlayRate(playRate) {
            // Rate labels change only when the view model reports success.
            if (it) {
                mViewBinding.viewPortraitFun.setPlayRate("${getRateStr(playRate)}")
                mViewBinding.viewLandFun.setPlayRate("${getRateStr(playRate)}")
                mViewBinding.viewLandRate.setRate(playRate)
            }
        }
    }

    private fun setDefaultRenderViewMode() {
        when (layoutType) {
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER -> {
                val topCamId =
                    Singletons.getInstance().resolve(IMonitorCompoApi::class.java)?.getMonitorTopCamId(deviceId)
                // Swaps only when a positive top camera id is configured and differs from the
                // current one.
                if (topCamId != null && topCamId > 0) {
                    if (mViewBinding.layoutPlayer.topCamId != topCamId) {
                        mViewBinding.layoutPlayer.topBottomChange(true)
                    }
                }
            }

            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER, PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                val layoutCamList =
                    Singletons.getInstance().resolve(IMonitorCompoApi::class.java)
                        ?.getMonitorLayoutCamList(deviceId)
                Logger2.info(
                    fragmentType.value,
                    "TYPE_THREE_VIDEO_PLAYER  TYPE_FOUR_VIDEO_MULTI_PLAYER layoutCamIdList:$layoutCamList"
                )
                // At least three camera ids are required, and a fourth one is passed only when
                // present.
                if (!layoutCamList.isNullOrEmpty() && layoutCamList.size > 2) {
                    val eightCamId1 = layoutCamList[0]
                    val eightCamId2 = layoutCamList[1]
                    val eightCamId3 = layoutCamList[2]
                    val eightCamId4 = if (layoutCamList.size > 3) {
                        layoutCamList[3]
                    } else null
                    lifecycleScope.launch {
                        mViewBinding.layoutPlayer.setDefaultCamWithView(
                            eightCamId1,
                            eightCamId2,
                            eightCamId3,
                            eightCamId4
                        )
                    }
                }
            }

            else -> {}
        }


    }

    private var lastEventToastTime = 0L

    // 事件加载失败提示，2 秒内不重复提示
    private fun showEventLoadFailToast(errorMessage: String?) {
        val current = System.currentTimeMillis()
        // Throttle: a failure at 1500 ms after the last toast is silent, while one at 2000 ms
        // shows again.
        if (current - lastEventToastTime < 2000) {
            return
        }
        lastEventToastTime = current

        if (errorMessage.isNullOrEmpty()) {
            Toaster.showShortRes(R.string.event_load_fail)
        } else {
            ErrorStringUtils.showErrorToast(errorMessage)
        }
    }

}
