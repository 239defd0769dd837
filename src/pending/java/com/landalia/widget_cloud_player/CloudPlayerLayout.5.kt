package com.landalia.widget_cloud_player

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.gw.player.render.GwVideoView
import com.landalia.monitor_seekbar.GwMonitorSeekBar
import com.landalia.widget_common.widget.AnimalPathView
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding
import logging.Logger2

class CloudPlayerLayout : ConstraintLayout {
    internal val viewBinding: LayoutCloudPlayerBinding
    private var onTopBottomChangeListener: (() -> Unit)? = null
    private var onLandGuideFinishListener: (() -> Unit)? = null
    private var onProgressChangedListener: ((Boolean, Int, Int) -> Unit)? = null
    private var layoutType: CloudPlayerLayoutType = CloudPlayerLayoutType.PORTRAIT_NORMAL
    internal var changeVideoViewRenderListener: ((Int, Int) -> Unit)? = null
    internal var topCamId: Int = 0
    private var playerType: PlayerLayoutType = PlayerLayoutType.TYPE_NORMAL
    private var viewType: PlayerViewType = PlayerViewType.NORMAL
    private var isScale: Boolean = false
    private var canChangeRender: Boolean = false
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    private var currentScale: Float = 1f
    /**
     * This list holds every view passed to addVideoView, including one that found no free slot.
     */
    private var videoViewList: ArrayList<View> = ArrayList()
    /**
     * Camera ids are kept in the order slots were filled. A missing tag is stored as 0.
     */
    private var allCamIds = mutableListOf<Int>()
    private var seekBarCamIds = mutableListOf<Int>()

    // LiveData用于通知映射变化
    private val _animalPathAndVideoView = MutableLiveData<Map<AnimalPathView, GwVideoView>>()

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
                // In single-view mode the first slot fills the whole parent.
                viewBinding.clFirstView.layoutParams = viewBinding.clFirstView.layoutParams.apply {
                    width = LayoutParams.MATCH_PARENT
                    height = LayoutParams.MATCH_PARENT
                }
            }

            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER,
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER,
            PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER,
            PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER -> {
                viewBinding.tvDevicePts.visibility = View.GONE
                viewBinding.clFourthView.visibility = View.GONE
                viewBinding.clSecondView.visibility = View.VISIBLE

                // Only the three-video types show the third slot, and the two-video types hide it.
                val isShowThirdView =
                    PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == playerType ||
                            PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER == playerType

                viewBinding.clThirdView.visibility =
                    if (isShowThirdView) View.VISIBLE else View.GONE

                initMultiView()
            }

            PlayerLayoutType.TYPE_PANORAMA_PLAYER -> {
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

            PlayerLayoutType.TYPE_FOUR_VIDEO_SPLIT_PORTRAIT,
            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                viewBinding.tvDevicePts.visibility = View.GONE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.clFourthView.visibility = View.VISIBLE
                initMultiView()
            }
        }
        // Seek bars are applied again after visibility changes, since their rule depends on
        // viewType and layoutType.
        showSeekbarByVideoView(seekBarCamIds, showSeekBar)
    }

    private var canInterceptTouchEvent = false

    private fun showSeekbarByVideoView(selectCamIds: List<Int>, show: Boolean) {
        var showResult = show
        selectCamIds.forEach { camId ->
            val constraintLayout = getSelectCamIdView(camId)
            constraintLayout?.children?.forEach {
                // In the three-camera big/small portrait layout, a shown seek bar is limited to
                // the top camera. showResult is declared outside the camera loop, so the value set
                // here carries over to later cameras.
                if (PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL == viewType && show) { //多画面二分屏，主屏才能显示进度条
                    showResult = (topCamId == camId)
                }
                // The four-way split portrait layout never shows a seek bar, whatever show says.
                if (PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT == viewType) {//多画面四分屏，不显示进度条
                    showResult = false
                }
                Logger2.info(
                    "CloudPlayerLayout",
                    "showSeekbarByVideoView camId = $camId, showSeekBar = $showResult, topCamId = $topCamId, viewType:${viewType}, show: $show"
                )
                // Only GwMonitorSeekBar children change visibility, and other children are left
                // untouched.
                if (it is GwMonitorSeekBar) {
                    //showSeekBar：最外层设置进度条是否显示 isScale：是否是缩放状态，这两个状态同时满足才显示进度条
                    val changeShow =
                        showResult && layoutType == CloudPlayerLayoutType.PORTRAIT_NORMAL && !isScale
                    it.isVisible = changeShow
                }
            }
        }

    }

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
        // layout1 takes tag2 as its current tag and keeps tag1 as its last, and layout2 gets the
        // mirror of that. Both layouts end up recording the swap in both directions.
        setViewPlaceTag(layout1, tag2, tag1)
        setViewPlaceTag(layout2, tag1, tag2)
        Logger2.info(
            "CloudPlayerLayout",
            "swapViewTag：" + "sourceTag($tag1) ↔ targetTag($tag2)"
        )
    }

    internal fun setViewPlaceTag(layout: ViewGroup, tag1: Int?, tagLast: Int?) {
        Logger2.info(
            "CloudPlayerLayout",
            "setViewPlaceTag view:" + layout.id + ",childCount:" + layout.childCount +
                    ", currentPlaceTag:" + tag1 + ", lastPlaceTag:" + tagLast +
                    ""
        )
        // R.id.L holds the current placement tag and R.id.Z0 holds the previous one. The first
        // child also gets the current tag as its plain tag. addVideoView adds the video view
        // first, so child 0 is that video view.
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
        isScale = false
        viewBinding.videoParent.scaleX = 1F
        viewBinding.videoParent.scaleY = 1F
        // The pivot goes back to the centre so that the next scale zooms about the middle of
        // videoParent.
        viewBinding.videoParent.pivotX = viewBinding.videoParent.width / 2f
        viewBinding.videoParent.pivotY = viewBinding.videoParent.height / 2f
    }

    /**
     * 重置移动后的位置
     */
    private fun resetTranslationState() {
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

    private fun setMediaOverlay(layout: ConstraintLayout, show: Boolean) {
        (0 until layout.childCount).forEach { indexItem ->
            val firstView = layout[indexItem]
            // The return leaves setMediaOverlay itself, because forEach is inline. Only the first
            // SurfaceView in the layout has its overlay order changed.
            if (firstView is SurfaceView) {
                firstView.setZOrderMediaOverlay(show)
                return
            }
        }
    }

    private fun showSmallSelect(
        layout: ConstraintLayout,
        type: MonitorSelectView.SelectType,
        listener: ((Boolean) -> Unit)? = null
    ) {
        (0 until layout.childCount).forEach { indexItem ->
            val childView = layout.getChildAt(indexItem)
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
        Logger2.info("CloudPlayerLayout", "addVideoView:" + videoView.hashCode())
        val firstCount = viewBinding.clFirstView.childCount
        val secondCount = viewBinding.clSecondView.childCount
        val thirdCount = viewBinding.clThirdView.childCount
        val fourthCount = viewBinding.clFourthView.childCount
        videoView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        videoViewList.add(videoView)
        // Slots fill in order from first to fourth, and a slot counts as free only when it has no
        // children. With all four slots taken, the view is still added to videoViewList but not to
        // any layout.
        when {
            //放第1个画面
            firstCount <= 0 -> {
                viewBinding.clFirstView.isVisible = true
                viewBinding.clFirstView.addView(videoView)
                // The selection overlay is added after the video view, which keeps the video at
                // index 0 for setViewPlaceTag.
                viewBinding.clFirstView.addView(MonitorSelectView(context))
                viewBinding.clFirstView.setTag(R.id.L, videoView.tag)
                // A null tag is recorded as cam 0. A tag that is not an Int throws
                // ClassCastException at this cast.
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

        // The mapping is rebuilt from all four slots on every add rather than updated one entry at
        // a time. postValue delivers on the main thread, and several posts before it runs collapse
        // into the last one.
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
        _animalPathAndVideoView.postValue(mutableMapOf)

        initMultiView()
    }

    private fun removeVideoView(view: View, layout: CloudPlayerLayout, parent: ViewGroup): Boolean {
        (0 until parent.childCount).forEach { indexItem ->
            val firstView = parent.getChildAt(indexItem)
            if (firstView == view) {
                layout.videoViewList.remove(firstView)
                // The return exits the function at the first match. The view is dropped from
                // videoViewList only, and parent's children are left as they are.
                return true
            }
        }
        return false
    }

    private fun removeVideoViewWithTag(
        camId: Int,
        layout: CloudPlayerLayout,
        parent: ViewGroup
    ): Boolean {
        (0 until parent.childCount).forEach { indexItem ->
            val firstView = parent.getChildAt(indexItem)
            // Cameras are matched by viewHandle() here, not by the view tag.
            if (firstView is GwVideoView && firstView.viewHandle() == camId) {
                layout.videoViewList.remove(firstView)
                return true
            }
        }
        return false
    }

    fun addChangedVideoRenderListener(
        listener: (srcCamId: Int, dstCamId: Int) -> Unit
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
        this.canChangeRender = canChangeRender
        viewBinding.ivTopBottomChangeLeft.isEnabled = canChangeRender
        viewBinding.ivTopBottomChange.isEnabled = canChangeRender
        viewBinding.ivTopCenterChange.isEnabled = canChangeRender

        // Disabled switch buttons are dimmed to half alpha to match their disabled state.
        viewBinding.ivTopBottomChangeLeft.alpha = if (canChangeRender) 1F else 0.5F
        viewBinding.ivTopCenterChange.alpha = if (canChangeRender) 1F else 0.5F
        viewBinding.ivTopBottomChange.alpha = if (canChangeRender) 1F else 0.5F
    }

    fun canInterceptTouchEvent(canInterceptTouchEvent: Boolean) {
        this.canInterceptTouchEvent = canInterceptTouchEvent
    }

    private var showSeekBar: Boolean = false
    /**
     * Cameras not in camIds always have their bars hidden, while the listed ones follow
     * showSeekBar. For example, with allCamIds [1,2,3] and camIds [2], cams 1 and 3 are hidden and
     * cam 2 shows if showSeekBar is true.
     */
    fun addSeekbarViewCamIds(camIds: MutableList<Int>) {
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
}
