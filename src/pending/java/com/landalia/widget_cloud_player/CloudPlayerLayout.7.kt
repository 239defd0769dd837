package com.landalia.widget_cloud_player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.gw.player.render.GwVideoView
import com.landalia.widget_common.widget.AnimalPathView
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding
import logging.Logger2

class CloudPlayerLayout : ConstraintLayout {

    private var canChangeRender = false

    private var canInterceptTouchEvent = false

    //改变选中视频view 摄像头索引
    internal var changeVideoViewRenderListener: ((Int?, Int?) -> Unit)? = null

        set(value) {
            // Any assignment, even null, turns on render changes and touch interception. Neither
            // flag is ever turned off again here.
            field = value
            //添加后改变画面
            canChangeRender = true
            canInterceptTouchEvent = true
        }

    private lateinit var dragHelper: ViewDragHelper
    private var customHeight = false
    private var isAnimating = false


    private var selectCamView: ConstraintLayout? = null

    var selectCamId: Int = -1
        private set


    var viewType: PlayerViewType = PlayerViewType.NORMAL
        private set

    var topCamId = 0

    private var lastViewType: PlayerViewType = PlayerViewType.TWO_CAM_LAND_SPLIT

    /**
     * This is 6/16 of the screen width. For example, a 1080 px wide screen gives 405 px. It is
     * used as an exact height only when customHeight is true.
     */
    private var viewHeight = DensityUtils.getScreenWidth(AppBuildInfo.application).times(6) / 16

    private var videoViewList = arrayListOf<View>()

    private val _animalPathAndVideoView = MutableLiveData<Map<AnimalPathView, GwVideoView>>()

    /**
     * Exposes the MutableLiveData itself, so callers outside this class can also set its value.
     */
    val animalPathAndVideoView: MutableLiveData<Map<AnimalPathView, GwVideoView>>
        get() = _animalPathAndVideoView

    private var currentScale = 1f


    internal val viewBinding: LayoutCloudPlayerBinding


    /**
     * 双击view
     */
    fun doubleClickView(camId: Int) {
        // 对任意CamId双击任意view
        Logger2.info("CloudPlayerLayout", "doubleClickView camId:$camId")
        // Only the changeVideoViewRenderListener setter sets canChangeRender, so double-clicks are
        // ignored until a listener has been assigned.
        if (!canChangeRender) {
            Logger2.info("CloudPlayerLayout", "can not change render view")
            return
        }
        // 通过点击View找到CamId所处的姿态
        val firstClickView = viewBinding.clFirstView.findViewWithTag<View>(camId)
        val secondClickView = viewBinding.clSecondView.findViewWithTag<View>(camId)
        val thirdClickView = viewBinding.clThirdView.findViewWithTag<View>(camId)
        val fourthClickView = viewBinding.clFourthView.findViewWithTag<View>(camId)

        // Requires clFirstView to hold at least one child whose tag is an Int; an empty container
        // or a null tag throws here.
        val firstVideoViewTag = (viewBinding.clFirstView[0].tag as Int)
        // The other containers may be empty, for example with fewer cameras; their tag is then
        // null and is passed on as null.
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

        val firstViewLastCamId = viewBinding.clFirstView.getTag(R.id.tag_last_cam_id)
        val secondViewLastCamId = viewBinding.clSecondView.getTag(R.id.tag_last_cam_id)
        val thirdViewLastCamId = viewBinding.clThirdView.getTag(R.id.tag_last_cam_id)


        // Split and big-small layouts switch to the matching show-hide layout and save themselves
        // in lastViewType. Show-hide layouts switch back to that saved layout, so double-clicking
        // twice returns to where it started.
        when (viewType) {
            PlayerViewType.TWO_CAM_LAND_SPLIT, PlayerViewType.TWO_CAM_LAND_BIG_SMALL -> {
                lastViewType = viewType
                viewType = PlayerViewType.TWO_CAM_LAND_SHOW_HIDE
                Logger2.info("CloudPlayerLayout", "secondClickView is null:${secondClickView == null}")
                if (secondClickView != null) {
                    changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                    viewBinding.clFirstView.setViewPlaceTag(
                        secondVideoViewTag,
                        firstVideoViewTag
                    )
                    viewBinding.clSecondView.setViewPlaceTag(
                        firstVideoViewTag,
                        secondVideoViewTag
                    )
                } else {
                    viewBinding.clFirstView.setViewPlaceTag(
                        firstVideoViewTag,
                        firstVideoViewTag
                    )
                    viewBinding.clSecondView.setViewPlaceTag(
                        secondVideoViewTag,
                        secondVideoViewTag
                    )
                }
            }

            PlayerViewType.TWO_CAM_LAND_SHOW_HIDE -> {
                // lastViewType starts as TWO_CAM_LAND_SPLIT, so a show-hide state not entered
                // through this method falls back to that layout.
                viewType = lastViewType
                val currentFirstVideoViewTag =
                    viewBinding.clFirstView.getTag(R.id.tag_cam_id) as Int?
                val firstLastCamId = firstViewLastCamId as Int?
                if (currentFirstVideoViewTag != firstLastCamId) {
                    changeVideoViewRenderListener?.invoke(
                        currentFirstVideoViewTag,
                        firstLastCamId
                    )
                    viewBinding.clFirstView.setViewPlaceTag(
                        firstLastCamId,
                        currentFirstVideoViewTag
                    )
                    viewBinding.clSecondView.setViewPlaceTag(
                        currentFirstVideoViewTag,
                        firstLastCamId
                    )
                }
            }

            PlayerViewType.THREE_CAM_LAND_SPLIT, PlayerViewType.THREE_CAM_LAND_BIG_SMALL -> {
                lastViewType = viewType
                viewType = PlayerViewType.THREE_CAM_LAND_SHOW_HIDE
                if (secondClickView != null) {
                    changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                    viewBinding.clFirstView.setViewPlaceTag(
                        secondVideoViewTag,
                        firstVideoViewTag
                    )
                    viewBinding.clSecondView.setViewPlaceTag(
                        firstVideoViewTag,
                        secondVideoViewTag
                    )
                }
                if (thirdClickView != null) {
                    changeVideoViewRenderListener?.invoke(thirdVideoViewTag, firstVideoViewTag)
                    viewBinding.clFirstView.setViewPlaceTag(thirdVideoViewTag, firstVideoViewTag)
                    viewBinding.clThirdView.setViewPlaceTag(firstVideoViewTag, thirdVideoViewTag)
                }
                // This check runs after the swaps above, so it sees the tags as they are after any
                // swap.
                if (firstClickView != null) {
                    viewBinding.clFirstView.setViewPlaceTag(firstVideoViewTag, firstVideoViewTag)
                }
            }

            PlayerViewType.THREE_CAM_LAND_SHOW_HIDE -> {
                viewType = lastViewType
                // The big view's previous camera id is matched against each container's current
                // tag to find which container to swap back with.
                when (firstViewLastCamId) {
                    firstVideoViewTag -> {
                        // 点击第一个 ，不处理
                    }

                    secondVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                        viewBinding.clFirstView.setViewPlaceTag(
                            secondVideoViewTag,
                            firstVideoViewTag
                        )
                        viewBinding.clSecondView.setViewPlaceTag(
                            firstVideoViewTag,
                            secondVideoViewTag
                        )
                    }

                    thirdVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(thirdVideoViewTag, firstVideoViewTag)
                        viewBinding.clFirstView.setViewPlaceTag(thirdVideoViewTag, firstVideoViewTag)
                        viewBinding.clThirdView.setViewPlaceTag(firstVideoViewTag, thirdVideoViewTag)
                    }
                }
                Logger2.info(
                    "CloudPlayerLayout",
                    "firstViewLastCamId:$firstViewLastCamId,secondViewLastCamId:$secondViewLastCamId,thirdViewLastCamId:$thirdViewLastCamId"
                )
            }

            PlayerViewType.FOUR_CAM_LAND_SPLIT, PlayerViewType.FOUR_CAM_LAND_BIG_SMALL -> {
                lastViewType = viewType
                viewType = PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE
                Logger2.info("CloudPlayerLayout", "secondClickView is null:${secondClickView == null}")
                if (secondClickView != null) {
                    //点击第二个 和第一个互换
                    changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                    viewBinding.clFirstView.setViewPlaceTag(
                        secondVideoViewTag,
                        firstVideoViewTag
                    )
                    viewBinding.clSecondView.setViewPlaceTag(
                        firstVideoViewTag,
                        secondVideoViewTag
                    )
                }
                if (thirdClickView != null) {
                    changeVideoViewRenderListener?.invoke(thirdVideoViewTag, firstVideoViewTag)
                    viewBinding.clFirstView.setViewPlaceTag(thirdVideoViewTag, firstVideoViewTag)
                    viewBinding.clThirdView.setViewPlaceTag(firstVideoViewTag, thirdVideoViewTag)
                }
                if (fourthClickView != null) {
                    changeVideoViewRenderListener?.invoke(fourthVideoViewTag, firstVideoViewTag)
                    viewBinding.clFirstView.setViewPlaceTag(fourthVideoViewTag, firstVideoViewTag)
                    viewBinding.clFourthView.setViewPlaceTag(firstVideoViewTag, fourthVideoViewTag)
                }
                if (firstClickView != null) {
                    viewBinding.clFirstView.setViewPlaceTag(firstVideoViewTag, firstVideoViewTag)
                }
            }

            PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE -> {
                viewType = lastViewType

                when {
                    firstViewLastCamId == firstVideoViewTag -> {
                        // 点击第一个 ，不处理
                    }

                    firstViewLastCamId == secondVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(secondVideoViewTag, firstVideoViewTag)
                        viewBinding.clFirstView.setViewPlaceTag(
                            secondVideoViewTag,
                            firstVideoViewTag
                        )
                        viewBinding.clSecondView.setViewPlaceTag(
                            firstVideoViewTag,
                            secondVideoViewTag
                        )
                    }

                    firstViewLastCamId == thirdVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(thirdVideoViewTag, firstVideoViewTag)
                        viewBinding.clFirstView.setViewPlaceTag(thirdVideoViewTag, firstVideoViewTag)
                        viewBinding.clThirdView.setViewPlaceTag(firstVideoViewTag, thirdVideoViewTag)
                    }

                    firstVideoViewTag == fourthVideoViewTag -> {
                        changeVideoViewRenderListener?.invoke(fourthVideoViewTag, firstVideoViewTag)
                        viewBinding.clFirstView.setViewPlaceTag(fourthVideoViewTag, firstVideoViewTag)
                        viewBinding.clFourthView.setViewPlaceTag(firstVideoViewTag, fourthVideoViewTag)
                    }
                }
                Logger2.info(
                    "CloudPlayerLayout",
                    "firstViewLastCamId:$firstViewLastCamId,secondViewLastCamId:$secondViewLastCamId,thirdViewLastCamId:$thirdViewLastCamId,fourthViewLastCamId:$fourthVideoViewTag"
                )
            }

            else -> {
                Logger2.error("CloudPlayerLayout", "player type not support")
            }
        }

        Logger2.info("CloudPlayerLayout", "changedViewType:$viewType")

        initView()
    }

    fun getBigCamId(): Int {
        // Returns 0 when the big view has no cam id tag.
        return viewBinding.clFirstView.getTag(R.id.tag_cam_id) as Int? ?: 0
    }

    fun getSelectCamView(): View? {
        return selectCamView
    }

    /**
     * Returns the backing list itself, so callers see later changes to it.
     */
    fun getVideoViewList(): List<View> {
        return videoViewList
    }

    fun getVideoViewWithCamId(camId: Int): View? {
        val firstClickView = viewBinding.clFirstView.findViewWithTag<View>(camId)
        val secondClickView = viewBinding.clSecondView.findViewWithTag<View>(camId)
        val thirdClickView = viewBinding.clThirdView.findViewWithTag<View>(camId)
        val fourthClickView = viewBinding.clFourthView.findViewWithTag<View>(camId)
        // Returns the first match, searching in the order first, second, third, fourth.
        // findViewWithTag also checks each container itself.
        return firstClickView ?: secondClickView ?: thirdClickView ?: fourthClickView
    }

    /**
     * 云录像播放画面 随下拉滚动 缩放比例
     */
    fun onCloudPlayerScrollHeight(scale: Float) {
        // The pivot is the top centre, so scaling shrinks toward the top edge. For example, on a
        // 1080 px wide screen the pivot is (540, 0).
        viewBinding.root.pivotY = 0f
        viewBinding.root.pivotX = DensityUtils.getScreenWidth(AppBuildInfo.application) / 2f
        if (isAnimating) {
            return
        }
        // An animation to the current scale is skipped because it would only set isAnimating and
        // block touch interception for 500 ms.
        if (viewBinding.root.scaleX == scale && viewBinding.root.scaleY == scale) return
        // isAnimating is cleared only in onAnimationEnd. Scale requests that arrive during the 500
        // ms run are dropped, not queued.
        isAnimating = true
        viewBinding.root.animate().scaleY(scale).scaleX(scale).setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isAnimating = false
                }
            }).start()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // While the scale animation runs, touches always go to the children.
        if (isAnimating) return false

        val action = ev.actionMasked

        if (action == MotionEvent.ACTION_MOVE) {
            // Once a listener is set, this layout takes multi-finger moves, and single-finger
            // moves while zoomed in past 1x. Anything else is left to dragHelper.
            if (ev.pointerCount > 1 && canInterceptTouchEvent) {
                return true
            }

            if (ev.pointerCount == 1 && currentScale > 1 && canInterceptTouchEvent) {
                return true
            }

        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When customHeight is set, the parent's height spec is replaced with an exact viewHeight,
        // and the width spec is kept.
        super.onMeasure(
            widthMeasureSpec,
            if (customHeight) MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY) else heightMeasureSpec
        )
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        dragHelper.processTouchEvent(ev)
        handleWholeScaleDragEvent(ev)
        // Returning true keeps the rest of the gesture coming here after interception.
        return true
    }

    fun removeAllVideoView() {
        viewBinding.clFirstView.removeAllViews()
        viewBinding.clSecondView.removeAllViews()
        viewBinding.clThirdView.removeAllViews()
        viewBinding.clFourthView.removeAllViews()
    }

    fun removeSecondView() {
        viewBinding.clSecondView.removeAllViews()
    }

    fun removeVideoView(videoView: View) {
        // Compares the child at index 1 of each container by identity. Containers with fewer than
        // two children never match.
        val matchesVideoView: (ViewGroup) -> Boolean = { container ->
            val index = 1
            val child = if (container.childCount > index) container.getChildAt(index) else null
            child === videoView
        }

        // Only the first matching container is cleared, and all of its children are removed, not
        // just the matched view.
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

    companion object

}
