/*
 * Arranges up to four camera video views in one ConstraintLayout: a single view, stacked portrait
 * rows, a landscape split, big-and-small picture-in-picture, or one enlarged view. addVideoView
 * fills the four containers in order. setPlayerLayoutType, setLayoutType and the change methods
 * choose a PlayerViewType, and then initView and initMultiView rewrite every container's
 * constraints, selection frame and surface overlay order. Which camera a container shows is held
 * only in tags: the R.id.L and R.id.Z0 keyed tags on the container and the plain tag on its first
 * child, all written together by setViewPlaceTag. Swapping cameras swaps these tags and reports
 * each pair to changeVideoViewRenderListener. Touch handling adds pinch zoom and one-finger
 * panning of videoParent, plus ViewDragHelper dragging of small views. Each container also carries
 * a vertical seekbar that reports progress with the camera id read from its container.
 */
package com.landalia.widget_cloud_player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.customview.widget.ViewDragHelper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.datetime2.DateUtils
import app.utils.DensityUtils
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding
import com.gw.player.render.GwVideoView
import com.landalia.monitor_seekbar.GwMonitorSeekBar
import com.landalia.widget_common.immersive.statusBarHeight
import com.landalia.widget_common.ktx.dp
import com.landalia.widget_common.widget.AnimalPathView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * Reorders which camera each position shows so that position i ends up holding camIds[i]. It works
 * only on tags, and it updates viewInfo in place, so the caller sees the final arrangement.
 * Positions whose current id is null or absent from camIds are skipped. Example: camIds [3,1,2]
 * with viewInfo [1,2,3] swaps positions 0 and 1 (giving [2,1,3]), skips position 1 because 1 is
 * already there, then swaps positions 2 and 0, ending at [3,1,2].
 */
suspend fun CloudPlayerLayout.handleMultiCamDevice(
    camIds: List<Int>,
    viewInfo: MutableList<Int?>,
    viewList: List<ViewGroup>
) {
    // Maps each wanted camera id to the index it should occupy. If camIds repeats an id, associate
    // keeps the last index for it.
    val camPositionMap = camIds.withIndex().associate { it.value to it.index }
    // 处理视图交换
    for (viewPosition in camIds.indices) {
        // Each of these checks skips the position rather than failing: an empty slot, an id that
        // no requested position wants, an id already in place, or an empty target slot.
        val currentId = viewInfo[viewPosition] ?: continue
        val targetPosition = camPositionMap[currentId] ?: continue
        if (viewPosition == targetPosition) continue
        val targetId = viewInfo[targetPosition] ?: continue

        // 执行视图交换
        swapViewTags(viewList[viewPosition], currentId, viewList[targetPosition], targetId)
        // viewInfo is updated right after each swap, so later positions read where ids sit now
        // rather than where they started. Without this, a later swap would act on stale ids.
        viewInfo[viewPosition] = targetId
        viewInfo[targetPosition] = currentId
        // The listener is told about the exchanged pair after the tags have already changed. With
        // no listener set, only the tags move.
        changeVideoViewRenderListener?.invoke(currentId, targetId)
        Logger2.info("CloudPlayerLayout","start player swap：currentTag=$currentId ↔ swapTag=$targetId（位置：$viewPosition ↔ $targetPosition）")
        // 设置ui更新的时间间隔
        delay(166)
        Logger2.info("CloudPlayerLayout", "swapViewTags：currentPos=$viewPosition ↔ targetPos=$targetPosition, doNext")
    }
}

/**
 * 给视图绑定对应的viewId 刷新视图
 */
suspend fun CloudPlayerLayout.setDefaultCamWithView(
    cameraType1: Int,
    cameraType2: Int,
    cameraType3: Int? = null,
    cameraType4: Int? = null,
) {
    // Collects the requested ids in order, leaving out a null third or fourth argument. The list
    // therefore has two to four entries, and getViewInfo is asked for that many containers.
    val camIds = mutableListOf<Int>()
    camIds.add(cameraType1)
    camIds.add(cameraType2)
    cameraType3?.let {
        camIds.add(cameraType3)
    }
    cameraType4?.let {
        camIds.add(cameraType4)
    }
    // viewList holds the first two, three or four containers, and viewSub holds the plain tag of
    // each one's first child. viewSub[0] becomes 0 when the first container is empty; later
    // entries become null.
    val (viewList, viewSub) = getViewInfo(camIds.size)
    // When the sizes differ, the call ends without changing any tag.
    if (viewList.size != camIds.size || viewSub.size != camIds.size) {
        Logger2.info(
            "CloudPlayerLayout",
            "viewSize not equal camSize, viewSize=${viewList.size}, camSize=${camIds.size}"
        )
        return
    }

    // A refresh is needed as soon as one position shows a different id than requested. If every
    // position already matches, the call returns before logging, swapping or touching topCamId.
    var isNeedRefreshVideo = false
    for ((index, subValue) in viewSub.withIndex()) {
        if (camIds[index] != subValue) {
            isNeedRefreshVideo = true
            break
        }
    }
    if (!isNeedRefreshVideo) {
        Logger2.info(
            "CloudPlayerLayout",
            "viewSize not equal camSize, viewSize=${viewList.size}, camSize=${camIds.size}"
        )
        return
    }
    // Logged before any swap, so the log shows the starting arrangement.
    logViewCamInfo(camIds, viewSub)

    // Runs the paced swap loop. When it returns, viewSub holds the ids now in each container.
    handleMultiCamDevice(camIds, viewSub, viewList)

    // Each container then gets its requested id as both its R.id.L tag and its first-child tag,
    // and its post-swap viewSub value as its R.id.Z0 tag. A null entry leaves that container
    // untouched.
    if (viewSub.isNotEmpty() && viewSub[0] != null) {
        setViewPlaceTag(viewBinding.clFirstView, cameraType1, viewSub[0]!!)
    }
    if (viewSub.size > 1 && viewSub[1] != null) {
        setViewPlaceTag(viewBinding.clSecondView, cameraType2, viewSub[1]!!)
    }
    if (viewSub.size > 2 && viewSub[2] != null) {
        setViewPlaceTag(viewBinding.clThirdView, cameraType3, viewSub[2]!!)
    }
    if (viewSub.size > 3 && viewSub[3] != null) {
        setViewPlaceTag(viewBinding.clFourthView, cameraType4, viewSub[3]!!)
    }

    // 第一个视图绑定的camId作为topCamId
    topCamId = viewBinding.clFirstView.getTag(R.id.L) as Int


}

/**
 * Every other constructor delegates to this three-argument primary one. The init block near the
 * end inflates the layout, and because property initializers run in declaration order before it,
 * every property above already holds its initial value when initView first runs.
 */
class CloudPlayerLayout(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object{
        private const val TAG = "CloudPlayerLayout"
    }

    /**
     * 播放器布局类型
     */
    private var playerType = PlayerLayoutType.TYPE_NORMAL

    /**
     * 视图类型
     */
    var viewType = PlayerViewType.NORMAL
        /**
         * lastViewType changes only when a different type is assigned, so it holds the previous
         * distinct arrangement; assigning the current type again keeps the older value. The
         * show-hide exits, changeToBigSmall, changeToSplitScreen and setLayoutType all rely on it
         * to return to where they came from.
         */
        private set(value) {
            if (field != value) {
                lastViewType = field
                field = value
            }
        }

    /**
     * 上一次的视图类型
     */
    private var lastViewType = PlayerViewType.TWO_CAM_LAND_SPLIT

    /**
     * addVideoView appends every view it receives here, including one for which no free container
     * was left. setPlayerLayoutType and clearViewListCache empty the list, the tag-based removal
     * drops single entries, and removeAllVideoView leaves it as it is.
     */
    private var videoViewList = ArrayList<View>()
        set(value) {
            field = value
        }

    /**
     * Starts at -1. If no container's R.id.L tag equals this value, no container gets the PTZ
     * frame and selectCamView becomes null on the next initMultiView.
     */
    var selectCamId: Int = -1
        private set

    /** 视图高度 */
    private var viewHeight = DensityUtils.getScreenWidth(AppBuildInfo.application) * 6 / 16

    /**
     * Gets one entry per view that addVideoView placed, using the view's tag or 0. Only
     * setPlayerLayoutType clears it. addSeekbarViewCamIds uses it to hide the seekbars of cameras
     * outside its list.
     */
    private var allCamIds: MutableList<Int> = ArrayList()

    /**
     * The cameras whose seekbars follow showSeekBar. Every refresh walks this list: initView,
     * setIsScale, setShowSeekBar, topBottomChange and the change icons.
     */
    private var seekBarCamIds = mutableListOf<Int>()

    /**
     * Every container's seekbar calls this. The first argument is true from its progress-changed
     * callback and false from its progress-change callback, the second is the container's R.id.L
     * tag (0 when unset), and the third is the value the seekbar reported.
     */
    private var onProgressChangedListener: ((Boolean, Int, Int) -> Unit)? = null

    /**
     * 选中拖拽视图的回调
     */
    private var onSelectDragViewListener : (Boolean) -> Unit = { }

    /**
     * Assigned once in init. Every method reaches the containers, icons and guides through it.
     */
    val viewBinding: LayoutCloudPlayerBinding

    /** 顶部摄像头的id */
    var topCamId = 0

    /**
     * addVideoView posts this after every add. It pairs each container's MonitorSelectView
     * AnimalPathView with that container's GwVideoView, for containers that hold both.
     */
    private val _animalPathAndVideoView = MutableLiveData<Map<AnimalPathView, GwVideoView>>()

    /**
     * Called after a tap swap in clickVideoView, except in the portrait full-screen layout.
     */
    private var onTopBottomChangeListener: (() -> Unit)? = null

    /**
     * Called when either landscape guide is tapped away.
     */
    private var onLandGuideFinishListener: (() -> Unit)? = null

    /**
     * Hides the guide, notifies onLandGuideFinishListener if one is set, then reports the click to
     * SensorsDataAutoTrackHelper.
     */
    @SensorsDataInstrumented
    private fun onLandVideoGuideClick(view: View) {
        viewBinding.layoutLandVideoGuide.root.visibility = View.GONE
        onLandGuideFinishListener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Does the same as onLandVideoGuideClick for the four-video guide, which showLandGuide uses
     * only for TYPE_FOUR_VIDEO_MULTI_PLAYER.
     */
    @SensorsDataInstrumented
    private fun onLandFourVideoGuideClick(view: View) {
        viewBinding.layoutLandFourVideoGuide.root.visibility = View.GONE
        onLandGuideFinishListener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /** 布局类型 */
    private var layoutType = CloudPlayerLayoutType.PORTRAIT_NORMAL

    /** 是否显示进度条 */
    private var showSeekBar = false

    /**
     * Set by setViewHeight. While it is true, onMeasure ignores the parent's height spec and uses
     * viewHeight exactly.
     */
    private var customHeight = false

    /** 记录当前的缩放比例 */
    private var currentScale = 1.0f

    /**
     * currentScale is clamped to [minScale, maxScale], so pinching can enlarge videoParent to at
     * most three times its size and never shrink it below its normal size.
     */
    private val minScale = 1.0f

    private val maxScale = 3.0f

    /** 上一次的两指距离 */
    private var lastFingerDistance = 0f

    /** 是否正在拖拽 */
    private var isWholeDragStarted = false

    /**
     * A pair of zeros means there is no previous drag point, so handleWholeDrag treats the next
     * move as the anchor. A real move at raw (0, 0) would also be read as unset.
     */
    private var lastTouchX = 0f

    private var lastTouchY = 0f

    /**
     * Receives true when this layout asks its ancestors not to intercept for a pinch or pan, and
     * false when it lets them intercept again.
     */
    private var onInterceptTouchCallBack: (Boolean) -> Unit = { }

    /** 是否正在动画 */
    private var isAnimating = false

    /** 是否缩放 */
    private var isScale: Boolean = false

    /**
     * Set by setPlayerLayoutType. When it is true, portrait arrangements use their guard variants:
     * TWO_CAM_PORTRAIT and THREE_CAM_SPLIT_PORTRAIT go through initGuardEventParams,
     * FOUR_CAM_PORTRAIT drops its row margins and change icons, and portrait mappings choose split
     * types instead of big-small ones.
     */
    private var guardEvent = false

    /**
     * Delegates to the two-argument constructor, and from there to the primary one with
     * defStyleAttr 0.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Adds a hidden vertical seekbar to a container, pinned to its bottom-end corner with a 16dp
     * end margin and a 44dp bottom margin. Its height is 9/16 of the screen width minus
     * dp2px(88f). Example: on a 1080-pixel-wide screen where that conversion gives 264, the height
     * is 607 - 264 = 343 pixels. addVideoView calls this after adding the video view and the
     * select view.
     */
    private fun addSeekBarView(rootView: ConstraintLayout) {
        val seekBar = GwMonitorSeekBar(context)
        seekBar.setVertical(true)

        rootView.addView(seekBar)
        seekBar.visibility = View.GONE
        val parentParams = seekBar.layoutParams as ConstraintLayout.LayoutParams
        parentParams.width = DensityUtils.dp2px(context, 40f)
        parentParams.height = (DensityUtils.getScreenWidth(context) * 9 / 16) - (DensityUtils.dp2px(context, 88f))
        parentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        parentParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        parentParams.topMargin = DensityUtils.dp2px(context, 10f)
        parentParams.bottomMargin = DensityUtils.dp2px(context, 44f)
        parentParams.marginEnd = DensityUtils.dp2px(context, 16f)
        // Both callbacks read the container's R.id.L tag when they fire, not when the seekbar is
        // added. After a swap, the reported id therefore follows the camera now tagged on that
        // container. The id is 0 when no tag is set.
        seekBar.setOnProgressChangedListener {
            val cameraIdTag = rootView.getTag(R.id.L) as Int? ?: 0
            onProgressChangedListener?.invoke(true,cameraIdTag,it)
        }
        seekBar.setOnProgressChangeListener {
            val rootTag = rootView.getTag(R.id.L) as Int? ?: 0
            onProgressChangedListener?.invoke(false,rootTag,it)
        }
    }

    /** 两指间的距离 */
    private fun calculateFingerDistance(event: MotionEvent): Float {
        // Uses pointers 0 and 1 only, so the event must hold at least two pointers. Both callers
        // guarantee this: one checks for exactly two, and the other runs on ACTION_POINTER_DOWN.
        return Math.hypot(
            (event.getX(0) - event.getX(1)).toDouble(),
            (event.getY(0) - event.getY(1)).toDouble()
        ).toFloat()
    }

    /** 把平移限制在缩放后内容的范围内 */
    private fun correctWholeTranslation() {
        // The content height is the sum of the visible children's heights when more than one child
        // of videoParent is visible. Otherwise it is a 16:9 band of this layout's width.
        val visibleChildren = viewBinding.videoParent.children.filter { it.visibility == View.VISIBLE }
        val contentHeight = if (visibleChildren.count() > 1) {
            var totalHeight = 0
            for (view in visibleChildren) {
                totalHeight += view.height
            }
            totalHeight.toFloat()
        } else {
            width * 9.0f / 16.0f
        }
        // Half the overflow is the furthest the content may shift each way. Example: videoParent
        // and this layout both 1080 wide at scale 2 give (2160 - 1080) / 2 = 540, so translationX
        // is clamped to [-540, 540]. At scale 1 the limit is 0 and any leftover pan is undone.
        val scaledWidth = viewBinding.videoParent.width * viewBinding.videoParent.scaleX
        val scaledHeight = viewBinding.videoParent.scaleY * contentHeight
        val maxTranslationX = max(0f, (scaledWidth - width) / 2)
        viewBinding.videoParent.translationX =
            viewBinding.videoParent.translationX.coerceIn(-maxTranslationX, maxTranslationX)
        // The vertical limit uses contentHeight rather than videoParent's height. Example: a
        // single view 607.5 high at scale 2 gives (1215 - 607.5) / 2 = 303.75.
        val maxTranslationY = max(0f, (scaledHeight - contentHeight) / 2)
        viewBinding.videoParent.translationY =
            viewBinding.videoParent.translationY.coerceIn(-maxTranslationY, maxTranslationY)
    }

    /**
     * Returns the first GwVideoView and the first MonitorSelectView's AnimalPathView among a
     * container's children, or null if either is missing. This keeps empty or partly filled
     * containers out of the posted map.
     */
    private fun findAnimalPathViewAndVideoView(views: List<View>): Pair<AnimalPathView, GwVideoView>? {
        val videoView = views.filterIsInstance<GwVideoView>().firstOrNull()
        val selectView = views.filterIsInstance<MonitorSelectView>().firstOrNull()
        if (videoView != null && selectView != null) {
            return Pair(selectView.getAnimalPathView(), videoView)
        }
        return null
    }

    /**
     * Returns how many video containers the current playerType uses, which setLayoutType turns
     * into a full-screen view type. The when has no else branch, so any new PlayerLayoutType must
     * be added here.
     */
    private fun getExpectedVideoCount(): Int {
        return when (playerType) {
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER,PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER -> 2
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER,PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER -> 3
            PlayerLayoutType.TYPE_FOUR_VIDEO_SPLIT_PORTRAIT,PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> 4
            PlayerLayoutType.TYPE_PANORAMA_PLAYER,PlayerLayoutType.TYPE_NORMAL -> 1
        }
    }

    /**
     * Scans only the direct children of videoParent and returns the first ConstraintLayout whose
     * R.id.L tag is an Int equal to cameraId. A null or non-Int tag never matches.
     */
    private fun getSelectCamIdView(cameraId: Int): ConstraintLayout? {
        for (i in 0 until viewBinding.videoParent.childCount) {
            val self = viewBinding.videoParent.getChildAt(i)
            val tag = self.getTag(R.id.L)
            if (self is ConstraintLayout && tag is Int) {
                if (cameraId == tag) {
                    return self
                }
            }
        }
        return null
    }

    /**
     * Looks only at the direct children of the camera's container. Returns null when no container
     * carries the id or the container has no seekbar, and in that case the seekbar setters below
     * do nothing.
     */
    private fun getSeekBarByCamId(cameraId: Int): GwMonitorSeekBar? {
        val camIdParent = getSelectCamIdView(cameraId)
        camIdParent?.let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val view = it[i]
                if (view is GwMonitorSeekBar){
                    return view
                }
            }
        }
        return null
    }

    /**
     * 拖放帮助类
     */
    private lateinit var dragHelper: ViewDragHelper

    /**
     * initMultiView sets this to the container holding selectCamId, or to null. getSelectCamView
     * returns it.
     */
    private var selectCamView: ConstraintLayout? = null

    /**
     * Gates only the early interception in onInterceptTouchEvent. It stays false until it is set
     * here or changeVideoViewRenderListener is assigned.
     */
    private var canInterceptTouchEvent = false

    //改变选中视频view 摄像头索引
    internal var changeVideoViewRenderListener: ((Int?, Int?) -> Unit)? = null

        set(value) {
            // Any assignment, even of null, turns on both render changes and touch interception.
            // Neither is turned off here; only canChangeRenderView and canInterceptTouchEvent turn
            // them off.
            field = value
            //添加后改变画面
            canChangeRender = true
            canInterceptTouchEvent = true
        }

    /**
     * clickVideoView, doubleClickView and topBottomChange check this. The change-icon click
     * handlers set up in init do not read it, but canChangeRenderView disables those icons
     * whenever it sets this to false.
     */
    private var canChangeRender = false

    private var firstViewIndex = 0

    private var secondViewIndex = 0

    /**
     * 返回前几个视图容器及其第一个子view的摄像头id
     */
    internal fun getViewInfo(player: Int): Pair<List<ViewGroup>,MutableList<Int?>> {
        // Always returns the first two containers. It adds the third when player is at least 3 and
        // the fourth when player is at least 4. The ids come from each container's first-child
        // plain tag through getFirstTag, not from R.id.L. The first id becomes 0 when that
        // container is empty; the others become null.
        val rootViews = ArrayList<ViewGroup>()
        val cameraIds = ArrayList<Int?>()
        val first = viewBinding.clFirstView
        rootViews.add(first)
        val firstTag = getFirstTag(first)
        cameraIds.add(firstTag ?: 0)
        val second = viewBinding.clSecondView
        rootViews.add(second)
        val secondTag = getFirstTag(second)
        cameraIds.add(secondTag)
        if (player >= 3) {
            val third = viewBinding.clThirdView
            rootViews.add(third)
            val thirdTag = getFirstTag(third)
            cameraIds.add(thirdTag)
        }
        if (player >= 4) {
            val fourth = viewBinding.clFourthView
            rootViews.add(fourth)
            val fourthTag = getFirstTag(fourth)
            cameraIds.add(fourthTag)
        }
        return Pair(rootViews,cameraIds)
    }

    /**
     * 多摄处理
     */
    private suspend fun handleMultiCamDevice(
        cameraIds: List<Int>,
        nonNullCameraIds: List<Int>,
        validViews: List<ViewGroup>
    ) {
        withContext(Dispatchers.Main){
            validViews.forEachIndexed { index, view ->
                view.setTag(R.id.L, cameraIds.getOrNull(index))
            }
        }
    }

    /** 放大后单指拖动整个画面 */
    private fun handleWholeDrag(event: MotionEvent) {
        // Returns at once if videoParent's parent is not a ViewGroup, because that parent is the
        // view whose interception is switched below.
        val group = viewBinding.videoParent.parent as? ViewGroup ?: return
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Moves only after handleWholeScaleDragEvent has marked a one-finger drag while
                // zoomed.
                if (!isWholeDragStarted) {
                    return
                }
                // The first move after a reset only records the anchor and does not pan.
                if (lastTouchX == 0f && lastTouchY == 0f) {
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY
                    return
                }
                val dx = event.rawX - lastTouchX
                val dy = event.rawY - lastTouchY
                val newTranslationX = viewBinding.videoParent.translationX + dx
                val newTranslationY = viewBinding.videoParent.translationY + dy
                val visibleChildren = viewBinding.videoParent.children.filter { it.visibility == View.VISIBLE }
                val contentHeight: Int
                // Uses the same content-height rule as correctWholeTranslation, except that the
                // single-view case uses integer division: width 1080 gives 607.
                if (visibleChildren.count() > 1) {
                    var totalHeight = 0
                    for (view in visibleChildren) {
                        totalHeight += view.height
                    }
                    contentHeight = totalHeight
                } else {
                    contentHeight = width * 9 / 16
                }
                val height = contentHeight.toFloat()
                // The limits are half the overflow at the current scale. Unlike in
                // correctWholeTranslation, a step that would reach or pass a limit is dropped for
                // that axis instead of clamped. Example: scale 2 and width 1080 give a limit of
                // 540, so translationX 530 plus dx 20 = 550 leaves X at 530, while Y may still
                // move.
                val maxTranslationY = (viewBinding.videoParent.scaleY * height - height) / 2
                val minTranslationY = -maxTranslationY
                val maxTranslationX = (width * viewBinding.videoParent.scaleX - width) / 2
                val outOfRangeX = newTranslationX <= -maxTranslationX || newTranslationX >= maxTranslationX
                val outOfRangeY = newTranslationY <= minTranslationY || newTranslationY >= maxTranslationY
                if (!outOfRangeY) {
                    viewBinding.videoParent.translationY = newTranslationY
                }
                if (!outOfRangeX) {
                    viewBinding.videoParent.translationX = newTranslationX
                }
                // While both axes stay inside their limits, this layout keeps the gesture. Once
                // either axis hits a limit, ancestors may intercept again and the callback is told
                // false.
                if (!outOfRangeY && !outOfRangeX) {
                    group.requestDisallowInterceptTouchEvent(true)
                    onInterceptTouchCallBack(true)
                } else {
                    group.requestDisallowInterceptTouchEvent(false)
                    onInterceptTouchCallBack(false)
                }
                // The anchor moves even when a step was dropped, so distance spent pushing against
                // a limit is not replayed later.
                lastTouchX = event.rawX
                lastTouchY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isWholeDragStarted = false
                group.requestDisallowInterceptTouchEvent(false)
                onInterceptTouchCallBack(false)
            }
        }
    }

    /** 双指缩放整个画面 */
    private fun handleWholeScale(event: MotionEvent) {
        // The ratio of this distance to the last one drives the zoom step.
        val fingerDistance = calculateFingerDistance(event)
        val lastDistance = lastFingerDistance
        // The first pinch move with no recorded distance only stores it. lastFingerDistance is
        // also set on ACTION_POINTER_DOWN and reset to 0 on up or cancel.
        if (lastDistance <= 0f) {
            lastFingerDistance = fingerDistance
            return
        }
        // The distance ratio scales currentScale, clamped to 1..3. Example: currentScale 1.5 with
        // the distance going from 200 to 300 gives 2.25. Going from 200 to 500 would give 3.75,
        // which is clamped to 3.0, so the applied factor is 2.0.
        val newScale = (currentScale * (fingerDistance / lastDistance)).coerceIn(minScale, maxScale)
        val scaleFactor = newScale / currentScale
        currentScale = newScale
        // Scaling about videoParent's centre keeps the zoom symmetric, and the half-overflow
        // limits in correctWholeTranslation assume that.
        viewBinding.videoParent.pivotX = viewBinding.videoParent.width / 2.0f
        viewBinding.videoParent.pivotY = viewBinding.videoParent.height / 2.0f
        // videoParent's scale is multiplied by the factor rather than set to currentScale. The two
        // therefore stay equal only while nothing else changes videoParent's scale;
        // resetScaleState and resetTranslationState set both back to 1.
        viewBinding.videoParent.scaleX = viewBinding.videoParent.scaleX * scaleFactor
        viewBinding.videoParent.scaleY = viewBinding.videoParent.scaleY * scaleFactor
        // Re-clamping after every step pulls the content back when zooming out shrinks the allowed
        // range.
        correctWholeTranslation()
        lastFingerDistance = fingerDistance
    }

    /**
     * Masks the action so ACTION_POINTER_DOWN is recognised for any pointer index. Two-finger
     * moves zoom, one-finger moves pan only while currentScale is above 1, and moves with three or
     * more fingers do nothing.
     */
    private fun handleWholeScaleDragEvent(event: MotionEvent) {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 2) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    onInterceptTouchCallBack(true)
                    handleWholeScale(event)
                    return
                }
                // isWholeDragStarted is set here, just before handleWholeDrag, because that method
                // ignores moves until it is true.
                if (currentScale > minScale && event.pointerCount == 1) {
                    isWholeDragStarted = true
                    parent.requestDisallowInterceptTouchEvent(true)
                    onInterceptTouchCallBack(true)
                    handleWholeDrag(event)
                }
            }
            // Records the starting distance when another finger lands, so the first pinch move
            // already scales.
            MotionEvent.ACTION_POINTER_DOWN -> {
                lastFingerDistance = calculateFingerDistance(event)
            }
            // Ending the gesture clears the pinch distance and the pan anchor and releases
            // interception. currentScale and the translation stay, so the zoom lasts until
            // resetVideoParentToDefault.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastFingerDistance = 0f
                lastTouchX = 0f
                lastTouchY = 0f
                parent.requestDisallowInterceptTouchEvent(false)
                onInterceptTouchCallBack(false)
            }
        }
    }

    /**
     * Reads the plain tag of the container's first child, the slot addVideoView fills with the
     * video view. Returns null for an empty container or a non-Int tag.
     */
    private fun getFirstTag(viewGroup: ViewGroup): Int? {
        if (viewGroup.childCount == 0){
            return null
        }
        val view = viewGroup[0]
        return if (view.tag is Int) view.tag as Int else null
    }

    /**
     * Replaces the callback that tryCaptureView and onViewReleased report to.
     */
    fun setOnSelectDragViewListener(listener: ((selected: Boolean) -> Unit)) {
        onSelectDragViewListener = listener
    }

    private fun initDragView() {
        // The helper works on videoParent's children, but the ranges and clamps below use this
        // layout's measured size and padding.
        dragHelper = ViewDragHelper.create(viewBinding.videoParent, object : ViewDragHelper.Callback() {

            /**
             * 水平拖动范围
             */
            override fun getViewHorizontalDragRange(child: View): Int {
                // A non-zero range lets ViewDragHelper treat the child as draggable on that axis.
                // A child as wide as this layout gets 0.
                return measuredWidth - child.measuredWidth
            }

            /**
             * 垂直拖动范围
             */
            override fun getViewVerticalDragRange(child: View): Int {
                return measuredHeight - child.measuredHeight
            }

            /**
             * 更新View水平位置
             */
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                // Keeps the dragged view inside this layout. Example: measuredWidth 2340 and a
                // 561-pixel child allow left from paddingLeft to 1779. If the child were wider
                // than the layout, max would fall below min and the second clamp would win,
                // returning max.
                val min = paddingLeft
                val max = measuredWidth - child.measuredWidth

                var newLeft = left.coerceAtLeast(min)
                newLeft = newLeft.coerceAtMost(max)
                return newLeft
            }

            /**
             * 更新View垂直位置
             */
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                // Applies the same rule vertically, from paddingTop to measuredHeight minus the
                // child's height.
                val min = paddingTop
                val max = measuredHeight - child.measuredHeight

                var newTop = top.coerceAtLeast(min)
                newTop = newTop.coerceAtMost(max)
                return newTop
            }

            /**
             * 边界滑动的时候调用
             */
            override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
                super.onEdgeDragStarted(edgeFlags, pointerId)
            }

            /**
             * 获据捕获View
             */
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Small views can be dragged only in the big-small landscape types, matched by
                // child id: R.id.C with two cameras, R.id.C or R.id.D with three, and R.id.C,
                // R.id.D or R.id.r with four. Every capture attempt reports its result to
                // onSelectDragViewListener, including rejected ones.
                val captured = when {
                    PlayerViewType.TWO_CAM_LAND_BIG_SMALL == viewType && R.id.C == child.id -> true
                    PlayerViewType.THREE_CAM_LAND_BIG_SMALL == viewType && (R.id.D == child.id || R.id.C == child.id) -> true
                    PlayerViewType.FOUR_CAM_LAND_BIG_SMALL == viewType && (R.id.r == child.id || R.id.D == child.id || R.id.C == child.id) -> true
                    else -> false
                }
                onSelectDragViewListener.invoke(captured)
                return captured
            }

            /**
             * 用户松开手后调用
             */
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                // Releasing always reports false, ending the selected state that a successful
                // capture started.
                super.onViewReleased(releasedChild, xvel, yvel)
                onSelectDragViewListener.invoke(false)
            }

            /**
             * View状态
             */
            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
            }
        })

    }

    /**
     * Builds the guard-mode stacked layout. The first params become a full-width row chained from
     * the parent top, the second a row below it, and the optional third a row chained down to the
     * parent bottom. Callers pass firstViewParams as viewTwo, secondViewParams as viewThree, and
     * thirdViewParams or null as viewFour.
     */
    private fun initGuardEventParams(
        viewTwo: ConstraintLayout.LayoutParams,
        viewThree: ConstraintLayout.LayoutParams,
        viewFour: ConstraintLayout.LayoutParams?
    ) {
        val screenWidth = DensityUtils.getScreenWidth(AppBuildInfo.application)
        // Each row is 16:9 of the screen width, for example 1080 * 9 / 16 = 607. A non-positive
        // screen width gives 0.
        val viewHeight = if (screenWidth > 0) screenWidth * 9 / 16 else 0
        val screenHeight = DensityUtils.getScreenHeight(AppBuildInfo.application)
        // Without viewFour the stacked height must fit two rows, and with it three rows. For
        // example, 607 * 3 = 1821 fits a 2340-pixel screen.
        val heightFits = (if (null == viewFour) viewHeight * 2 else viewHeight * 3) < screenHeight
        // When the rows would not fit, the height becomes 0, which ConstraintLayout reads as
        // MATCH_CONSTRAINT, so the rows stretch between their constraints instead of using a fixed
        // height.
        val validHeight = if (heightFits) viewHeight else 0
        // 二通道
        VideoParams(
            viewTwo,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = validHeight,
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
            bottomToTop = viewBinding.clSecondView.id,
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
        ).let {
            // A packed chain with bias 0.5 is used only for fixed-height rows, so they sit
            // together in the middle instead of spreading out.
            if (heightFits) {
                viewTwo.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                viewTwo.verticalBias = 0.5f
            }
            it
        }.apply()
        // 三通道
        VideoParams(
            viewThree,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = validHeight,
            topToBottom = viewBinding.clFirstView.id,
            bottomToTop = viewBinding.clThirdView.id,
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
        ).apply()
        // 四通道
        if (null != viewFour) {
            VideoParams(
                viewFour,
                width = ConstraintLayout.LayoutParams.MATCH_PARENT,
                height = validHeight,
                topToBottom = viewBinding.clSecondView.id,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
            ).apply()
        }
    }

    /**
     * Rebuilds the arrangement for viewType. It edits the existing LayoutParams objects of the
     * four containers, the three change icons and lineView, then assigns them back, recomputes
     * topCamId, and resets every container's selection frame and surface overlay order. The
     * optional listener goes to each MonitorSelectView, which calls it with true only for the PTZ
     * state and false otherwise, so one rebuild can call it several times.
     */
    private fun initMultiView(listener: ((Boolean) -> Unit)? = null) {
        val firstViewParams = viewBinding.clFirstView.layoutParams as LayoutParams
        val secondViewParams = viewBinding.clSecondView.layoutParams as LayoutParams
        val thirdViewParams = viewBinding.clThirdView.layoutParams as LayoutParams
        val fourthViewParams = viewBinding.clFourthView.layoutParams as LayoutParams
        val ivTopBottomChangeLeftParams =
            viewBinding.ivTopBottomChangeLeft.layoutParams as LayoutParams
        val ivTopBottomChangeParams =
            viewBinding.ivTopBottomChange.layoutParams as LayoutParams
        val ivTopCenterChangeParams =
            viewBinding.ivTopCenterChange.layoutParams as LayoutParams
        val lineViewParams = viewBinding.lineView.layoutParams as LayoutParams
        // The R.id.L ids before the change. The select flags below compare them with selectCamId.
        val firstCamId = viewBinding.clFirstView.getTag(R.id.L)
        val secondCamId = viewBinding.clSecondView.getTag(R.id.L)
        val thirdCamId = viewBinding.clThirdView.getTag(R.id.L)
        val fourthCamId = viewBinding.clFourthView.getTag(R.id.L)
        Logger2.info(
            "CloudPlayerLayout",
            "initMultiView:${viewType}, firstCamId:$firstCamId, secondCamId:$secondCamId, thirdCamId:$thirdCamId, fourthCamId:$fourthCamId"
        )
        // Reset on every call so that a chain style left by an earlier arrangement does not carry
        // over. initGuardEventParams overwrites it when it builds a packed chain.
        firstViewParams.verticalChainStyle = LayoutParams.CHAIN_SPREAD
        firstViewParams.verticalBias = 0.5f
        // The branches fill these flags. isShowHide drives the first container's overlay order,
        // the overlay flags drive the other containers', and the select flags choose the
        // small-video frame.
        var isShowHide = false
        var isSecondOverlay = false
        var isThirdOverlay = false
        var isFourthOverlay = false
        var isSelectSecondView = false
        var isSelectThirdView = false
        var isSelectFourthView = false
        // Branches set visibility only for the containers they use; initView has already hidden
        // the unused ones. NORMAL falls into the empty else branch, so its params are reassigned
        // unchanged.
        when (viewType) {
            PlayerViewType.TWO_CAM_PORTRAIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                // Outside guard mode, two full-width rows share the height with 2dp on each side
                // of the seam, and the switch icon is centred vertically at the end edge.
                if (!guardEvent) {
                    VideoParams(
                        firstViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToTop = LayoutParams.PARENT_ID,
                        bottomToTop = viewBinding.clSecondView.id
                    ).apply()
                    VideoParams(
                        secondViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToBottom = viewBinding.clFirstView.id,
                        bottomToBottom = LayoutParams.PARENT_ID
                    ).apply()
                    VideoParams(
                        ivTopBottomChangeParams,
                        width = LayoutParams.WRAP_CONTENT,
                        height = LayoutParams.WRAP_CONTENT,
                        marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                        topToTop = LayoutParams.PARENT_ID,
                        bottomToBottom = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).apply()
                } else {
                    initGuardEventParams(firstViewParams, secondViewParams, null)
                }
            }

            // The two views sit side by side. Both are MATCH_CONSTRAINT wide between the parent
            // edges, so they share the width, with 2dp on each side of the seam.
            PlayerViewType.TWO_CAM_LAND_SPLIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_PARENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID,
                    endToStart = viewBinding.clSecondView.id
                ).apply()
                VideoParams(
                    secondViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_PARENT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.clFirstView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
            }

            // The first view fills the layout and the second becomes a fixed-size picture over it;
            // only the second view's size and corner depend on playerType and layoutType.
            PlayerViewType.TWO_CAM_LAND_BIG_SMALL -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT,
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToBottom = LayoutParams.UNSET,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                // The when only chooses which VideoParams to build. apply() is then called once on
                // its result.
                when (playerType) {
                    PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER -> {
                        VideoParams(
                            secondViewParams,
                            width = DensityUtils.dp2px(context, 94),
                            height = DensityUtils.dp2px(context, 53),
                            marginStart = DensityUtils.dp2px(context, 12),
                            bottomMargin = DensityUtils.dp2px(context, 12),
                            bottomToBottom = LayoutParams.PARENT_ID,
                            startToStart = LayoutParams.PARENT_ID
                        )
                    }

                    else -> {
                        when (layoutType) {
                            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                                // Three thumbnails fit across the shorter side after 56dp of outer
                                // margins and gaps. Example: a shorter side of 1080 pixels, with
                                // 1dp at 3 pixels, leaves 1080 - 168 = 912, so each thumbnail is
                                // 304 pixels wide. width and height are this layout's current
                                // size.
                                val x =
                                    min(width, height) - 16.dp - 12.dp - 12.dp - 16.dp
                                VideoParams(
                                    secondViewParams,
                                    width = x / 3,
                                    height = 62.dp,
                                    marginStart = 16.dp,
                                    topMargin = 77.dp,
                                    topToTop = LayoutParams.PARENT_ID,
                                    startToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                VideoParams(
                                    secondViewParams,
                                    width = DensityUtils.dp2px(context, 187),
                                    height = DensityUtils.dp2px(context, 106),
                                    marginEnd = DensityUtils.dp2px(context, 110),
                                    bottomMargin = DensityUtils.dp2px(context, 67),
                                    bottomToBottom = LayoutParams.PARENT_ID,
                                    endToEnd = LayoutParams.PARENT_ID
                                )
                            }

                        }
                    }
                }.apply()
                // The second view gets the small-video frame unless it shows the selected camera,
                // which receives the PTZ frame after the when. Small views are marked as media
                // overlays so that their surfaces draw above the full-size one.
                isSelectSecondView = secondCamId != selectCamId
                isSecondOverlay = true
                isThirdOverlay = true
            }

            // Only the first view shows, filling the layout. isShowHide also makes its surface a
            // media overlay.
            PlayerViewType.TWO_CAM_LAND_SHOW_HIDE -> {
                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT,
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToBottom = LayoutParams.UNSET,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                viewBinding.clSecondView.visibility = View.GONE
                isShowHide = true
            }

            // One full-width 16:9 view sits above two half-width views. Example: a 1080-pixel-wide
            // screen gives 1080 x 607 for the big view and 540 x 303 for each small one. lineView,
            // 4dp by 10dp and centred below the big view, is what the two small views attach to.
            PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.lineView.visibility = View.VISIBLE
                val bigH = DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16
                val smallW = DensityUtils.getScreenWidth(AppBuildInfo.application) / 2
                val smallH = DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 32
                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = bigH,
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clSecondView.id,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    secondViewParams,
                    width = smallW,
                    height = smallH,
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 0.5f),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.UNSET,
                    endToStart = viewBinding.lineView.id
                ).apply()
                VideoParams(
                    thirdViewParams,
                    width = smallW,
                    height = smallH,
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.lineView.id,
                    endToEnd = LayoutParams.UNSET
                ).apply()
                // Both switch icons use a bottom margin equal to the small height minus 12dp. When
                // the small row sits at the bottom, this puts each icon's bottom 12dp below the
                // top of that row.
                VideoParams(
                    ivTopBottomChangeParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = smallH - DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToBottom = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    ivTopBottomChangeLeftParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = smallH - DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    lineViewParams,
                    width = DensityUtils.dp2px(AppBuildInfo.application, 4),
                    height = DensityUtils.dp2px(AppBuildInfo.application, 10),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
            }

            // Outside guard mode, three full-width rows share the height, and the two switch icons
            // are chained vertically at the end edge. Guard mode uses initGuardEventParams
            // instead.
            PlayerViewType.THREE_CAM_SPLIT_PORTRAIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                if (!guardEvent) {
                    VideoParams(
                        firstViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToTop = LayoutParams.PARENT_ID,
                        bottomToTop = viewBinding.clSecondView.id,
                        startToStart = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).apply()
                    VideoParams(
                        secondViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToBottom = viewBinding.clFirstView.id,
                        bottomToTop = viewBinding.clThirdView.id,
                        startToStart = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).apply()
                    VideoParams(
                        thirdViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToBottom = viewBinding.clSecondView.id,
                        bottomToBottom = LayoutParams.PARENT_ID,
                        startToStart = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).apply()
                    VideoParams(
                        ivTopBottomChangeParams,
                        width = LayoutParams.WRAP_CONTENT,
                        height = LayoutParams.WRAP_CONTENT,
                        marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                        topToTop = LayoutParams.PARENT_ID,
                        bottomToTop = viewBinding.ivTopBottomChangeLeft.id,
                        endToEnd = LayoutParams.PARENT_ID
                    ).apply()
                    VideoParams(
                        ivTopBottomChangeLeftParams,
                        width = LayoutParams.WRAP_CONTENT,
                        height = LayoutParams.WRAP_CONTENT,
                        marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                        topToBottom = viewBinding.ivTopBottomChange.id,
                        bottomToBottom = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).apply()
                } else {
                    initGuardEventParams(firstViewParams, secondViewParams, thirdViewParams)
                }
            }

            // The first view takes the left side at full height. The second and third stack on the
            // right, sharing the width with the first and the height with each other, 2dp apart.
            PlayerViewType.THREE_CAM_LAND_SPLIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_PARENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToBottom = LayoutParams.UNSET,
                    startToStart = LayoutParams.PARENT_ID,
                    endToStart = viewBinding.clSecondView.id
                ).apply()
                VideoParams(
                    secondViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_CONSTRAINT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clThirdView.id,
                    startToEnd = viewBinding.clFirstView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    thirdViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_CONSTRAINT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToBottom = viewBinding.clSecondView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.clFirstView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
            }

            // The first view fills the layout. The third and then the second are placed as small
            // views over it, each position chosen by playerType and then by layoutType.
            PlayerViewType.THREE_CAM_LAND_BIG_SMALL -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT
                ).apply()
                when (playerType) {
                    // For the multi-player type, two 94x53dp thumbnails stack in the bottom-start
                    // corner, 12dp from the edges: the third at the bottom and the second directly
                    // above it.
                    PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER -> {
                        VideoParams(
                            thirdViewParams,
                            width = 94.dp,
                            height = 53.dp,
                            marginStart = 12.dp,
                            marginEnd = 0,
                            bottomMargin = 12.dp,
                            topMargin = 0,
                            topToBottom = LayoutParams.UNSET,
                            bottomToBottom = LayoutParams.PARENT_ID,
                            startToStart = LayoutParams.PARENT_ID,
                            endToEnd = LayoutParams.UNSET
                        )
                    }

                    else -> {
                        when (layoutType) {
                            // In portrait full screen, the second view sits at the top start
                            // (16dp, 77dp) and the third sits at the end of the second, centred on
                            // its row; both are x / 3 wide, forming a row of thumbnails.
                            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                                val x =
                                    min(width, height) - 16.dp - 12.dp - 12.dp - 16.dp
                                VideoParams(
                                    thirdViewParams,
                                    width = x / 3,
                                    height = 62.dp,
                                    marginStart = 12.dp,
                                    topToTop = viewBinding.clSecondView.id,
                                    bottomToBottom = viewBinding.clSecondView.id,
                                    startToEnd = viewBinding.clSecondView.id,
                                    endToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                // In other layouts, 187x106dp views form a column near the end
                                // edge: the second 77dp from the top and the third 8dp below it.
                                VideoParams(
                                    thirdViewParams,
                                    width = 187.dp,
                                    height = 106.dp,
                                    marginStart = 0,
                                    marginEnd = 110.dp,
                                    bottomMargin = 0,
                                    topMargin = 8.dp,
                                    topToBottom = viewBinding.clSecondView.id,
                                    bottomToBottom = LayoutParams.UNSET,
                                    startToStart = LayoutParams.UNSET,
                                    endToEnd = LayoutParams.PARENT_ID
                                )
                            }

                        }
                    }
                }.apply()

                when (playerType) {
                    PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER -> {
                        VideoParams(
                            secondViewParams,
                            width = DensityUtils.dp2px(context, 94),
                            height = DensityUtils.dp2px(context, 53),
                            marginStart = DensityUtils.dp2px(AppBuildInfo.application, 12),
                            marginEnd = 0,
                            bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 12),
                            topMargin = 0,
                            topToTop = LayoutParams.UNSET,
                            bottomToTop = viewBinding.clThirdView.id,
                            startToStart = LayoutParams.PARENT_ID,
                            endToEnd = LayoutParams.UNSET
                        )
                    }

                    else -> {
                        when (layoutType) {
                            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                                val x =
                                    min(width, height) - 16.dp - 12.dp - 12.dp - 16.dp
                                VideoParams(
                                    secondViewParams,
                                    width = x / 3,
                                    height = 62.dp,
                                    marginStart = 16.dp,
                                    topMargin = 77.dp,
                                    topToTop = LayoutParams.PARENT_ID,
                                    startToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                VideoParams(
                                    secondViewParams,
                                    width = DensityUtils.dp2px(context, 187),
                                    height = DensityUtils.dp2px(context, 106),
                                    marginStart = 0,
                                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 108),
                                    bottomMargin = 0,
                                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 77),
                                    topToTop = LayoutParams.PARENT_ID,
                                    bottomToTop = LayoutParams.UNSET,
                                    startToStart = LayoutParams.UNSET,
                                    endToEnd = LayoutParams.PARENT_ID
                                )
                            }

                        }
                    }
                }.apply()
                // Both small views get the small-video frame unless they show the selected camera.
                isSelectSecondView = secondCamId != selectCamId
                isSelectThirdView = thirdCamId != selectCamId
                isSecondOverlay = true
                isThirdOverlay = true
            }

            // Only the first container stays visible, and it fills the layout.
            PlayerViewType.THREE_CAM_LAND_SHOW_HIDE -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.GONE
                viewBinding.clThirdView.visibility = View.GONE

                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT
                ).apply()
                isShowHide = true
            }

            // A 2x2 grid of half-width 16:9 cells, for example 540 x 303 on a 1080-pixel-wide
            // screen, with 1dp on each side of the horizontal seam. This type hides all three
            // switch icons.
            PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.clFourthView.visibility = View.VISIBLE
                viewBinding.lineView.visibility = View.VISIBLE
                viewBinding.ivTopCenterChange.visibility = View.GONE
                viewBinding.ivTopBottomChange.visibility = View.GONE
                viewBinding.ivTopBottomChangeLeft.visibility = View.GONE
                val w = DensityUtils.getScreenWidth(AppBuildInfo.application) / 2
                val h = w * 9 / 16
                VideoParams(
                    firstViewParams,
                    width = w,
                    height = h,
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clThirdView.id,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.UNSET
                ).apply()
                VideoParams(
                    secondViewParams,
                    width = w,
                    height = h,
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clFourthView.id,
                    startToEnd = viewBinding.lineView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    thirdViewParams,
                    width = w,
                    height = h,
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.UNSET
                ).apply()
                VideoParams(
                    fourthViewParams,
                    width = w,
                    height = h,
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToBottom = viewBinding.clSecondView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.clThirdView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    ivTopBottomChangeParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 32 -
                        DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToBottom = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    ivTopBottomChangeLeftParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 32 -
                        DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID
                ).apply()
            }

            // Four full-width rows chain from top to bottom and share the height. Each switch icon
            // has a negative bottom margin against the top of a row, so it sits on a seam:
            // ivTopBottomChange on the first seam, ivTopCenterChange on the second and
            // ivTopBottomChangeLeft on the third. Guard mode hides the icons and drops the 1dp
            // margins.
            PlayerViewType.FOUR_CAM_PORTRAIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.clFourthView.visibility = View.VISIBLE
                viewBinding.lineView.visibility = View.VISIBLE
                viewBinding.ivTopCenterChange.visibility = if (guardEvent) View.GONE else View.VISIBLE
                viewBinding.ivTopBottomChange.visibility = if (guardEvent) View.GONE else View.VISIBLE
                viewBinding.ivTopBottomChangeLeft.visibility =
                    if (guardEvent) View.GONE else View.VISIBLE
                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_CONSTRAINT,
                    bottomMargin = if (guardEvent) {
                        0
                    } else {
                        DensityUtils.dp2px(AppBuildInfo.application, 1)
                    },
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clSecondView.id
                ).apply()
                VideoParams(
                    secondViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_CONSTRAINT,
                    bottomMargin = if (guardEvent) {
                        0
                    } else {
                        DensityUtils.dp2px(AppBuildInfo.application, 1)
                    },
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToTop = viewBinding.clThirdView.id
                ).apply()
                VideoParams(
                    thirdViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_CONSTRAINT,
                    topMargin = if (guardEvent) {
                        0
                    } else {
                        DensityUtils.dp2px(AppBuildInfo.application, 1)
                    },
                    topToBottom = viewBinding.clSecondView.id,
                    bottomToTop = viewBinding.clFourthView.id
                ).apply()
                VideoParams(
                    fourthViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_CONSTRAINT,
                    topMargin = if (guardEvent) {
                        0
                    } else {
                        DensityUtils.dp2px(AppBuildInfo.application, 1)
                    },
                    topToBottom = viewBinding.clThirdView.id,
                    bottomToBottom = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    ivTopBottomChangeParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = -DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToTop = viewBinding.clSecondView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    ivTopCenterChangeParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = -DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToTop = viewBinding.clThirdView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
                VideoParams(
                    ivTopBottomChangeLeftParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = -DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToTop = viewBinding.clFourthView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).apply()
            }

            // A landscape 2x2 grid sized from the shorter screen side so that two rows fit.
            // Example: on 1080 x 2340 the cells are 540 high and 540 * 16 / 9 = 960 wide.
            PlayerViewType.FOUR_CAM_LAND_SPLIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.clFourthView.visibility = View.VISIBLE
                viewBinding.lineView.visibility = View.VISIBLE

                val screenH = DensityUtils.getScreenHeight(AppBuildInfo.application)
                val screenW = DensityUtils.getScreenWidth(AppBuildInfo.application)

                //取屏幕短边的一半作为高
                val h = (if (screenH >= screenW) screenW else screenH) / 2
                val w = h * 16 / 9
                VideoParams(
                    firstViewParams,
                    width = w,
                    height = h,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clThirdView.id,
                    startToStart = LayoutParams.UNSET,
                    endToStart = viewBinding.clSecondView.id
                ).apply()
                VideoParams(
                    secondViewParams,
                    width = w,
                    height = h,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clFourthView.id,
                    startToEnd = viewBinding.clFirstView.id,
                    endToEnd = LayoutParams.UNSET
                ).apply()
                VideoParams(
                    thirdViewParams,
                    width = w,
                    height = h,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.UNSET,
                    endToStart = viewBinding.clFourthView.id
                ).apply()
                VideoParams(
                    fourthViewParams,
                    width = w,
                    height = h,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToBottom = viewBinding.clSecondView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.clThirdView.id,
                    endToEnd = LayoutParams.UNSET
                ).apply()
            }

            // The first view fills the layout, and the second, third and fourth become small views
            // placed by playerType and then by layoutType.
            PlayerViewType.FOUR_CAM_LAND_BIG_SMALL -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.clFourthView.visibility = View.VISIBLE
                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT
                ).apply()
                when (playerType) {
                    // For the multi-player type, three 94x53dp thumbnails form a column in the
                    // bottom-start corner, 6dp apart: the fourth at the bottom, with the third and
                    // then the second stacked above it.
                    PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                        VideoParams(
                            secondViewParams,
                            width = DensityUtils.dp2px(context, 94),
                            height = DensityUtils.dp2px(context, 53),
                            marginStart = DensityUtils.dp2px(AppBuildInfo.application, 6),
                            marginEnd = 0,
                            bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 6),
                            topMargin = 0,
                            topToTop = LayoutParams.UNSET,
                            bottomToTop = viewBinding.clThirdView.id,
                            startToStart = LayoutParams.PARENT_ID,
                            endToEnd = LayoutParams.UNSET
                        )
                    }

                    else -> {
                        when (layoutType) {
                            // In portrait full screen, x / 3-wide thumbnails form a row at the
                            // top: the second at (16dp, 77dp), then the third and the fourth each
                            // at the end of the one before.
                            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                                val x =
                                    min(width, height) - 16.dp - 12.dp - 12.dp - 16.dp
                                VideoParams(
                                    secondViewParams,
                                    width = x / 3,
                                    height = 62.dp,
                                    marginStart = 16.dp,
                                    topMargin = 77.dp,
                                    topToTop = LayoutParams.PARENT_ID,
                                    startToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                // In other layouts, 187x106dp views sit 80dp from the end edge:
                                // the fourth 12dp from the bottom, with the third and then the
                                // second stacked above it.
                                VideoParams(
                                    secondViewParams,
                                    width = DensityUtils.dp2px(context, 187),
                                    height = DensityUtils.dp2px(context, 106),
                                    marginStart = 0,
                                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 80),
                                    bottomMargin = 0,
                                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 77),
                                    topToTop = LayoutParams.UNSET,
                                    bottomToTop = viewBinding.clThirdView.id,
                                    startToStart = LayoutParams.UNSET,
                                    endToEnd = LayoutParams.PARENT_ID
                                )
                            }

                        }
                    }
                }.apply()
                when (playerType) {
                    PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                        VideoParams(
                            thirdViewParams,
                            width = DensityUtils.dp2px(context, 94),
                            height = DensityUtils.dp2px(context, 53),
                            marginStart = DensityUtils.dp2px(AppBuildInfo.application, 6),
                            marginEnd = 0,
                            bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 6),
                            topMargin = 0,
                            topToTop = LayoutParams.UNSET,
                            bottomToTop = viewBinding.clFourthView.id,
                            startToStart = LayoutParams.PARENT_ID,
                            endToEnd = LayoutParams.UNSET
                        )
                    }

                    else -> {
                        when (layoutType) {
                            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                                val x =
                                    min(width, height) - 16.dp - 12.dp - 12.dp - 16.dp
                                VideoParams(
                                    thirdViewParams,
                                    width = x / 3,
                                    height = 62.dp,
                                    marginStart = 12.dp,
                                    topToTop = viewBinding.clSecondView.id,
                                    startToEnd = viewBinding.clSecondView.id,
                                    endToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                VideoParams(
                                    thirdViewParams,
                                    width = DensityUtils.dp2px(context, 187),
                                    height = DensityUtils.dp2px(context, 106),
                                    marginStart = 0,
                                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 80),
                                    bottomMargin = 0,
                                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 8),
                                    topToTop = LayoutParams.UNSET,
                                    bottomToTop = viewBinding.clFourthView.id,
                                    startToStart = LayoutParams.UNSET,
                                    endToEnd = LayoutParams.PARENT_ID
                                )
                            }

                        }
                    }
                }.apply()

                when (playerType) {
                    PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                        VideoParams(
                            fourthViewParams,
                            width = DensityUtils.dp2px(context, 94),
                            height = DensityUtils.dp2px(context, 53),
                            marginStart = DensityUtils.dp2px(AppBuildInfo.application, 6),
                            marginEnd = 0,
                            bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 6),
                            topMargin = 0,
                            topToTop = LayoutParams.UNSET,
                            bottomToBottom = LayoutParams.PARENT_ID,
                            startToStart = LayoutParams.PARENT_ID,
                            endToEnd = LayoutParams.UNSET
                        )
                    }

                    else -> {
                        when (layoutType) {
                            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                                val x =
                                    min(width, height) - 16.dp - 12.dp - 12.dp - 16.dp
                                VideoParams(
                                    fourthViewParams,
                                    width = x / 3,
                                    height = 62.dp,
                                    marginStart = 12.dp,
                                    topToTop = viewBinding.clThirdView.id,
                                    startToEnd = viewBinding.clThirdView.id,
                                    endToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                VideoParams(
                                    fourthViewParams,
                                    width = DensityUtils.dp2px(context, 187),
                                    height = DensityUtils.dp2px(context, 106),
                                    marginStart = 0,
                                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 80),
                                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 12),
                                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 8),
                                    topToTop = LayoutParams.UNSET,
                                    bottomToBottom = LayoutParams.PARENT_ID,
                                    startToStart = LayoutParams.UNSET,
                                    endToEnd = LayoutParams.PARENT_ID
                                )
                            }

                        }
                    }

                }.apply()
                // Each small view gets the small-video frame unless it shows the selected camera,
                // and all three surfaces are media overlays.
                isSelectSecondView = secondCamId != selectCamId
                isSelectThirdView = thirdCamId != selectCamId
                isSelectFourthView = fourthCamId != selectCamId
                isSecondOverlay = true
                isThirdOverlay = true
                isFourthOverlay = true
            }

            // Only the first container stays visible, and it fills the layout.
            PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.GONE
                viewBinding.clThirdView.visibility = View.GONE
                viewBinding.clFourthView.visibility = View.GONE

                VideoParams(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT
                ).apply()

                isShowHide = true
            }

            else -> {

            }
        }

        // Assigning the edited objects back goes through setLayoutParams, which requests a new
        // layout; changing their fields alone would not.
        viewBinding.clFirstView.layoutParams = firstViewParams
        viewBinding.clSecondView.layoutParams = secondViewParams
        viewBinding.clThirdView.layoutParams = thirdViewParams
        viewBinding.clFourthView.layoutParams = fourthViewParams
        viewBinding.ivTopBottomChange.layoutParams = ivTopBottomChangeParams
        viewBinding.ivTopBottomChangeLeft.layoutParams = ivTopBottomChangeLeftParams
        viewBinding.ivTopCenterChange.layoutParams = ivTopCenterChangeParams
        viewBinding.lineView.layoutParams = lineViewParams
        // topCamId becomes the first container's first-child plain tag, or 0 for an empty
        // container. showSeekbarByVideoView uses it for the THREE_CAM_PORTRAIT_BIG_SMALL rule.
        topCamId = if (viewBinding.clFirstView.childCount == 0) {
            0
        } else {
            (viewBinding.clFirstView[0].tag as Int)
        }
        // The order matters. Every container is first set to unselected or small-video, and the
        // selected camera's container is switched to PTZ last, so that later call overrides the
        // earlier one.
        val unselected = MonitorSelectView.SelectType.UNSELECT
        //第一个View
        viewBinding.clFirstView.showSmallSelect(
            unselected,
            listener
        )
        //其他View
        viewBinding.clSecondView.showSmallSelect(
            if (isSelectSecondView) MonitorSelectView.SelectType.SELECT_TYPE_SMALL_VIDEO else unselected,
            listener
        )
        viewBinding.clThirdView.showSmallSelect(
            if (isSelectThirdView) MonitorSelectView.SelectType.SELECT_TYPE_SMALL_VIDEO else unselected,
            listener
        )
        viewBinding.clFourthView.showSmallSelect(
            if (isSelectFourthView) MonitorSelectView.SelectType.SELECT_TYPE_SMALL_VIDEO else unselected,
            listener
        )
        //绑定选中相机Id
        selectCamView = getSelectCamIdView(selectCamId)
        // selectCamView is null when no container carries selectCamId, and then no container gets
        // the PTZ frame.
        selectCamView?.showSmallSelect(
            MonitorSelectView.SelectType.SELECT_TYPE_PTZ,
            listener
        )
        // The first container is an overlay only in show-hide types. The others follow their
        // flags, which stay false in split and portrait types.
        setAllVideoMediaOverLay(
            isShowHide,
            isSecondOverlay,
            isThirdOverlay,
            isFourthOverlay
        )
    }

    /**
     * Applies playerType to the containers. Single and panorama types show only the first
     * container at full size and skip initMultiView, so topCamId and the frames stay as they were.
     * The two- to four-view types set visibility and then rebuild through initMultiView. Every
     * path ends by refreshing seekbar visibility.
     */
    private fun initView() {
        when (playerType) {
            PlayerLayoutType.TYPE_NORMAL -> {
                viewBinding.tvDevicePts.visibility = View.GONE
                viewBinding.clSecondView.visibility = View.GONE
                viewBinding.clThirdView.visibility = View.GONE
                viewBinding.ivTopBottomChange.visibility = View.GONE
                viewBinding.ivTopBottomChangeLeft.visibility = View.GONE
                viewBinding.ivTopCenterChange.visibility = View.GONE
                viewBinding.clFourthView.visibility = View.GONE
                // Assigned back so that the size change requests a new layout.
                viewBinding.clFirstView.layoutParams = viewBinding.clFirstView.layoutParams.apply {
                    width = LayoutParams.MATCH_PARENT
                    height = LayoutParams.MATCH_PARENT
                }
            }

            // For two- and three-view types, the fourth container is hidden and the second shown
            // before initMultiView arranges them.
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER,
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER,
            PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER,
            PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER -> {
                viewBinding.tvDevicePts.visibility = View.GONE
                viewBinding.clFourthView.visibility = View.GONE
                viewBinding.clSecondView.visibility = View.VISIBLE

                // The third container shows only for the three-video types.
                val isShowThirdView =
                    PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == playerType ||
                            PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER == playerType

                viewBinding.clThirdView.visibility =
                    if (isShowThirdView) View.VISIBLE else View.GONE

                initMultiView()
            }

            PlayerLayoutType.TYPE_PANORAMA_PLAYER -> {
                // The timestamp text shows only for panorama, which is what lets showPanoramaPts
                // update it.
                viewBinding.tvDevicePts.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.GONE
                viewBinding.clThirdView.visibility = View.GONE
                viewBinding.ivTopBottomChange.visibility = View.GONE
                viewBinding.ivTopBottomChangeLeft.visibility = View.GONE
                viewBinding.ivTopCenterChange.visibility = View.GONE
                viewBinding.clFourthView.visibility = View.GONE
                viewBinding.clFirstView.layoutParams = viewBinding.clFirstView.layoutParams.apply {
                    width = LayoutParams.MATCH_PARENT
                    height = LayoutParams.MATCH_PARENT
                }
            }

            // Four-view types show every container before initMultiView arranges them.
            PlayerLayoutType.TYPE_FOUR_VIDEO_SPLIT_PORTRAIT,
            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                viewBinding.tvDevicePts.visibility = View.GONE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.clFourthView.visibility = View.VISIBLE
                initMultiView()
            }
        }
        showSeekbarByVideoView(seekBarCamIds, showSeekBar)
    }

    /**
     * For each camera, finds its container and sets the visibility of every seekbar in it; cameras
     * without a container are skipped. showResult starts at show and carries from camera to
     * camera. In THREE_CAM_PORTRAIT_BIG_SMALL with show true it becomes true only for topCamId,
     * and in FOUR_CAM_SPLIT_PORTRAIT it is forced to false. Example: topCamId 5, ids [5, 7] and
     * show true show the bar for 5 and hide it for 7.
     */
    private fun showSeekbarByVideoView(selectCamIds: List<Int>, show: Boolean) {
        var showResult = show
        selectCamIds.forEach { camId ->
            val constraintLayout = getSelectCamIdView(camId)
            constraintLayout?.children?.forEach {
                if (PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL == viewType && show) { //多画面二分屏，主屏才能显示进度条
                    showResult = (topCamId == camId)
                }
                if (PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT == viewType) {//多画面四分屏，不显示进度条
                    showResult = false
                }
                Logger2.info(
                    "CloudPlayerLayout",
                    "showSeekbarByVideoView camId = $camId, showSeekBar = $showResult, topCamId = $topCamId, viewType:${viewType}, show: $show"
                )
                // Only GwMonitorSeekBar children change; the video and select views are skipped.
                // The bar also requires layoutType PORTRAIT_NORMAL, so both full-screen layouts
                // hide it.
                if (it is GwMonitorSeekBar) {
                    //showSeekBar：最外层设置进度条是否显示 isScale：是否是缩放状态，这两个状态同时满足才显示进度条
                    val changeShow =
                        showResult && layoutType == CloudPlayerLayoutType.PORTRAIT_NORMAL && !isScale
                    it.isVisible = changeShow
                }
            }
        }

    }

    /**
     * Logs the requested ids next to the current ones before setDefaultCamWithView swaps them.
     */
    internal fun logViewCamInfo(requiredViewTags: List<Int>, currentViewTags: List<Int?>) {
        Logger2.info(
            "CloudPlayerLayout",
            "setDefaultCamWithView - targetCamIds：[${requiredViewTags.joinToString(",")}]，currentViewTags：[${currentViewTags.joinToString(",") { it.toString() }}]"
        )
    }

    /**
     * 交换两个位置的tag
     * @param layout1 ViewGroup
     * @param tag1 Int
     * @param layout2 ViewGroup
     * @param tag2 Int
     */
    internal fun swapViewTags(
        layout1: ViewGroup,
        tag1: Int,
        layout2: ViewGroup,
        tag2: Int
    ) {
        // Exchanges two containers' ids without moving any view. Each container gets the other's
        // id as its current tag and keeps its own old id as the R.id.Z0 tag. Callers report the
        // pair to changeVideoViewRenderListener themselves.
        setViewPlaceTag(layout1, tag2, tag1)
        setViewPlaceTag(layout2, tag1, tag2)
        Logger2.info(
            "CloudPlayerLayout",
            "swapViewTag：" + "sourceTag($tag1) ↔ targetTag($tag2)"
        )
    }

    /**
     * Writes one container's identity in three places that must stay in step. R.id.L on the
     * container is read by getSelectCamIdView, getBigCamId and the seekbar callbacks. R.id.Z0
     * holds the previous id and is read by doubleClickView. The plain tag of the first child is
     * read by the findViewWithTag lookups, getFirstTag and topCamId. A null id clears them, and an
     * empty container gets only the keyed tags.
     */
    internal fun setViewPlaceTag(layout: ViewGroup, tag1: Int?, tagLast: Int?) {
        Logger2.info(
            "CloudPlayerLayout",
            "setViewPlaceTag view:" + layout.id + ",childCount:" + layout.childCount +
                    ", currentPlaceTag:" + tag1 + ", lastPlaceTag:" + tagLast +
                    ""
        )
        layout.setTag(R.id.L, tag1)
        layout.setTag(R.id.Z0, tagLast)
        //设置videoView tag
        if (layout.childCount != 0) {
            Logger2.info("CloudPlayerLayout", "first view:" + layout[0].javaClass.name)
            layout[0].setTag(tag1)
        }
    }

    /**
     * 重置缩放状态
     */
    private fun resetScaleState() {
        // Resets only videoParent's scale and pivot and isScale. currentScale is reset by
        // resetTranslationState, which is why resetVideoParentToDefault calls both.
        isScale = false
        viewBinding.videoParent.scaleX = 1F
        viewBinding.videoParent.scaleY = 1F
        viewBinding.videoParent.pivotX = viewBinding.videoParent.width / 2f
        viewBinding.videoParent.pivotY = viewBinding.videoParent.height / 2f
    }

    /**
     * 重置移动后的位置
     */
    private fun resetTranslationState() {
        // Clearing the anchor makes the next pan start fresh. Setting currentScale back to 1 stops
        // one-finger moves from panning.
        lastTouchX = 0f
        lastTouchY = 0f
        currentScale = 1f
        viewBinding.videoParent.translationX = 0f
        viewBinding.videoParent.translationY = 0f
    }

    private fun setLayoutTypeLambda(layout: CloudPlayerLayout) {
        // 根据当前类型修改布局
        layout.initView()
    }

    /**
     * Each flag sets the media overlay order of that container's surface.
     */
    private fun setAllVideoMediaOverLay(
        firstShow: Boolean,
        secondShow: Boolean,
        thirdShow: Boolean,
        fourthShow: Boolean,
    ) {
        setMediaOverlay(viewBinding.clFirstView, firstShow)
        setMediaOverlay(viewBinding.clSecondView, secondShow)
        setMediaOverlay(viewBinding.clThirdView, thirdShow)
        setMediaOverlay(viewBinding.clFourthView, fourthShow)
    }

    /**
     * Affects only the first SurfaceView child. The return inside the inline forEach leaves the
     * whole function, so any later SurfaceView is untouched.
     */
    private fun setMediaOverlay(layout: ConstraintLayout, show: Boolean) {
        (0 until layout.childCount).forEach { indexItem ->
            val firstView = layout[indexItem]
            if (firstView is SurfaceView) {
                firstView.setZOrderMediaOverlay(show)
                return
            }
        }
    }

    /**
     * Applies the select type to every MonitorSelectView child, each of which calls listener once.
     */
    private fun ConstraintLayout.showSmallSelect(
        type: MonitorSelectView.SelectType,
        listener: ((Boolean) -> Unit)? = null
    ) {
        (0 until this.childCount).forEach { indexItem ->
            val childView = this.getChildAt(indexItem)
            if (childView is MonitorSelectView) {
                childView.setSelectType(type, listener)
            }
        }
    }

    /**
     * 添加视频view
     * @param videoView View：视频view
     */
    fun addVideoView(videoView: View) {
        // Places the view in the first container that has no children, checking first to fourth. A
        // MonitorSelectView and a hidden seekbar are added after it, so the video is child 0,
        // which getFirstTag, setViewPlaceTag and removeVideoView rely on. When all four containers
        // are occupied, the view is only recorded in videoViewList and is not attached. A
        // container emptied by removeAllViews counts as free again.
        Logger2.info("CloudPlayerLayout", "addVideoView:" + videoView.hashCode())
        val firstCount = viewBinding.clFirstView.childCount
        val secondCount = viewBinding.clSecondView.childCount
        val thirdCount = viewBinding.clThirdView.childCount
        val fourthCount = viewBinding.clFourthView.childCount
        // Every video view fills its container, and any layout params it arrived with are
        // replaced.
        videoView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        videoViewList.add(videoView)
        when {
            //放第1个画面
            firstCount <= 0 -> {
                viewBinding.clFirstView.isVisible = true
                viewBinding.clFirstView.addView(videoView)
                viewBinding.clFirstView.addView(MonitorSelectView(context))
                // The container's R.id.L tag copies the view's plain tag, so lookups by camera id
                // find this container only if the view carries that id as its tag. allCamIds gets
                // the same value, or 0. R.id.Z0 is left unset.
                viewBinding.clFirstView.setTag(R.id.L, videoView.tag)
                allCamIds.add(videoView.tag as Int? ?: 0)
                addSeekBarView(viewBinding.clFirstView)
            }
            //放第2个画面
            secondCount <= 0 -> {
                viewBinding.clSecondView.isVisible = true
                viewBinding.clSecondView.addView(videoView)
                viewBinding.clSecondView.addView(MonitorSelectView(context))
                viewBinding.clSecondView.setTag(R.id.L, videoView.tag)
                allCamIds.add(videoView.tag as Int? ?: 0)
                addSeekBarView(viewBinding.clSecondView)
            }
            //放第3个画面
            thirdCount <= 0 -> {
                viewBinding.clThirdView.isVisible = true
                viewBinding.clThirdView.addView(videoView)
                viewBinding.clThirdView.addView(MonitorSelectView(context))
                viewBinding.clThirdView.setTag(R.id.L, videoView.tag)
                allCamIds.add((videoView.tag as Int? ?: 0))
                addSeekBarView(viewBinding.clThirdView)
            }
            //放第4个画面
            fourthCount <= 0 -> {
                viewBinding.clFourthView.isVisible = true
                viewBinding.clFourthView.addView(videoView)
                viewBinding.clFourthView.addView(MonitorSelectView(context))
                viewBinding.clFourthView.setTag(R.id.L, videoView.tag)
                allCamIds.add((videoView.tag as Int? ?: 0))
                addSeekBarView(viewBinding.clFourthView)
            }
        }

        // The map is rebuilt from all four containers on every add instead of being updated, so it
        // always matches what the containers hold. The AnimalPathView instances are the keys.
        val mutableMapOf = mutableMapOf<AnimalPathView, GwVideoView>()
        val firstChildList = viewBinding.clFirstView.children.toList()
        val secondChildList = viewBinding.clSecondView.children.toList()
        val thirdChildList = viewBinding.clThirdView.children.toList()
        val fourthChildList = viewBinding.clFourthView.children.toList()

        findAnimalPathViewAndVideoView(firstChildList)?.let {
            mutableMapOf[it.first] = it.second
        }
        findAnimalPathViewAndVideoView(secondChildList)?.let {
            mutableMapOf[it.first] = it.second
        }
        findAnimalPathViewAndVideoView(thirdChildList)?.let {
            mutableMapOf[it.first] = it.second
        }
        findAnimalPathViewAndVideoView(fourthChildList)?.let {
            mutableMapOf[it.first] = it.second
        }
        // postValue delivers the map to observers later on the main thread, and if several values
        // are posted before then, only the latest arrives.
        _animalPathAndVideoView.postValue(mutableMapOf)

        // Rebuilds the arrangement so that the new container gets its constraints, frame and
        // overlay order. This happens for every player type.
        initMultiView()
    }

    private fun removeVideoView(view: View, layout: CloudPlayerLayout, parent: ViewGroup): Boolean {
        (0 until parent.childCount).forEach { indexItem ->
            val firstView = parent.getChildAt(indexItem)
            if (firstView == view) {
                layout.videoViewList.remove(firstView)
                return true
            }
        }
        return false
    }

    /**
     * Looks among a container's children for a GwVideoView whose viewHandle() equals camId and
     * drops it from videoViewList. The view stays attached until the caller clears the container.
     */
    private fun removeVideoViewWithTag(
        camId: Int,
        layout: CloudPlayerLayout,
        parent: ViewGroup
    ): Boolean {
        (0 until parent.childCount).forEach { indexItem ->
            val firstView = parent.getChildAt(indexItem)
            if (firstView is GwVideoView && firstView.viewHandle() == camId) {
                layout.videoViewList.remove(firstView)
                return true
            }
        }
        return false
    }

    /**
     * Assigning through the property setter also turns on render changes and touch interception.
     */
    fun addChangedVideoRenderListener(
        listener: (srcCamId: Int?, dstCamId: Int?) -> Unit
    ) {
        this.changeVideoViewRenderListener = listener
    }

    fun addLandGuideFinishListener(
        listener: () -> Unit
    ) {
        this.onLandGuideFinishListener = listener
    }

    fun addOnTopBottomChangeListener(listener: () -> Unit) {
        this.onTopBottomChangeListener = listener
    }

    /**
     * 设置是否可以切换渲染画面
     * @param canChangeRender Boolean
     */
    fun canChangeRenderView(canChangeRender: Boolean) {
        // Also enables or disables the three change icons, dimming them to alpha 0.5 when
        // disabled.
        this.canChangeRender = canChangeRender
        viewBinding.ivTopBottomChangeLeft.isEnabled = canChangeRender
        viewBinding.ivTopBottomChange.isEnabled = canChangeRender
        viewBinding.ivTopCenterChange.isEnabled = canChangeRender

        viewBinding.ivTopBottomChangeLeft.alpha = if (canChangeRender) 1F else 0.5F
        viewBinding.ivTopCenterChange.alpha = if (canChangeRender) 1F else 0.5F
        viewBinding.ivTopBottomChange.alpha = if (canChangeRender) 1F else 0.5F
    }

    /**
     * Affects only the early interception in onInterceptTouchEvent; ViewDragHelper still decides
     * for other events.
     */
    fun canInterceptTouchEvent(canInterceptTouchEvent: Boolean) {
        this.canInterceptTouchEvent = canInterceptTouchEvent
    }

    fun addSeekbarViewCamIds(camIds: MutableList<Int>) {
        // The ids are copied, so later changes to camIds do not affect this list. Seekbars of
        // every known camera outside the new list are hidden first, and then the listed ones
        // follow showSeekBar.
        seekBarCamIds.clear()
        seekBarCamIds.addAll(camIds)
        val notAppendSeekbarViewCamIds = allCamIds.filter {
            !camIds.contains(it)
        }
        showSeekbarByVideoView(notAppendSeekbarViewCamIds, false)
        showSeekbarByVideoView(camIds, showSeekBar)
    }

    fun addOnSeekBarProgressChangedListener(
        listener: (isTimeCounter: Boolean, progress: Int, total: Int) -> Unit
    ) {
        this.onProgressChangedListener = listener
    }

    fun changeToBigSmall() {
        // Show-hide types first return to the arrangement they came from. Split types then map to
        // their big-small or grid counterparts: FOUR_CAM_PORTRAIT goes to FOUR_CAM_SPLIT_PORTRAIT
        // and THREE_CAM_SPLIT_PORTRAIT goes to THREE_CAM_PORTRAIT_BIG_SMALL. Example:
        // TWO_CAM_LAND_SHOW_HIDE with lastViewType TWO_CAM_LAND_SPLIT ends at
        // TWO_CAM_LAND_BIG_SMALL, with lastViewType back at TWO_CAM_LAND_SPLIT. Any other type
        // stays as it is, but initView still runs.
        if (PlayerViewType.TWO_CAM_LAND_SHOW_HIDE == viewType ||
            PlayerViewType.THREE_CAM_LAND_SHOW_HIDE == viewType ||
            PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE == viewType
        ) {
            viewType = lastViewType
        }

        if (PlayerViewType.TWO_CAM_LAND_SPLIT == viewType) {
            viewType = PlayerViewType.TWO_CAM_LAND_BIG_SMALL
        } else if (PlayerViewType.THREE_CAM_LAND_SPLIT == viewType) {
            viewType = PlayerViewType.THREE_CAM_LAND_BIG_SMALL
        } else if (PlayerViewType.THREE_CAM_SPLIT_PORTRAIT == viewType) {
            viewType = PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL
        } else if (PlayerViewType.FOUR_CAM_LAND_SPLIT == viewType) {
            viewType = PlayerViewType.FOUR_CAM_LAND_BIG_SMALL
        } else if (PlayerViewType.FOUR_CAM_PORTRAIT == viewType) {
            viewType = PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT
        }

        initView()
    }

    fun changeToSplitScreen() {
        // Does the reverse mapping of changeToBigSmall, again after leaving show-hide first.
        if (PlayerViewType.TWO_CAM_LAND_SHOW_HIDE == viewType ||
            PlayerViewType.THREE_CAM_LAND_SHOW_HIDE == viewType ||
            PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE == viewType
        ) {
            viewType = lastViewType
        }

        if (PlayerViewType.TWO_CAM_LAND_BIG_SMALL == viewType) {
            viewType = PlayerViewType.TWO_CAM_LAND_SPLIT
        } else if (PlayerViewType.THREE_CAM_LAND_BIG_SMALL == viewType) {
            viewType = PlayerViewType.THREE_CAM_LAND_SPLIT
        } else if (PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL == viewType) {
            viewType = PlayerViewType.THREE_CAM_SPLIT_PORTRAIT
        } else if (PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT == viewType) {
            viewType = PlayerViewType.FOUR_CAM_PORTRAIT
        } else if (PlayerViewType.FOUR_CAM_LAND_BIG_SMALL == viewType) {
            viewType = PlayerViewType.FOUR_CAM_LAND_SPLIT
        }

        initView()
    }

    fun clearViewListCache() {
        // Clears only the list; attached views and container tags stay.
        videoViewList.clear()
        Logger2.info(TAG, "clearViewListCache")
    }

    fun clickVideoView(index: Int): Boolean {
        Logger2.info(TAG, "click videoView camId:" + index)
        // Returns true when nothing was swapped, including when the call is refused, and false
        // after a swap.
        if (playerType == PlayerLayoutType.TYPE_NORMAL) {
            Logger2.info(TAG, "current playerType not support")
            return true
        }
        if (!canChangeRender) {
            Logger2.info(TAG, "can not change render view")
            return true
        }
        // Ids are read from each container's first-child plain tag. A container with no children
        // leaves its id null.
        var firstCameraTag = viewBinding.clFirstView[0].tag as Int
        var secondCameraTag: Int? = null
        var thirdCameraTag: Int? = null
        var fourthCameraTag: Int? = null

        if (viewBinding.clSecondView.childCount != 0) secondCameraTag =
            viewBinding.clSecondView[0].tag as Int?

        if (viewBinding.clThirdView.childCount != 0) thirdCameraTag =
            viewBinding.clThirdView[0].tag as Int?

        if (viewBinding.clFourthView.childCount != 0) fourthCameraTag =
            viewBinding.clFourthView[0].tag as Int?

        when (viewType) {
            // Big-small types with three or four views look for the tapped id in the small
            // containers in the order second, third, fourth, and the first hit is swapped with the
            // big first view. A tap on the big view itself matches none of them, and the call
            // returns true.
            PlayerViewType.THREE_CAM_LAND_BIG_SMALL,
            PlayerViewType.FOUR_CAM_LAND_BIG_SMALL -> {
                val secondView: View? = viewBinding.clSecondView.findViewWithTag(index)
                val thirdView: View? = viewBinding.clThirdView.findViewWithTag(index)
                val fourthView: View? =
                    if (viewType == PlayerViewType.FOUR_CAM_LAND_BIG_SMALL) viewBinding.clFourthView.findViewWithTag(index) else null
                when {
                    // A swap runs in this order: report (tapped, big) to
                    // changeVideoViewRenderListener, rewrite both containers' tags, rebuild with
                    // initView, and notify onTopBottomChangeListener unless the layout is portrait
                    // full screen.
                    secondView != null -> {
                        //如果是点击的第二个view  则交换第一个view和第二个view的渲染层
                        changeVideoViewRenderListener?.invoke(
                            secondCameraTag,
                            firstCameraTag
                        )
                        setViewPlaceTag(
                            viewBinding.clFirstView,
                            secondCameraTag,
                            firstCameraTag
                        )
                        setViewPlaceTag(
                            viewBinding.clSecondView,
                            firstCameraTag,
                            secondCameraTag
                        )
                        initView()

                        if (layoutType != CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN) {
                            onTopBottomChangeListener?.invoke()
                        }
                        return false
                    }
                    // Uses the same swap order with the third container.
                    thirdView != null -> {
                        //如果是点击的第三个view  则交换第一个view和第三个view的渲染层
                        changeVideoViewRenderListener?.invoke(
                            thirdCameraTag,
                            firstCameraTag
                        )
                        setViewPlaceTag(
                            viewBinding.clFirstView,
                            thirdCameraTag,
                            firstCameraTag
                        )
                        setViewPlaceTag(
                            viewBinding.clThirdView,
                            firstCameraTag,
                            thirdCameraTag
                        )
                        initView()

                        if (layoutType != CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN) {
                            onTopBottomChangeListener?.invoke()
                        }
                        return false
                    }
                    else -> {}
                }

                // The fourth container is checked only in the four-view type, and only after the
                // second and third missed.
                if (viewType == PlayerViewType.FOUR_CAM_LAND_BIG_SMALL) {
                    //如果是点击的第四个view  则交换第一个view和第四个view的渲染层
                    if (fourthView != null) {
                        changeVideoViewRenderListener?.invoke(
                            fourthCameraTag,
                            firstCameraTag
                        )

                        setViewPlaceTag(
                            viewBinding.clFirstView,
                            fourthCameraTag,
                            firstCameraTag
                        )

                        setViewPlaceTag(
                            viewBinding.clFourthView,
                            firstCameraTag,
                            fourthCameraTag
                        )
                        initView()

                        if (layoutType != CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN) {
                            onTopBottomChangeListener?.invoke()
                        }
                        return false
                    }
                }
            }

            // The two-view big-small type reacts only to a tap on the small second view.
            PlayerViewType.TWO_CAM_LAND_BIG_SMALL -> {
                val view: View? = viewBinding.clSecondView.findViewWithTag(index)
                Logger2.info(TAG, "clickVideoView:$view")
                if (view != null) {
                    changeVideoViewRenderListener?.invoke(
                        secondCameraTag,
                        firstCameraTag
                    )

                    setViewPlaceTag(
                        viewBinding.clFirstView,
                        secondCameraTag,
                        firstCameraTag
                    )

                    setViewPlaceTag(
                        viewBinding.clSecondView,
                        firstCameraTag,
                        secondCameraTag
                    )
                    initView()

                    if (layoutType != CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN) {
                        onTopBottomChangeListener?.invoke()
                    }
                    return false
                }
            }

            else -> {}
        }
        return true
    }

    fun containsFirstVideoView(): Boolean {
        return viewBinding.clFirstView.childCount != 0
    }

    /**
     * Returns the backing MutableLiveData itself, so observers and writers share one object.
     */
    val animalPathAndVideoView: MutableLiveData<Map<AnimalPathView, GwVideoView>>
        get() = _animalPathAndVideoView

    /**
     * 双击view
     */
    fun doubleClickView(camId: Int) {
        // 对任意CamId双击任意view
        Logger2.info("CloudPlayerLayout", "doubleClickView camId:$camId")
        // A double tap toggles between an arrangement and its single-view show-hide type. Entering
        // records the current type in lastViewType and swaps the tapped camera into the first
        // container. Leaving restores lastViewType and swaps back the camera named by the first
        // container's R.id.Z0 tag. Example with cameras 1 and 2: double-tapping 2 in
        // TWO_CAM_LAND_SPLIT leaves the first container tagged 2 with R.id.Z0 1, and a second
        // double tap swaps 1 back.
        if (!canChangeRender) {
            Logger2.info("CloudPlayerLayout", "can not change render view")
            return
        }
        // 通过点击View找到CamId所处的姿态
        val firstClickView = viewBinding.clFirstView.findViewWithTag<View>(camId)
        val secondClickView = viewBinding.clSecondView.findViewWithTag<View>(camId)
        val thirdClickView = viewBinding.clThirdView.findViewWithTag<View>(camId)
        val fourthClickView = viewBinding.clFourthView.findViewWithTag<View>(camId)

        // Current ids come from first-child plain tags, the same tags findViewWithTag matched
        // above to locate the tapped camera.
        val firstVideoViewTag = (viewBinding.clFirstView[0].tag as Int)
        val secondVideoViewTag = if (viewBinding.clSecondView.childCount != 0) {
            viewBinding.clSecondView[0].tag as Int?
        } else {
            null
        }
        val thirdVideoViewTag = if (viewBinding.clThirdView.childCount != 0) {
            viewBinding.clThirdView[0].tag as Int?
        } else {
            null
        }

        val fourthVideoViewTag = if (viewBinding.clFourthView.childCount != 0) {
            viewBinding.clFourthView[0].tag as Int?
        } else {
            null
        }
        Logger2.info(
            "CloudPlayerLayout",
            "doubleClickView firstVideoViewTag:$firstVideoViewTag,secondVideoViewTag:$secondVideoViewTag,thirdVideoViewTag:$thirdVideoViewTag"
        )

        // The R.id.Z0 values are read before any swap below, so leaving show-hide uses the id
        // recorded when it was entered.
        val firstViewLastCamId = viewBinding.clFirstView.getTag(R.id.Z0)
        val secondViewLastCamId = viewBinding.clSecondView.getTag(R.id.Z0)
        val thirdViewLastCamId = viewBinding.clThirdView.getTag(R.id.Z0)


        when (viewType) {
            // Entering show-hide with two views: a tap on the second view swaps it into the first
            // container. Any other tap rewrites both containers with their own ids, so R.id.Z0
            // equals the current id and the later restore does nothing.
            PlayerViewType.TWO_CAM_LAND_SPLIT, PlayerViewType.TWO_CAM_LAND_BIG_SMALL -> {
                lastViewType = viewType
                viewType = PlayerViewType.TWO_CAM_LAND_SHOW_HIDE
                Logger2.info("CloudPlayerLayout", "secondClickView is null:${secondClickView == null}")
                if (secondClickView != null) {
                    changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                    setViewPlaceTag(viewBinding.clFirstView,
                        secondVideoViewTag,
                        firstVideoViewTag
                    )
                    setViewPlaceTag(viewBinding.clSecondView, 
                        firstVideoViewTag,
                        secondVideoViewTag
                    )
                } else {
                    setViewPlaceTag(viewBinding.clFirstView,
                        firstVideoViewTag,
                        firstVideoViewTag
                    )
                    setViewPlaceTag(viewBinding.clSecondView, 
                        secondVideoViewTag,
                        secondVideoViewTag
                    )
                }
            }

            PlayerViewType.TWO_CAM_LAND_SHOW_HIDE -> {
                viewType = lastViewType
                // With two views, if the first container's current id differs from the one it held
                // before, the two containers swap back.
                val currentFirstVideoViewTag =
                    viewBinding.clFirstView.getTag(R.id.L) as Int?
                val firstLastCamId = firstViewLastCamId as Int?
                if (currentFirstVideoViewTag != firstLastCamId) {
                    changeVideoViewRenderListener?.invoke(
                        currentFirstVideoViewTag,
                        firstLastCamId
                    )
                    setViewPlaceTag(viewBinding.clFirstView,
                        firstLastCamId,
                        currentFirstVideoViewTag
                    )
                    setViewPlaceTag(viewBinding.clSecondView, 
                        currentFirstVideoViewTag,
                        firstLastCamId
                    )
                }
            }

            // Entering with three views: the second and the third check each swap their container
            // with the first when it holds the tapped id.
            PlayerViewType.THREE_CAM_LAND_SPLIT, PlayerViewType.THREE_CAM_LAND_BIG_SMALL -> {
                lastViewType = viewType
                viewType = PlayerViewType.THREE_CAM_LAND_SHOW_HIDE
                if (secondClickView != null) {
                    changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                    setViewPlaceTag(viewBinding.clFirstView,
                        secondVideoViewTag,
                        firstVideoViewTag
                    )
                    setViewPlaceTag(viewBinding.clSecondView, 
                        firstVideoViewTag,
                        secondVideoViewTag
                    )
                }
                if (thirdClickView != null) {
                    changeVideoViewRenderListener?.invoke(thirdVideoViewTag, firstVideoViewTag)
                    setViewPlaceTag(viewBinding.clFirstView, thirdVideoViewTag, firstVideoViewTag)
                    setViewPlaceTag(viewBinding.clThirdView, firstVideoViewTag, thirdVideoViewTag)
                }
                // A tap on the first view resets its R.id.Z0 to its own id, so the restore branch
                // finds nothing to undo.
                if (firstClickView != null) {
                    setViewPlaceTag(viewBinding.clFirstView, firstVideoViewTag, firstVideoViewTag)
                }
            }

            PlayerViewType.THREE_CAM_LAND_SHOW_HIDE -> {
                viewType = lastViewType
                // The first container's old id is compared with each container's current
                // first-child tag to find where it went, and the matching container swaps back
                // with the first.
                when (firstViewLastCamId) {
                    firstVideoViewTag -> {
                        // 点击第一个 ，不处理
                    }

                    secondVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                        setViewPlaceTag(viewBinding.clFirstView,
                            secondVideoViewTag,
                            firstVideoViewTag
                        )
                        setViewPlaceTag(viewBinding.clSecondView, 
                            firstVideoViewTag,
                            secondVideoViewTag
                        )
                    }

                    thirdVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(thirdVideoViewTag, firstVideoViewTag)
                        setViewPlaceTag(viewBinding.clFirstView, thirdVideoViewTag, firstVideoViewTag)
                        setViewPlaceTag(viewBinding.clThirdView, firstVideoViewTag, thirdVideoViewTag)
                    }
                }
                Logger2.info(
                    "CloudPlayerLayout",
                    "firstViewLastCamId:$firstViewLastCamId,secondViewLastCamId:$secondViewLastCamId,thirdViewLastCamId:$thirdViewLastCamId"
                )
            }

            // Four views follow the same entry rule as three, extended to the fourth container.
            PlayerViewType.FOUR_CAM_LAND_SPLIT, PlayerViewType.FOUR_CAM_LAND_BIG_SMALL -> {
                lastViewType = viewType
                viewType = PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE
                Logger2.info("CloudPlayerLayout", "secondClickView is null:${secondClickView == null}")
                if (secondClickView != null) {
                    //点击第二个 和第一个互换
                    changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                    setViewPlaceTag(viewBinding.clFirstView,
                        secondVideoViewTag,
                        firstVideoViewTag
                    )
                    setViewPlaceTag(viewBinding.clSecondView, 
                        firstVideoViewTag,
                        secondVideoViewTag
                    )
                }
                if (thirdClickView != null) {
                    changeVideoViewRenderListener?.invoke(thirdVideoViewTag, firstVideoViewTag)
                    setViewPlaceTag(viewBinding.clFirstView, thirdVideoViewTag, firstVideoViewTag)
                    setViewPlaceTag(viewBinding.clThirdView, firstVideoViewTag, thirdVideoViewTag)
                }
                if (fourthClickView != null) {
                    changeVideoViewRenderListener?.invoke(fourthVideoViewTag, firstVideoViewTag)
                    setViewPlaceTag(viewBinding.clFirstView, fourthVideoViewTag, firstVideoViewTag)
                    setViewPlaceTag(viewBinding.clFourthView, firstVideoViewTag, fourthVideoViewTag)
                }
                if (firstClickView != null) {
                    setViewPlaceTag(viewBinding.clFirstView, firstVideoViewTag, firstVideoViewTag)
                }
            }

            // Restoring with four views works like the three-view case, with the fourth container
            // added to the search.
            PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE -> {
                viewType = lastViewType

                when {
                    firstViewLastCamId == firstVideoViewTag -> {
                        // 点击第一个 ，不处理
                    }

                    firstViewLastCamId == secondVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                        setViewPlaceTag(viewBinding.clFirstView,
                            secondVideoViewTag,
                            firstVideoViewTag
                        )
                        setViewPlaceTag(viewBinding.clSecondView, 
                            firstVideoViewTag,
                            secondVideoViewTag
                        )
                    }

                    firstViewLastCamId == thirdVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(thirdVideoViewTag, firstVideoViewTag)
                        setViewPlaceTag(viewBinding.clFirstView, thirdVideoViewTag, firstVideoViewTag)
                        setViewPlaceTag(viewBinding.clThirdView, firstVideoViewTag, thirdVideoViewTag)
                    }

                    firstViewLastCamId == fourthVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(fourthVideoViewTag, firstVideoViewTag)
                        setViewPlaceTag(viewBinding.clFirstView, fourthVideoViewTag, firstVideoViewTag)
                        setViewPlaceTag(viewBinding.clFourthView, firstVideoViewTag, fourthVideoViewTag)
                    }
                }
                Logger2.info(
                    "CloudPlayerLayout",
                    "firstViewLastCamId:$firstViewLastCamId,secondViewLastCamId:$secondViewLastCamId,thirdViewLastCamId:$thirdViewLastCamId,fourthViewLastCamId:$fourthVideoViewTag"
                )
            }

            else -> {
                // Other types only log an error, but initView below still runs.
                Logger2.error("CloudPlayerLayout", "player type not support")
            }
        }

        Logger2.info("CloudPlayerLayout", "changedViewType:$viewType")

        initView()
    }

    /**
     * Returns 0 when the first container has no R.id.L tag.
     */
    fun getBigCamId(): Int {
        return viewBinding.clFirstView.getTag(R.id.L) as Int? ?: 0
    }

    fun getSelectCamView(): View? {
        return selectCamView
    }

    fun getVideoViewList(): List<View> {
        return videoViewList
    }

    /**
     * Searches the containers in order, so if several carry the same tag, the earliest container's
     * view is returned.
     */
    fun getVideoViewWithCamId(camId: Int): View? {
        val firstClickView = viewBinding.clFirstView.findViewWithTag<View>(camId)
        val secondClickView = viewBinding.clSecondView.findViewWithTag<View>(camId)
        val thirdClickView = viewBinding.clThirdView.findViewWithTag<View>(camId)
        val fourthClickView = viewBinding.clFourthView.findViewWithTag<View>(camId)
        return firstClickView ?: secondClickView ?: thirdClickView ?: fourthClickView
    }

    /**
     * 云录像播放画面 随下拉滚动 缩放比例
     */
    fun onCloudPlayerScrollHeight(scale: Float) {
        // Scales the whole layout about its top centre over 500 ms. Calls that arrive while an
        // animation runs are dropped, not queued, and a call for the scale already reached does
        // nothing. isAnimating also keeps onInterceptTouchEvent from intercepting until the
        // animation ends.
        viewBinding.root.pivotY = 0f
        viewBinding.root.pivotX = DensityUtils.getScreenWidth(AppBuildInfo.application) / 2f
        if (isAnimating) {
            return
        }
        if (viewBinding.root.scaleX == scale && viewBinding.root.scaleY == scale) return
        isAnimating = true
        viewBinding.root.animate().scaleY(scale).scaleX(scale).setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isAnimating = false
                }
            }).start()
    }

    /**
     * Never intercepts while the scroll-scale animation runs. During a move it takes the gesture
     * when canInterceptTouchEvent is set and either several fingers are down or one finger moves
     * while zoomed, so that onTouchEvent can pinch or pan. Otherwise ViewDragHelper decides, using
     * tryCaptureView.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        if (isAnimating) return false

        val action = ev.actionMasked

        if (action == MotionEvent.ACTION_MOVE) {
            if (ev.pointerCount > 1 && canInterceptTouchEvent) {
                return true
            }

            if (ev.pointerCount == 1 && currentScale > 1 && canInterceptTouchEvent) {
                return true
            }

        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    /**
     * With a custom height, the parent's height spec is replaced by an exact viewHeight; otherwise
     * measurement is left unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            if (customHeight) MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY) else heightMeasureSpec
        )
    }

    /**
     * Returns true for every event, so this layout keeps the gesture once an event reaches it.
     * Each event goes to ViewDragHelper first and then to the zoom and pan handling.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        dragHelper.processTouchEvent(ev)
        handleWholeScaleDragEvent(ev)
        return true
    }

    fun removeAllVideoView() {
        // Empties all four containers, including their select views and seekbars. videoViewList,
        // allCamIds and the containers' keyed tags are left as they were.
        viewBinding.clFirstView.removeAllViews()
        viewBinding.clSecondView.removeAllViews()
        viewBinding.clThirdView.removeAllViews()
        viewBinding.clFourthView.removeAllViews()
    }

    fun removeSecondView() {
        // Empties the second container, which addVideoView fills next whenever the first one is
        // occupied.
        viewBinding.clSecondView.removeAllViews()
    }

    fun removeVideoView(videoView: View) {
        // Compares the child at index 0 of each container by identity. Empty containers never
        // match.
        val matchesVideoView: (ViewGroup) -> Boolean = { container ->
            val index = 0
            val child = if (container.childCount > index) container.getChildAt(index) else null
            child === videoView
        }

        // A match clears the whole container, select view and seekbar included, and stops there.
        // videoViewList and the keyed tags are not changed.
        if (matchesVideoView(viewBinding.clFirstView)) {
            viewBinding.clFirstView.removeAllViews()
            return
        }
        if (matchesVideoView(viewBinding.clSecondView)) {
            viewBinding.clSecondView.removeAllViews()
            return
        }
        if (matchesVideoView(viewBinding.clThirdView)) {
            viewBinding.clThirdView.removeAllViews()
            return
        }
        if (matchesVideoView(viewBinding.clFourthView)) {
            viewBinding.clFourthView.removeAllViews()
        }
    }

    /**
     * Compares tag with each container's own plain tag, not with its R.id.L tag. when (true) tests
     * the branches in order and stops at the first true one, so only the first matching container
     * is searched by the helper and then cleared. The helper's own result does not affect the
     * match.
     */
    fun removeVideoViewWithTag(
        tag: Int//视频view的标识
    ) {
        val removeViewSearchExtend: (ViewGroup) -> Boolean = { container ->
            if (container.childCount != 0 && container.tag == tag) {
                removeVideoViewWithTag(tag, this, container)
                true
            } else false
        }
        when (true) {
            removeViewSearchExtend(viewBinding.clFirstView) -> {
                viewBinding.clFirstView.removeAllViews()
            }

            removeViewSearchExtend(viewBinding.clSecondView) -> {
                viewBinding.clSecondView.removeAllViews()
            }

            removeViewSearchExtend(viewBinding.clThirdView) -> {
                viewBinding.clThirdView.removeAllViews()
            }

            removeViewSearchExtend(viewBinding.clFourthView) -> {
                viewBinding.clFourthView.removeAllViews()
            }
            else -> {}
        }
        Logger2.info(TAG, "removeVideoViewWithTag tag = $tag")
    }

    /**
     * 重置 videoParent 的状态到默认值
     * 恢复：scale、translation
     */
    fun resetVideoParentToDefault() {
        // 1. 停止正在执行的动画，避免残留状态冲突
        if (isAnimating) {
            // Cancelling the scroll-scale animation and clearing isAnimating lets
            // onCloudPlayerScrollHeight and onInterceptTouchEvent act again straight away.
            viewBinding.root.animate().cancel()
            isAnimating = false
        }

        // 2. 重置缩放相关属性
        resetScaleState()
        // 3. 重置位移相关属性
        resetTranslationState()

        // 4. 强制重新测量布局，确保状态同步
        viewBinding.videoParent.requestLayout()

        // 5. 刷新视图，避免渲染错乱
        viewBinding.videoParent.invalidate()
    }

    fun setIsScale(isScale: Boolean) {
        // Stores the zoom flag and reapplies seekbar visibility, which hides the bars while
        // isScale is true.
        this.isScale = isScale
        showSeekbarByVideoView(seekBarCamIds, showSeekBar)
    }

    fun setLayoutType(layoutType: CloudPlayerLayoutType) {
        // Maps the new layout type onto viewType and padding, then rebuilds. Portrait full screen
        // picks the big-small type for the expected view count, landscape picks the split type,
        // and portrait normal converts landscape types back to portrait ones.
        this.layoutType = layoutType

        when (layoutType) {
            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                // One view, or any unmatched count, maps to NORMAL.
                viewType = when (getExpectedVideoCount()) {
                    1 -> PlayerViewType.NORMAL
                    2 -> PlayerViewType.TWO_CAM_LAND_BIG_SMALL
                    3 -> PlayerViewType.THREE_CAM_LAND_BIG_SMALL
                    4 -> PlayerViewType.FOUR_CAM_LAND_BIG_SMALL
                    else -> PlayerViewType.NORMAL
                }
                // A top padding equal to the status bar height keeps the content below the status
                // bar.
                viewBinding.videoParent.setPadding(0, context.statusBarHeight, 0, 0)
                // 全屏竖屏时在下一帧再刷新视图
                post {
                    // The thumbnail sizes in initMultiView use this layout's width and height, and
                    // the posted call reads them when it runs rather than now. This branch returns
                    // without the synchronous initView.
                    initView()
                }
                return
            }

            CloudPlayerLayoutType.PORTRAIT_NORMAL -> {
                // Show-hide types first return to lastViewType, and then landscape types map to
                // portrait: two views go to TWO_CAM_PORTRAIT, and three or four views go to their
                // split or big-small portrait type depending on guardEvent. Example:
                // THREE_CAM_LAND_SHOW_HIDE with lastViewType THREE_CAM_LAND_SPLIT and guardEvent
                // false ends at THREE_CAM_PORTRAIT_BIG_SMALL.
                if (PlayerViewType.TWO_CAM_LAND_SHOW_HIDE == viewType) {
                    viewType = lastViewType
                }
                if (PlayerViewType.TWO_CAM_LAND_SPLIT == viewType || PlayerViewType.TWO_CAM_LAND_BIG_SMALL == viewType) {
                    viewType = PlayerViewType.TWO_CAM_PORTRAIT
                }
                if (PlayerViewType.THREE_CAM_LAND_SHOW_HIDE == viewType) {
                    viewType = lastViewType
                }
                if (PlayerViewType.THREE_CAM_LAND_SPLIT == viewType || PlayerViewType.THREE_CAM_LAND_BIG_SMALL == viewType) {
                    viewType = if (guardEvent) PlayerViewType.THREE_CAM_SPLIT_PORTRAIT else PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL
                }

                if (PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE == viewType) {
                    viewType = lastViewType
                }
                if (PlayerViewType.FOUR_CAM_LAND_SPLIT == viewType || PlayerViewType.FOUR_CAM_LAND_BIG_SMALL == viewType) {
                    viewType = if (guardEvent) PlayerViewType.FOUR_CAM_PORTRAIT else PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT
                }

                viewBinding.videoParent.setPadding(0, 0, 0, 0)
                // Leaving full screen hides the landscape guide. For panorama, showLandGuide
                // returns early instead.
                showLandGuide(false)
            }

            CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN -> {
                // Landscape removes the timestamp's top margin, pads the start edge by the status
                // bar height and hides the change icons.
                viewBinding.tvDevicePts.apply {
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = 0
                    }
                }
                viewType = when (getExpectedVideoCount()) {
                    1 -> PlayerViewType.NORMAL
                    2 -> PlayerViewType.TWO_CAM_LAND_SPLIT
                    3 -> PlayerViewType.THREE_CAM_LAND_SPLIT
                    4 -> PlayerViewType.FOUR_CAM_LAND_SPLIT
                    else -> PlayerViewType.NORMAL
                }
                viewBinding.videoParent.setPadding(context.statusBarHeight, 0, 0, 0)
                visibleChangeIcon(false)
            }
        }
        initView()
    }

    /**
     * This and the other seekbar setters below do nothing when no container carries camId.
     */
    fun setMaxProgressTxt(camId: Int, max: String) {
        getSeekBarByCamId(camId)?.setMaxProgressTxt(max)
    }

    fun setMinProgressTxt(camId: Int, min: String) {
        Logger2.info(TAG, "setMinProgressTxt camId = $camId, min = $min")
        getSeekBarByCamId(camId)?.setMinProgressTxt(min)
    }

    fun setOnInterceptTouchCallBack(block: (Boolean) -> Unit) {
        onInterceptTouchCallBack = block
    }

    fun setOrientation(orientation: Int) {
        // Any value other than ORIENTATION_LANDSCAPE selects PORTRAIT_NORMAL. Zoom and pan are
        // reset after the new layout has been built.
        setLayoutType(if (ORIENTATION_LANDSCAPE == orientation) CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN else CloudPlayerLayoutType.PORTRAIT_NORMAL)
        resetVideoParentToDefault()
    }

    fun setPlayerLayoutType(playerType: PlayerLayoutType, guardEvent: Boolean = false) {
        // Resets per-layout state and picks the starting viewType from playerType, the current
        // layoutType and guardEvent, then rebuilds. Container children and container tags are not
        // cleared here.
        val fullScreenLayoutSplitArray = arrayOf(CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN, CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN)
        this.guardEvent = guardEvent
        this.playerType = playerType
        topCamId = 0
        videoViewList.clear()
        allCamIds.clear()
        // TYPE_TWO_VIDEO_PLAYER, TYPE_THREE_VIDEO_PLAYER and TYPE_FOUR_VIDEO_MULTI_PLAYER start in
        // their landscape split type while either full-screen layout is active, and in a portrait
        // type otherwise. The two- and three-view multi types always start big-small, and
        // TYPE_FOUR_VIDEO_SPLIT_PORTRAIT always starts at FOUR_CAM_LAND_BIG_SMALL.
        viewType = when (playerType) {
            PlayerLayoutType.TYPE_NORMAL, PlayerLayoutType.TYPE_PANORAMA_PLAYER -> {
                PlayerViewType.NORMAL
            }

            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER -> {
                if (fullScreenLayoutSplitArray.contains(layoutType)) PlayerViewType.TWO_CAM_LAND_SPLIT else PlayerViewType.TWO_CAM_PORTRAIT
            }

            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER -> {
                if (fullScreenLayoutSplitArray.contains(layoutType)) PlayerViewType.THREE_CAM_LAND_SPLIT else {
                    if (guardEvent) PlayerViewType.THREE_CAM_SPLIT_PORTRAIT else PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL
                }
            }

            PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER -> {
                PlayerViewType.THREE_CAM_LAND_BIG_SMALL
            }

            PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER -> {
                PlayerViewType.TWO_CAM_LAND_BIG_SMALL
            }

            PlayerLayoutType.TYPE_FOUR_VIDEO_SPLIT_PORTRAIT -> {
                PlayerViewType.FOUR_CAM_LAND_BIG_SMALL
            }

            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                if (fullScreenLayoutSplitArray.contains(layoutType)) PlayerViewType.FOUR_CAM_LAND_SPLIT else
                    if (guardEvent) PlayerViewType.FOUR_CAM_PORTRAIT else PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT
            }

        }
        initView()
    }

    fun setSeekZoomMaxProgress(camId: Int, maxProgress: Int) {
        getSeekBarByCamId(camId)?.setMaxProgress(maxProgress)

    }

    fun setSeekZoomProgress(camId: Int, progress: Int) {
        Logger2.info(TAG, "setSeekZoomProgress camId = $camId, progress = $progress")
        getSeekBarByCamId(camId)?.setProgress(progress)
    }

    fun setSelectCamId(camId: Int) {
        // Only stores the id; the frames change on the next initMultiView. showSelectViewCamId
        // stores it and rebuilds at once.
        selectCamId = camId
    }

    fun setShowSeekBar(isShow: Boolean) {
        // Stored for later refreshes and applied now to seekBarCamIds.
        this.showSeekBar = isShow
        showSeekbarByVideoView(seekBarCamIds, isShow)
    }

    fun setThumbTxt(camId: Int, progress: String) {
        getSeekBarByCamId(camId)?.setThumbTxt(progress)
    }

    fun setTitleHeight(height: Int) {
        viewBinding.tvDevicePts.apply {
            // Sets the timestamp text's top margin. The landscape layout sets it back to 0.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = height
            }
        }
    }

    fun setViewHeight(height: Int) {
        viewHeight = height
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) turn the fixed height off. Any other value,
        // including 0, is used as an exact pixel height on the next measure.
        customHeight = height != WRAP_CONTENT && height != MATCH_PARENT
        requestLayout()
    }

    //显示监护视角引导
    @SuppressLint("SetTextI18n")
    fun showLandGuide(show: Boolean) {
        // TYPE_NORMAL can still hide the guide, while panorama ignores both showing and hiding.
        if ((show && playerType == PlayerLayoutType.TYPE_NORMAL) || playerType == PlayerLayoutType.TYPE_PANORAMA_PLAYER) {
            Logger2.info(TAG, "playerType not support")
            return
        }
        // The four-video multi type uses its own guide, and every other type uses the shared one.
        if (playerType == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER) {
            viewBinding.layoutLandFourVideoGuide.root.isVisible = show
        } else {
            viewBinding.layoutLandVideoGuide.root.isVisible = show
        }
    }

    //刷新当前全景播放的时间
    @SuppressLint("SetTextI18n")
    fun showPanoramaPts(pts: Long) {
        // Updates only while the timestamp is visible, which initView allows only for panorama.
        // pts is formatted by DateUtils.formatLocalized with a year-to-second pattern.
        if (viewBinding.tvDevicePts.isVisible) {
            val formattedDate = DateUtils.formatLocalized(pts, "yyyy-MM-dd HH:mm:ss")
            viewBinding.tvDevicePts.text = formattedDate
        }
    }

    fun showSelectViewCamId(camId: Int, listener: (Boolean) -> Unit) {
        // Sets the selected camera and rebuilds at once, passing listener on to every select view.
        selectCamId = camId
        initMultiView(listener)
    }


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Inflated with attachToRoot false and then added as this layout's first child, so
        // viewBinding holds the root. This must happen before initDragView and initView, which
        // both use viewBinding.
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_cloud_player, this, false
        )

        addView(viewBinding.root)
        firstViewIndex = this.indexOfChild(viewBinding.clFirstView)
        secondViewIndex = this.indexOfChild(viewBinding.clSecondView)

        // Swaps the first two containers whatever canChangeRender or playerType is, reports
        // (second, first), rebuilds, and refreshes seekbars with show passed as true rather than
        // showSeekBar.
        viewBinding.ivTopBottomChange.setOnClickListener {
            val firstTag =
                viewBinding.clFirstView[0].tag as Int
            val secondTag =
                if (viewBinding.clSecondView.childCount != 0) viewBinding.clSecondView[0].tag as Int else null
            setViewPlaceTag(viewBinding.clFirstView, secondTag, firstTag)
            setViewPlaceTag(viewBinding.clSecondView, firstTag, secondTag)

            changeVideoViewRenderListener?.invoke(secondTag, firstTag)

            initView()
            showSeekbarByVideoView(seekBarCamIds, true)
        }

        // For the three-video player, split portrait swaps the first and second containers and
        // big-small swaps the first and third. For four-video multi, both FOUR_CAM_SPLIT_PORTRAIT
        // and FOUR_CAM_PORTRAIT swap the first and third. Any other combination only rebuilds.
        viewBinding.ivTopBottomChangeLeft.setOnClickListener {
            val firstTag = viewBinding.clFirstView[0].tag as Int

            val secondTag = if (viewBinding.clSecondView.childCount != 0) {
                viewBinding.clSecondView[0].tag as Int
            } else null

            val thirdTag = if (viewBinding.clThirdView.childCount != 0) {
                viewBinding.clThirdView[0].tag as Int
            } else null

            if (playerType == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER) {
                if (viewType == PlayerViewType.THREE_CAM_SPLIT_PORTRAIT) {
                    setViewPlaceTag(viewBinding.clFirstView, secondTag, firstTag)
                    setViewPlaceTag(viewBinding.clSecondView, firstTag, secondTag)

                    changeVideoViewRenderListener?.invoke(firstTag, secondTag)
                } else if (PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL == viewType) {
                    setViewPlaceTag(viewBinding.clFirstView, thirdTag, firstTag)
                    setViewPlaceTag(viewBinding.clThirdView, firstTag, thirdTag)
                    changeVideoViewRenderListener?.invoke(firstTag, thirdTag)
                }
            } else if (playerType == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER) {
                if (viewType == PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT) {
                    setViewPlaceTag(viewBinding.clFirstView, thirdTag, firstTag)
                    setViewPlaceTag(viewBinding.clThirdView, firstTag, thirdTag)
                    changeVideoViewRenderListener?.invoke(firstTag, thirdTag)
                } else if (viewType == PlayerViewType.FOUR_CAM_PORTRAIT) {
                    setViewPlaceTag(viewBinding.clFirstView, thirdTag, firstTag)
                    setViewPlaceTag(viewBinding.clThirdView, firstTag, thirdTag)
                    changeVideoViewRenderListener?.invoke(firstTag, thirdTag)
                }
            }
            initView()
            showSeekbarByVideoView(seekBarCamIds, true)
        }
        // For four-video multi, either portrait type swaps the first two containers; other types
        // only rebuild.
        viewBinding.ivTopCenterChange.setOnClickListener {
            val firstTag = viewBinding.clFirstView[0].tag as Int

            val secondTag = if (viewBinding.clSecondView.childCount != 0) {
                viewBinding.clSecondView[0].tag as Int
            } else null

            if (playerType == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER) {
                if (viewType == PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT) {
                    setViewPlaceTag(viewBinding.clSecondView, firstTag, secondTag)
                    setViewPlaceTag(viewBinding.clFirstView, secondTag, firstTag)
                    changeVideoViewRenderListener?.invoke(secondTag, firstTag)
                } else if (viewType == PlayerViewType.FOUR_CAM_PORTRAIT) {
                    setViewPlaceTag(viewBinding.clFirstView, secondTag, firstTag)
                    setViewPlaceTag(viewBinding.clSecondView, firstTag, secondTag)
                    changeVideoViewRenderListener?.invoke(firstTag, secondTag)
                }
            }
            initView()
            showSeekbarByVideoView(seekBarCamIds, true)
        }
        // The drag helper must exist before the first touch, because onInterceptTouchEvent and
        // onTouchEvent use it on every event.
        initDragView()


        viewBinding.layoutLandVideoGuide.root.setOnClickListener {
            onLandVideoGuideClick(it)
        }
        viewBinding.layoutLandFourVideoGuide.root.setOnClickListener {
            onLandFourVideoGuideClick(it)
        }
        initView()
    }

    /**
     * Swaps one pair of containers chosen by playerType, viewType and the two flags, reporting
     * each pair before the tags change. In the four-video grid, isLeft swaps the first and third,
     * and otherwise the second and fourth. In FOUR_CAM_PORTRAIT rows, left alone swaps the third
     * and fourth, right alone the second and third, and anything else the first and second. For
     * three videos, split portrait swaps the second and third on isLeft and otherwise the first
     * and second; big-small swaps the first and second on isLeft and otherwise the first and
     * third. Two-video types always swap the first two.
     */
    fun topBottomChange(isLeft: Boolean, isRight: Boolean = false) {
        if (playerType == PlayerLayoutType.TYPE_NORMAL) {
            Logger2.info(TAG, "current playerType not support")
            return
        }
        if (!canChangeRender) {
            Logger2.info(TAG, "can not change render view")
            return
        }
        if (viewBinding.clFirstView.childCount == 0) {
            Logger2.debug(TAG, "first view not add can not do change, please check")
            return
        }
        val firstVideoViewTag =
            viewBinding.clFirstView[0].tag as Int

        val secondVideoViewTag =
            if (viewBinding.clSecondView.childCount != 0) viewBinding.clSecondView[0].tag as Int? else null

        val thirdVideoViewTag =
            if (viewBinding.clThirdView.childCount != 0) viewBinding.clThirdView[0].tag as Int? else null

        val fourthVideoViewTag =
            if (viewBinding.clFourthView.childCount != 0) viewBinding.clFourthView[0].tag as Int? else null


        Logger2.info(
            TAG,
            "topBottomChange firstVideoViewTag:$firstVideoViewTag," + "secondVideoViewTag:$secondVideoViewTag,thirdVideoViewTag:$thirdVideoViewTag,fourthVideoViewTag:$fourthVideoViewTag, playerType:$playerType, isLeft:$isLeft"
        )
        when (playerType) {
            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                //4路视频回放
                if (PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT == viewType) {
                    // In the grid, the first and third containers share the left column and the
                    // second and fourth the right column.
                    if (isLeft) {
                        changeVideoViewRenderListener?.invoke(firstVideoViewTag, thirdVideoViewTag)

                        setViewPlaceTag(viewBinding.clThirdView, firstVideoViewTag, thirdVideoViewTag)
                        setViewPlaceTag(viewBinding.clFirstView, thirdVideoViewTag, firstVideoViewTag)
                    } else {
                        changeVideoViewRenderListener?.invoke(
                            fourthVideoViewTag, secondVideoViewTag
                        )

                        setViewPlaceTag(
                            viewBinding.clFourthView, secondVideoViewTag, fourthVideoViewTag
                        )
                        setViewPlaceTag(
                            viewBinding.clSecondView, fourthVideoViewTag, secondVideoViewTag
                        )
                    }
                } else if (PlayerViewType.FOUR_CAM_PORTRAIT == viewType) {
                    // Rows run first to fourth from top to bottom, and each flag combination picks
                    // one seam.
                    if (isLeft && !isRight) {
                        changeVideoViewRenderListener?.invoke(
                            thirdVideoViewTag, fourthVideoViewTag
                        )

                        setViewPlaceTag(
                            viewBinding.clFourthView, thirdVideoViewTag, fourthVideoViewTag
                        )
                        setViewPlaceTag(
                            viewBinding.clThirdView, fourthVideoViewTag, thirdVideoViewTag
                        )
                    } else if (!isLeft && isRight) {
                        changeVideoViewRenderListener?.invoke(
                            secondVideoViewTag, thirdVideoViewTag
                        )

                        setViewPlaceTag(
                            viewBinding.clThirdView, secondVideoViewTag, thirdVideoViewTag
                        )
                        setViewPlaceTag(
                            viewBinding.clSecondView, thirdVideoViewTag, secondVideoViewTag
                        )
                    } else {
                        changeVideoViewRenderListener?.invoke(
                            firstVideoViewTag, secondVideoViewTag
                        )

                        setViewPlaceTag(
                            viewBinding.clFirstView, secondVideoViewTag, firstVideoViewTag
                        )
                        setViewPlaceTag(
                            viewBinding.clSecondView, firstVideoViewTag, secondVideoViewTag
                        )
                    }
                }
            }
            // Both two-video types swap the first two containers whatever the flags are.
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER, PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER -> {
                //两路视频共享回放
                //两路视频独享回放
                changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)

                setViewPlaceTag(viewBinding.clFirstView, secondVideoViewTag, firstVideoViewTag)
                setViewPlaceTag(viewBinding.clSecondView, firstVideoViewTag, secondVideoViewTag)
            }
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER -> {
                //3路视频共享回放
                if (PlayerViewType.THREE_CAM_SPLIT_PORTRAIT == viewType) {
                    if (isLeft) {
                        changeVideoViewRenderListener?.invoke(
                            secondVideoViewTag, thirdVideoViewTag
                        )

                        setViewPlaceTag(
                            viewBinding.clThirdView, secondVideoViewTag, thirdVideoViewTag
                        )
                        setViewPlaceTag(
                            viewBinding.clSecondView, thirdVideoViewTag, secondVideoViewTag
                        )
                    } else {
                        changeVideoViewRenderListener?.invoke(
                            firstVideoViewTag, secondVideoViewTag
                        )

                        setViewPlaceTag(
                            viewBinding.clFirstView, secondVideoViewTag, firstVideoViewTag
                        )
                        setViewPlaceTag(
                            viewBinding.clSecondView, firstVideoViewTag, secondVideoViewTag
                        )
                    }
                } else if (PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL == viewType) {
                    if (!isLeft) {
                        changeVideoViewRenderListener?.invoke(
                            firstVideoViewTag, thirdVideoViewTag
                        )

                        setViewPlaceTag(viewBinding.clFirstView, thirdVideoViewTag, firstVideoViewTag)
                        setViewPlaceTag(viewBinding.clThirdView, firstVideoViewTag, thirdVideoViewTag)
                    } else {
                        changeVideoViewRenderListener?.invoke(firstVideoViewTag, secondVideoViewTag)

                        setViewPlaceTag(
                            viewBinding.clFirstView, secondVideoViewTag, firstVideoViewTag
                        )

                        setViewPlaceTag(
                            viewBinding.clSecondView, firstVideoViewTag, secondVideoViewTag
                        )
                    }
                }
            }
            else -> {
                // Player types without a case return here without rebuilding. A handled player
                // type whose viewType matches no branch still rebuilds below.
                return
            }
        }
        initView()
        showSeekbarByVideoView(seekBarCamIds, true)
    }

    //控制三个任务变更按钮的显示隐藏
    fun visibleChangeIcon(isVisible: Boolean) {
        // Both full-screen layouts hide all three icons whatever the argument is.
        if (layoutType in arrayOf(
                CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN,
                CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN,
            )
        ) {
            viewBinding.ivTopBottomChange.isVisible = false
            viewBinding.ivTopBottomChangeLeft.isVisible = false
            viewBinding.ivTopCenterChange.isVisible = false
            return
        }
        // Otherwise the argument applies only where each icon is used. The main icon is used by
        // the two- and three-video players and by four-video multi outside the grid, the left icon
        // by the three-video player and four-video multi outside the grid, and the centre icon
        // only by four-video multi outside the grid. Icons for other types keep their current
        // visibility.
        if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == playerType ||
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == playerType ||
            (PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == playerType && PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT != viewType)
        ) {
            viewBinding.ivTopBottomChange.isVisible = isVisible
        }
        // && binds tighter than ||, so this reads like the grouped condition above, without the
        // two-video player.
        if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == playerType || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == playerType && PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT != viewType) {
            viewBinding.ivTopBottomChangeLeft.isVisible = isVisible
        }
        if (PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == playerType && PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT != viewType) {
            viewBinding.ivTopCenterChange.isVisible = isVisible
        }
    }

    fun visibleThumbTxt(camId: Int, visible: Boolean) {
        // Hidden text switches to the fixed normal and pressed thumb drawables, and shown text
        // uses the no-argument thumb setters.
        getSeekBarByCamId(camId)?.apply {
            setShowText(visible)
            if (!visible) {
                setThumbImg(R.drawable.ic_thumb_normal)
                setPressThumbImg(R.drawable.ic_thumb_pressed)
            } else {
                setThumbImg()
                setPressThumbImg()
            }
        }
    }
}
