package com.landalia.widget_cloud_player

import android.annotation.SuppressLint
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.app.AppBuildInfo
import com.landalia.widget_common.immersive.statusBarHeight
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding
import app.datetime2.DateUtils
import app.utils.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

class CloudPlayerLayout : ConstraintLayout {

    companion object {
        private const val TAG = "CloudPlayerLayout"
    }

    private var guardEvent = false
    private var topCamId = 0
    private var playerType = PlayerLayoutType.TYPE_NORMAL
    private var viewType = PlayerViewType.NORMAL //视图类型
    private var lastViewType: PlayerViewType = PlayerViewType.TWO_CAM_LAND_SPLIT //最后一次的视图类型
    private var videoViewList = ArrayList<View>()
    private var selectCamId = -1
    /**
     * Default height is screen width × 6 / 16 in integer math, e.g. 1080 → 405 px.
     */
    private var viewHeight = (DensityUtils.getScreenWidth(AppBuildInfo.application) * 6) / 16
    private var allCamIds: MutableList<Int> = ArrayList()
    private var seekBarCamIds: List<Int> = ArrayList()
    private var customHeight = false
    private var isScale = false
    private var showSeekBar = false

    private var isAnimating = false

    /**
     * The default no-op lets callers invoke the listener without a null check.
     */
    private var onSelectDragViewListener: (Boolean) -> Unit = { showBottomIndicator: Boolean ->

    }

    private var layoutType: CloudPlayerLayoutType = CloudPlayerLayoutType.PORTRAIT_NORMAL

    private var onInterceptTouchCallBack: ((Boolean) -> Unit)? = null

    val viewBinding: LayoutCloudPlayerBinding = LayoutCloudPlayerBinding.inflate(
        LayoutInflater.from(context), this, true
    )


    fun removeVideoViewWithTag(
        tag: Int//视频view的标识
    ) {
        val removeViewSearchExtend: (ViewGroup) -> Boolean = { container ->
            if (container.childCount != 0 && container.tag == tag) {
                setHasVideoParams(container)
                true
            } else false
        }
        // when(true) runs the checks in order and stops at the first container that holds views
        // and carries this tag, so only that one is cleared even if several share the tag. The
        // check also calls setHasVideoParams on the match before its views are removed. If nothing
        // matches, nothing is removed.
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
            // Cancel the running animation first, or it could overwrite the scale and translation
            // reset below.
            viewBinding.videoParent.animate().cancel()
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


    suspend fun setDefaultCamWithView(camId: Int, index: Int, startProgress: Int?, endProgress: Int?) {
        withContext(Dispatchers.c()) {
            topCamId = camId
            initView()
        }

    }

    fun setIsScale(isScale: Boolean) {
        this.isScale = isScale
        // Reapply seekbar visibility with the stored cam ids and flag, so a scale change takes
        // effect at once.
        showSeekbarByVideoView(seekBarCamIds, showSeekBar)
    }


    fun setLayoutType(layoutType: CloudPlayerLayoutType) {
        this.layoutType = layoutType

        when (layoutType) {
            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                // Counts outside 1..4 fall back to NORMAL.
                viewType = when (getExpectedVideoCount()) {
                    1 -> PlayerViewType.NORMAL
                    2 -> PlayerViewType.TWO_CAM_LAND_BIG_SMALL
                    3 -> PlayerViewType.THREE_CAM_LAND_BIG_SMALL
                    4 -> PlayerViewType.FOUR_CAM_LAND_BIG_SMALL
                    else -> PlayerViewType.NORMAL
                }
                viewBinding.videoParent.setPadding(0, statusBarHeight(context), 0, 0)
                // 全屏竖屏时在下一帧再刷新视图
                post {
                    initView()
                }
                return
            }

            CloudPlayerLayoutType.PORTRAIT_NORMAL -> {
                // A SHOW_HIDE type is first restored to lastViewType. The checks below may then
                // turn that restored landscape type into its portrait form, so this order matters.
                // lastViewType starts as TWO_CAM_LAND_SPLIT.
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
                    // guardEvent picks the split portrait layout for three cameras. For four
                    // cameras it picks FOUR_CAM_PORTRAIT instead.
                    viewType = if (guardEvent) PlayerViewType.THREE_CAM_SPLIT_PORTRAIT else PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL
                }

                if (PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE == viewType) {
                    viewType = lastViewType
                }
                if (PlayerViewType.FOUR_CAM_LAND_SPLIT == viewType || PlayerViewType.FOUR_CAM_LAND_BIG_SMALL == viewType) {
                    viewType = if (guardEvent) PlayerViewType.FOUR_CAM_PORTRAIT else PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT
                }

                viewBinding.videoParent.setPadding(0, 0, 0, 0)
                showLandGuide(false)
            }

            CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN -> {
                viewBinding.tvDevicePts.apply {
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Landscape drops the title offset. setTitleHeight sets it again.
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
                // Landscape insets the left edge by the status bar height. Portrait full screen
                // insets the top instead.
                viewBinding.videoParent.setPadding(statusBarHeight(context), 0, 0, 0)
                visibleChangeIcon(false)
            }
        }
        initView()
    }

    fun setMaxProgressTxt(camId: Int, max: String) {
        // An unknown camId has no seekbar, so these setters do nothing.
        getSeekBarByCamId(camId)?.setMaxProgressTxt(max)
    }

    fun setMinProgressTxt(camId: Int, min: String) {
        Logger2.info(TAG, "setMinProgressTxt camId = $camId, min = $min")
        getSeekBarByCamId(camId)?.setMinProgressTxt(min)
    }

    fun setOnInterceptTouchCallBack(block: (Boolean) -> Unit) {
        onInterceptTouchCallBack = block
    }

    fun setOnSelectDragViewListener(listener: (Boolean) -> Unit) {
        onSelectDragViewListener = listener
    }

    fun setOrientation(orientation: Int) {
        // Every value other than ORIENTATION_LANDSCAPE, including undefined, maps to
        // PORTRAIT_NORMAL. Scale and translation are reset after the new layout is applied.
        setLayoutType(if (ORIENTATION_LANDSCAPE == orientation) CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN else CloudPlayerLayoutType.PORTRAIT_NORMAL)
        resetVideoParentToDefault()
    }

    fun setPlayerLayoutType(playerType: PlayerLayoutType, guardEvent: Boolean) {
        // Either full-screen layout, in either orientation, selects the landscape split types
        // below.
        val fullScreenLayoutSplitArray = arrayOf(CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN, CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN)
        this.guardEvent = guardEvent
        this.playerType = playerType
        // Camera state is cleared before the view type is chosen and initView rebuilds the views.
        topCamId = 0
        videoViewList.clear()
        allCamIds.clear()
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

            // The multi-player and split-portrait types always use a landscape big-small layout,
            // whatever the current layoutType.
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
        selectCamId = camId
    }


    fun setShowSeekBar(isShow: Boolean) {
        this.showSeekBar = isShow
        showSeekbarByVideoView(seekBarCamIds, isShow)
    }

    fun setThumbTxt(camId: Int, progress: String) {
        getSeekBarByCamId(camId)?.setThumbTxt(progress)
    }

    fun setTitleHeight(height: Int) {
        viewBinding.tvDevicePts.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = height
            }
        }
    }

    fun setViewHeight(height: Int) {
        viewHeight = height
        // Only a concrete pixel height counts as custom. WRAP_CONTENT (-2) and MATCH_PARENT (-1)
        // leave customHeight false.
        customHeight = height != WRAP_CONTENT && height != MATCH_PARENT
        requestLayout()
    }

    fun setViewType(viewType: PlayerViewType) {
        this.viewType = viewType
        initView()
    }

    //显示监护视角引导
    @SuppressLint("SetTextI18n")
    fun showLandGuide(show: Boolean) {
        // The panorama player never touches the guides, not even to hide them. TYPE_NORMAL returns
        // only when asked to show, so a hide still goes through.
        if ((show && playerType == PlayerLayoutType.TYPE_NORMAL) || playerType == PlayerLayoutType.TYPE_PANORAMA_PLAYER) {
            Logger2.info(TAG, "playerType not support")
            return
        }
        // The four-video multi player has its own guide layout. Every other type uses the shared
        // one.
        if (playerType == PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER) {
            viewBinding.layoutLandFourVideoGuide.root.isVisible = show
        } else {
            viewBinding.layoutLandVideoGuide.root.isVisible = show
        }
    }

    //刷新当前全景播放的时间
    @SuppressLint("SetTextI18n")
    fun showPanoramaPts(pts: Long) {
        // Formatting is skipped while the timestamp label is hidden.
        if (viewBinding.tvDevicePts.isVisible) {
            val formattedDate = DateUtils.formatLocalized(pts, "yyyy-MM-dd HH:mm:ss")
            viewBinding.tvDevicePts.text = formattedDate
        }
    }

    fun showSelectViewCamId(camId: Int, listener: (Boolean) -> Unit) {
        // Store the selection first, so initMultiView builds with the new camera.
        selectCamId = camId
        initMultiView(listener)
    }

}
