package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import appcontext.ContextHolder
import app.calendar.CalendarDialog
import com.gw.player.constants.RenderMode
import com.gw.player.render.GwVideoView
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.ui.widget.rate_view.PlaybackRate
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.AbsPlaybackActivityVM
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_event_type_view.EventTypeView
import app.utils.DensityUtils
import device.DeviceInfo
import display.DisplayUtils
import eventlist.EventListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.loading.LoadingDialog
import panorama.popup.PanoramaDirectionPopup
import app.player.events.PlayerEventListener
import refresh.PtrRefreshHandler
import ui.timepicker.TimePickerDialog

/**
 * 设备回放
 */
abstract class VPlaybackFragment<playbackVM : VPlaybackVM> :
    ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(),
    TimeRuleView.TimeRuleListener, PtrRefreshHandler, CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener,
    EventTypeView.EventTypeSelectedChangeListener,
    DateScrollView.OnDateSelectListener,
    PlayerEventListener,
    DevActiveListener {

    companion object {
        const val KEY_DEVICE_ID = "key_device_id"
        private const val THRESHOLD_SCROLL_ANIM_Y = 50
        private const val ANIM_DURATION = 500L

        private const val PLAY_BACK_TYPE_ALLDAY = "allday"
        private const val PLAY_BACK_TYPE_TIMING = "timing"

        const val KEY_START_PLAY_TIME = "key_start_play_time"

        private const val MAX_SCROLL_DAYS = 90 // 日期滚动日期列表限制，最多支持90天
        private const val DEFAULT_SCALE = 1.0f
        private const val CLOUD_TITLE_RV_COUNT = 3
        private const val SDCARD_TITLE_RV_COUNT = 4

        private const val FORCE_UPDATE_RULER_TIME_INTERVAL = 3 * 1000L
        private const val EVENT_TOAST_INTERVAL_MS = 2 * 1_000L//回放事件toast时间间隔
    }

    private var pickTimeDialog: TimePickerDialog? = null
    private var calendarDialog: CalendarDialog? = null
    private var deviceId: String = ""
    private var isRulerViewMoving: Boolean = false
    private var isEventTypeScrolling: Boolean = false
    private var scrollY: Float = 0f
    private var marginAnim: ValueAnimator? = null
    private var loadingDialog: LoadingDialog? = null

    var layoutManager: GridLayoutManager? = null
    var alarmAdapter: GridEventAdapter? = null


    // 是否开启分屏模式
    private var isThreePorSplit = false

    private var startPlayTime: Long = 0
    private var lastUpdateRulerTime: Long = 0
    private var lastEventToastTime: Long = 0
    private var aiAutoOpenAttempted: Boolean = false

    private val managerChildVM: ChildVMManagerVM by viewModels(ownerProducer = { requireParentFragment() })

    private var gAiOperationJob: Job? = null
    private val gAIDefinitionVM: PlaybackAIDefinitionVM by activityViewModels()

    val playbackActivityVM: AbsPlaybackActivityVM? by lazy {
        (requireActivity() as? IPlaybackActivity)?.getPlaybackActivityVM<AbsPlaybackActivityVM>()
    }

    val timeZoneStamp: Long = (mFgViewModel as VPlaybackVM).timeZoneStamp

    private val selectAlarmTypes: MutableList<Int> = ArrayList()
    private var selectPanoramaMode: Int = RenderMode.PANO_HALF_SPHERE.ordinal

    private var panoramaWindow: PanoramaDirectionPopup? = null

    private val mImageSelectedIndexMap: HashMap<String, Int> = hashMapOf()
    /**
     * Counts down 5 s with no per-tick work; when it finishes it hides both control overlays, the
     * change icon and the panorama popup.
     */
    private val visibleUITimer = object : CountDownTimer(5000, 1000) {
        override fun onFinish() {
            mViewBinding.viewLandFun.isVisible = false
            mViewBinding.viewPortraitFun.isVisible = false
            // viewPortraitFun was set false on the line above, so the landscape time bar is always
            // hidden when the timer finishes.
            mViewBinding.flLandTimeParent.isVisible = mViewBinding.viewPortraitFun.isVisible
            mViewBinding.layoutPlayer.visibleChangeIcon(false)
            dismissPanoramaWindow()
        }

        override fun onTick(p0: Long) {
        }
    }

    /**
     * 暂停当前播放后切换到指定时间的文件
     */
    private fun changePlayFile(fileTime: Long, findOtherDayFile: Boolean = true) {
        // Pausing runs off the main thread; the file switch starts only after pausePlay returns
        // and another 200 ms has passed, and is then posted back to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            mFgViewModel.pausePlay()
            delay(200)
            launch(Dispatchers.Main) {
                mFgViewModel.changePlayFile(fileTime, findOtherDayFile)
            }
        }
    }

    /**
     * 进入和退出竖屏全屏切换
     */
    private fun changeVerticalFullScreen(view: GwVideoView?) {
        // Vertical full screen toggles only in portrait.
        if (isLandScape) return
        if (playbackActivityVM?.isVerticalFullScreen() == true) {
            playbackActivityVM?.exitVerticalFullScreen()
            setDefaultRenderViewMode()
        } else {
            playbackActivityVM?.enterVerticalFullScreen()
            view?.let {
                // Posted so the click reaches the player only after the full-screen change has
                // been handled on the main thread.
                mViewBinding.layoutPlayer.post {
                    mViewBinding.layoutPlayer.clickVideoView(it.viewHandle())
                }
            }
        }
    }

    private fun getScale(): Float {
        // Shrink factor per player layout; four-player and unknown layouts keep 1.0.
        return when (layoutType) {

            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                DEFAULT_SCALE
            }
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER -> {
                0.7f
            }
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER -> {
                0.5f
            }
            PlayerLayoutType.TYPE_PANORAMA_PLAYER -> {
                0.5f
            }
            else -> {
                DEFAULT_SCALE
            }
        }
    }

    private fun dismissPickTimeDialog() {
        pickTimeDialog?.dismiss()
    }

    private fun dismissCalendarDialog() {
        calendarDialog?.dismiss()
    }

    enum class FragmentType(val value: String) {
        V_CLOUD("VCloudPlaybackFragment"),
        V_SDCARD("VSdcardPlaybackFragment")
    }

    /**
     * 获取事件要占的单元格数
     */
    fun getEventSpanSize(dataList: List<EventListItem>?, position: Int): Int {
        // EventInfo items fill one grid cell. Any other item, an index past the end, or a null or
        // empty list spans the whole row: 4 cells for SD card playback, 3 otherwise.
        val defaultNums = when (fragmentType) {
            FragmentType.V_SDCARD -> SDCARD_TITLE_RV_COUNT
            else -> CLOUD_TITLE_RV_COUNT
        }
        return when {
            dataList.isNullOrEmpty() -> defaultNums
            position >= dataList.size -> defaultNums
            dataList[position] is EventInfo -> 1
            else -> defaultNums
        }
    }


    private fun dismissPanoramaWindow() {
        panoramaWindow?.dismiss()
        // Cleared so a later dismiss does nothing until a new popup is assigned.
        panoramaWindow = null
    }




    /**
     * 动态改变底部布局的上边距
     */
    private fun animBottomLayoutMargin(pt: Int, targetMargin: Int) {
        val lp = mViewBinding.layoutBottom.layoutParams as ViewGroup.MarginLayoutParams
        // When the margin is already at the target, nothing is animated and no new animator is
        // stored.
        if (lp.topMargin != targetMargin) {
            marginAnim = ValueAnimator.ofInt(lp.topMargin, targetMargin).apply {
                addUpdateListener { it ->
                    lp.topMargin = it.animatedValue as Int
                    mViewBinding.layoutBottom.layoutParams = lp
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        // Set when the animation starts, not when it ends, so the arrow flips
                        // right away; a negative target means the bottom layout is moving up.
                        mViewBinding.ivShowMore.isSelected = targetMargin < 0
                    }

                    override fun onAnimationEnd(p0: Animator) {}
                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationRepeat(p0: Animator) {}
                })
                duration = 250
                start()
            }
        }
    }

    /**
     * 获取回放界面上的控件高度总和（不包括播放视图）
     */
    private fun getPlaybackTopViewsHeight(): Int {
        // 高度未确定时使用测量高度
        fun View.actualHeight(): Int {
            // Before the first layout pass height is 0, so the measured height stands in.
            if (height <= 0) {
                return measuredHeight
            }
            return height
        }

        val llDateParentHeight = mViewBinding.llDateParent.actualHeight()
        val flTimeParentHeight = mViewBinding.flPorTimeParent.actualHeight()
        val viewLineF5f5f5Height = mViewBinding.viewLineF5f5f5.actualHeight()
        return llDateParentHeight +
                flTimeParentHeight +
                viewLineF5f5f5Height

    }

    /**
     * 获取竖屏视频播放器的高度
     */
    private fun getPorVideoViewHeight(): Int {
        // Heights are screen width times an aspect fraction, multiplied before dividing so only
        // the final result truncates. At width 1080 the default 9/16 gives 607, and the two-player
        // phone case at 9/8 gives 1215, two 16:9 views stacked.
        return when (layoutType) {
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER -> {
                // 如果时平板
                if (DeviceInfo.isTablet(ContextHolder.context)) {
                    DisplayUtils.getScreenWidth(ContextHolder.context) * 9 / 16
                } else {
                    DisplayUtils.getScreenWidth(ContextHolder.context) * 9 / 8
                }
            }
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER -> {
                // Split layout stacks three full-width 16:9 views (27/16). Otherwise 27/32 of the
                // width plus a 5 dp gap is used; at width 1080 that is 911 px plus the gap.
                if (isThreePorSplit) {
                    // 竖排三个16:9
                    (DensityUtils.getScreenWidth(ContextHolder.context)) * 27 / 16
                } else {
                    DensityUtils.getScreenWidth(ContextHolder.context) * 27 / 32 + DensityUtils.dp2px(
                        ContextHolder.context,
                        5f
                    )
                }
            }
            // The panorama view is square, with height equal to the screen width.
            PlayerLayoutType.TYPE_PANORAMA_PLAYER -> {
                DisplayUtils.getScreenWidth(ContextHolder.context)
            }

            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                // Split stacks four 16:9 views (36/16). Otherwise a 2×2 grid of half-width 16:9
                // cells gives 18/32, the same as one full-width 16:9 view.
                if (isThreePorSplit) {
                    // 竖排四个16:9
                    (DensityUtils.getScreenWidth(ContextHolder.context)) * 36 / 16
                } else {
                    DensityUtils.getScreenWidth(ContextHolder.context) * 18 / 32
                }
            }
            else -> {
                DisplayUtils.getScreenWidth(ContextHolder.context) * 9 / 16
            }
        }
    }

    /**
     * 获取倍数显示字串
     */
    private fun getRateStr(rate: Float): String {
        // Exact float match against the enum rates; any other rate gets the default label.
        return when (rate) {
            PlaybackRate.RATE_2.rate -> {
                getString(R.string.Hr)
            }
            PlaybackRate.RATE_4.rate -> {
                getString(R.string.ir)
            }
            PlaybackRate.RATE_8.rate -> {
                getString(R.string.er)
            }
            else -> {
                getString(R.string.xr)
            }
        }
    }
}
