package com.landalia.widget_cloud_player

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.gw.player.render.GwVideoView
import com.landalia.monitor_seekbar.GwMonitorSeekBar
import com.landalia.widget_common.widget.AnimalPathView
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

class CloudPlayerLayout : ConstraintLayout {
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
    private var viewType = PlayerViewType.NORMAL
        set(value) {
            // Only a real change moves the old value into lastViewType, so assigning the same type
            // twice keeps the earlier previous type.
            if (field != value) {
                lastViewType = field
                field = value
            }
        }

    /**
     * 上一次的视图类型
     */
    private var lastViewType = PlayerViewType.TWO_CAM_LAND_SPLIT

    private var videoViewList = ArrayList<View>()
        set(value) {
            field = value
        }

    var selectCamId = -1

    /** 视图高度 */
    private var viewHeight = DensityUtils.getScreenWidth(AppBuildInfo.application) * 6 / 16
    private var allCamIds: List<Int> = ArrayList()
    private var seekBarCamIds: List<Int> = ArrayList()

    private var onProgressChangedListener: ((Boolean, Int, Int) -> Unit)? = null

    /**
     * 选中拖拽视图的回调
     */
    private var onSelectDragViewListener : (Boolean) -> Unit = { }

    private val viewBinding: LayoutCloudPlayerBinding

    /** 顶部摄像头的id */
    var topCamId = 0


    private val _animalPathAndVideoView = MutableLiveData<Map<AnimalPathView, GwVideoView>>()


    @SensorsDataInstrumented
    private fun onNormalTopBottomClick(view: View) {
        topBottomChange(false, false)
        onTopBottomChangeListener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onFlipTopBottomClick(view: View) {
        topBottomChange(true, false)
        onTopBottomChangeListener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onWholeTopBottomClick(view: View) {
        topBottomChange(false, true)
        onTopBottomChangeListener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private var onTopBottomChangeListener: (() -> Unit)? = null
    private var onLandGuideFinishListener: (() -> Unit)? = null

    @SensorsDataInstrumented
    private fun onLandVideoGuideClick(view: View) {
        viewBinding.layoutLandVideoGuide.root.visibility = View.GONE
        onLandGuideFinishListener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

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

    private var customHeight = false

    /** 记录当前的缩放比例 */
    private var currentScale = 1.0f

    /** 最小缩放比例 */
    private val minScale: Float

    /** 最大缩放比例 */
    private val maxScale: Float

    /** 上一次的两指距离 */
    private var lastFingerDistance = 0f

    /** 是否正在拖拽 */
    private var isWholeDragStarted = false
    private var lastTouchX = 0f
    private var lastTouchY = 0f


    private var onInterceptTouchCallBack: (Boolean) -> Unit

    /** 是否正在动画 */
    private var isAnimating = false

    /** 是否缩放 */
    private var isScale: Boolean = false

    private var guardEvent = false


    constructor(context: Context) : this(context, null)


    private fun addSeekBarView(rootView: ConstraintLayout) {
        val seekBar = GwMonitorSeekBar(context)
        seekBar.setVertical(true)

        rootView.addView(seekBar)
        // The layout params are read only after addView, because the view has none until it is
        // added. The cast works because a ConstraintLayout parent gives its children
        // ConstraintLayout.LayoutParams.
        seekBar.visibility = View.GONE
        val parentParams = seekBar.layoutParams as ConstraintLayout.LayoutParams
        parentParams.width = DensityUtils.dp2px(context, 40f)
        // The bar spans a 16:9 frame of the screen width minus 88dp. For example, a width of 1080
        // px at density 3 gives 1080 * 9 / 16 = 607, and 607 - 264 = 343 px.
        parentParams.height = (DensityUtils.getScreenWidth(context) * 9 / 16) - (DensityUtils.dp2px(context, 88f))
        parentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        parentParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        parentParams.topMargin = DensityUtils.dp2px(context, 10f)
        parentParams.bottomMargin = DensityUtils.dp2px(context, 44f)
        parentParams.marginEnd = DensityUtils.dp2px(context, 16f)
        seekBar.setOnProgressChangedListener {
            // The tag is read when the progress changes, not when the bar is created, so it
            // follows later retagging. A missing tag falls back to camera 0.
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
        // Needs at least two pointers, because getX(1) fails with one. Callers use it only on
        // ACTION_POINTER_DOWN or on a move with two pointers.
        return Math.hypot(
            (event.getX(0) - event.getX(1)).toDouble(),
            (event.getY(0) - event.getY(1)).toDouble()
        ).toFloat()
    }

    /** 把平移限制在缩放后内容的范围内 */
    private fun correctWholeTranslation() {
        val visibleChildren = viewBinding.videoParent.children.filter { it.visibility == View.VISIBLE }
        // With several visible panes, the content height is their summed height. With one pane, it
        // is a 16:9 frame of this view's width, for example 1080 gives 607.5.
        val contentHeight = if (visibleChildren.count() > 1) {
            var totalHeight = 0
            for (view in visibleChildren) {
                totalHeight += view.height
            }
            totalHeight.toFloat()
        } else {
            width * 9.0f / 16.0f
        }
        val scaledWidth = viewBinding.videoParent.width * viewBinding.videoParent.scaleX
        val scaledHeight = viewBinding.videoParent.scaleY * contentHeight
        // max(0, ...) collapses the range to zero when the scaled content is no larger than the
        // view. coerceIn would throw if its minimum were above its maximum. At width 1080 and
        // scale 2, the limit is ±540.
        val maxTranslationX = max(0f, (scaledWidth - width) / 2)
        viewBinding.videoParent.translationX =
            viewBinding.videoParent.translationX.coerceIn(-maxTranslationX, maxTranslationX)
        val maxTranslationY = max(0f, (scaledHeight - contentHeight) / 2)
        viewBinding.videoParent.translationY =
            viewBinding.videoParent.translationY.coerceIn(-maxTranslationY, maxTranslationY)
    }

    private fun findAnimalPathViewAndVideoView(views: List<View>): Pair<AnimalPathView, GwVideoView>? {
        // Uses the first match of each type. Returns null unless both a video view and a select
        // view are present.
        val videoView = views.filterIsInstance<GwVideoView>().firstOrNull()
        val selectView = views.filterIsInstance<MonitorSelectView>().firstOrNull()
        if (videoView != null && selectView != null) {
            return Pair(selectView.animalPathView, videoView)
        }
        return null
    }

    private fun getExpectedVideoCount(): Int {
        // This when is exhaustive over PlayerLayoutType, so adding a layout type will not compile
        // until it is mapped here.
        return when (playerType) {
            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER,PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER -> 2
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER,PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER -> 3
            PlayerLayoutType.TYPE_FOUR_VIDEO_SPLIT_PORTRAIT,PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> 4
            PlayerLayoutType.TYPE_PANORAMA_PLAYER,PlayerLayoutType.TYPE_NORMAL -> 1
        }
    }


    private fun getSelectCamIdView(cameraId: Int): ConstraintLayout? {
        for (i in 0 until viewBinding.videoParent.childCount) {
            val self = viewBinding.videoParent.getChildAt(i)
            val tag = self.getTag(R.id.L)
            // Children without an Int tag under R.id.L are skipped. The first match wins.
            if (self is ConstraintLayout && tag is Int) {
                if (cameraId == tag) {
                    return self
                }
            }
        }
        return null
    }

    private fun getSeekBarByCamId(cameraId: Int): GwMonitorSeekBar? {
        val camIdParent = getSelectCamIdView(cameraId)
        camIdParent?.let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val view = it[i]
                // Only direct children of the camera's container are searched.
                if (view is GwMonitorSeekBar){
                    return view
                }
            }
        }
        return null
    }

    /**
     * 拖移检测
     */
    private var dragHelper: ViewDragHelper? = null


    private var selectCamView: ConstraintLayout? = null
    private var canInterceptTouchEvent = false

    var changeVideoViewRenderListener: ((Int, Int) -> Unit)? = null

    private var canChangeRender = false

    private var firstViewIndex = 0

    private var secondViewIndex = 0

    /**
     * 返回前几个视图容器及其第一个子view的摄像头id
     */
    private fun getViewInfo(player: Int): Pair<List<ViewGroup>,List<Int?>> {
        val rootViews = ArrayList<ViewGroup>()
        val cameraIds = ArrayList<Int?>()
        val first = viewBinding.clFirstView
        rootViews.add(first)
        val firstTag = getFirstTag(first)
        // Only the first id defaults to 0. Later ids may be null. Both lists always have at least
        // two entries, and further entries are added only for 3 or 4 players.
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
        val group = viewBinding.videoParent.parent as? ViewGroup ?: return
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (!isWholeDragStarted) {
                    return
                }
                // A stored position of (0, 0) means "no previous point". The first move only
                // records a position and does not translate.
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
                // This range is not floored at 0. At scale 1 both limits are 0, so every move
                // counts as out of range and nothing pans.
                val maxTranslationY = (viewBinding.videoParent.scaleY * height - height) / 2
                val minTranslationY = -maxTranslationY
                val maxTranslationX = (width * viewBinding.videoParent.scaleX - width) / 2
                // The bounds are inclusive and each axis is checked on its own. A move that
                // reaches an edge is dropped on that axis only and is not clamped.
                val outOfRangeX = newTranslationX <= -maxTranslationX || newTranslationX >= maxTranslationX
                val outOfRangeY = newTranslationY <= minTranslationY || newTranslationY >= maxTranslationY
                if (!outOfRangeY) {
                    viewBinding.videoParent.translationY = newTranslationY
                }
                if (!outOfRangeX) {
                    viewBinding.videoParent.translationX = newTranslationX
                }
                // The parent is kept from intercepting only while both axes are inside their
                // range. Reaching an edge hands the gesture back to the parent.
                if (!outOfRangeY && !outOfRangeX) {
                    group.requestDisallowInterceptTouchEvent(true)
                    onInterceptTouchCallBack(true)
                } else {
                    group.requestDisallowInterceptTouchEvent(false)
                    onInterceptTouchCallBack(false)
                }
                // The position updates even when a move is rejected, so a rejected delta is
                // discarded rather than carried into the next move.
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
        val fingerDistance = calculateFingerDistance(event)
        val lastDistance = lastFingerDistance
        // A stored distance of 0 means there is no baseline yet. This call only records the
        // current distance.
        if (lastDistance <= 0f) {
            lastFingerDistance = fingerDistance
            return
        }
        // The ratio of finger spread scales the current zoom and is then clamped. For example, 1.5
        // * (300 / 200) = 2.25, capped at maxScale. The relative factor keeps scaleX and scaleY in
        // step with currentScale.
        val newScale = (currentScale * (fingerDistance / lastDistance)).coerceIn(minScale, maxScale)
        val scaleFactor = newScale / currentScale
        currentScale = newScale
        viewBinding.videoParent.pivotX = viewBinding.videoParent.width / 2.0f
        viewBinding.videoParent.pivotY = viewBinding.videoParent.height / 2.0f
        viewBinding.videoParent.scaleX = viewBinding.videoParent.scaleX * scaleFactor
        viewBinding.videoParent.scaleY = viewBinding.videoParent.scaleY * scaleFactor
        // The translation is clamped after every scale step, so zooming out never leaves the
        // content shifted past its new bounds.
        correctWholeTranslation()
        lastFingerDistance = fingerDistance
    }

    private fun handleWholeScaleDragEvent(event: MotionEvent) {
        // The action is masked so ACTION_POINTER_DOWN matches whichever pointer index it carries.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 2) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    onInterceptTouchCallBack(true)
                    handleWholeScale(event)
                    return
                }
                // Single-finger panning works only after zooming above minScale.
                if (currentScale > minScale && event.pointerCount == 1) {
                    isWholeDragStarted = true
                    parent.requestDisallowInterceptTouchEvent(true)
                    onInterceptTouchCallBack(true)
                    handleWholeDrag(event)
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Taking the baseline when the second finger lands makes the first two-finger move
                // scale relative to that spread.
                lastFingerDistance = calculateFingerDistance(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // These zeros restore the "no baseline" state that handleWholeScale and
                // handleWholeDrag check for.
                lastFingerDistance = 0f
                lastTouchX = 0f
                lastTouchY = 0f
                parent.requestDisallowInterceptTouchEvent(false)
                onInterceptTouchCallBack(false)
            }
        }
    }

    private fun getFirstTag(viewGroup: ViewGroup): Int? {
        // Reads the first child's plain view tag, not the R.id.L tag. Returns null when there are
        // no children or the tag is not an Int.
        if (viewGroup.childCount == 0){
            return null
        }
        val view = viewGroup[0]
        return if (view.tag is Int) view.tag as Int else null
    }

    /**
     * Requires videoParent to have at least three children. isWholeControl takes precedence over
     * ischangeCorrection. ischangeCorrection shows only child 1, whole control hides it, and the
     * default shows all three.
     */
    fun topBottomChange(ischangeCorrection: Boolean, isWholeControl: Boolean) {
        when {
            isWholeControl -> {
                viewBinding.videoParent.getChildAt(0).visibility = VISIBLE
                viewBinding.videoParent.getChildAt(2).visibility = VISIBLE
                viewBinding.videoParent.getChildAt(1).visibility = GONE
            }
            ischangeCorrection -> {
                viewBinding.videoParent.getChildAt(0).visibility = GONE
                viewBinding.videoParent.getChildAt(2).visibility = GONE
                viewBinding.videoParent.getChildAt(1).visibility = VISIBLE
            }
            else -> {
                viewBinding.videoParent.getChildAt(0).visibility = VISIBLE
                viewBinding.videoParent.getChildAt(2).visibility = VISIBLE
                viewBinding.videoParent.getChildAt(1).visibility = VISIBLE
            }
        }
    }


}
