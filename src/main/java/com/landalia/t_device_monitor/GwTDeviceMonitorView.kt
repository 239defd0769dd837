/*
 * Hosts two camera panes, "normal" and "ball", and arranges them as a vertical stack, a
 * side-by-side split, a picture-in-picture pair or a single full pane, according to the current
 * ViewType. Callers set the video mode with setVideoType, hand over the video views with
 * addVideoView, and report orientation or split changes through setCurrentConfiguration and
 * setChangeLandSize. Each of these updates viewType and then calls setUIWithViewType to rebuild
 * the layout. Gestures on each GwVideoView are routed, keyed by the integer cam id stored in the
 * view's tag, into layout swaps and outgoing callbacks. The PTZ selection and the small-video id
 * decide which pane's select background is shown and in which style.
 */
package com.landalia.t_device_monitor

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import androidx.databinding.DataBindingUtil

import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.widget_cloud_player.MonitorSelectView
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutTDeviceMonitorBinding

import app.utils.DensityUtils
import logging.Logger2
import app.timer.WeakMessageHandler
import app.numparse.NumberParser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements MessageCallback2 so a WeakMessageHandler can deliver messages through handleMsg.
 */
class GwTDeviceMonitorView @JvmOverloads constructor(
    context: Context, attrs : AttributeSet? = null
) : ConstraintLayout(context, attrs), WeakMessageHandler.MessageCallback2 {

    /**
     * Receives fling gestures after a one-second delay, with the direction already converted by
     * getSaasDir.
     */
    interface OnVideoViewFillingListener {
        fun onVideoViewFilling(camId: Int, dir: Int)
    }

    /**
     * Inflated with attachToRoot false and then added to this view in init, so the binding root
     * becomes this layout's only direct child.
     */
    private val binding : LayoutTDeviceMonitorBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.A, this, false)
    private var onFillingListener: OnVideoViewFillingListener? = null
    private var clickViewShowPtzListener: ((Int) -> Unit)? = null
    private var videoViewClickListener: (() -> Unit)? = null           //单点视频画面
    private var videoScaleListener: ((Float) -> Unit)? = null   //视频缩放
    private var changeViewTypeListener: ((Int) -> Unit)? = null    //布局切换
    private var resetPtzListener: (() -> Unit)? = null                 //重置云台
    /**
     * Positions of the two panes inside clVideoParent, read once in init before setUIWithViewType
     * first removes and re-adds them.
     */
    private var firstViewIndex = 0
    private var secondViewIndex = 0

    private lateinit var handler: WeakMessageHandler
    // 当前双画面布局
    private var viewType = ViewType.GUN_UP_BALL_DOWN
    /**
     * Layout to return to when a double tap leaves a single-pane mode; it is saved when a double
     * tap enters that mode.
     */
    private var lastViewType = ViewType.GUN_UP_BALL_DOWN
    // 当前枪球联动的视频布局类型
    private var videoViewType = VideoViewType.NORMAL
    // 顶部画面的缩放倍数
    private var currentScale = 1f
    // 最后一次横屏时,是否为分屏布局
    private var isLastLandViewDivide = false
    // 一次云台动作时间
    private var ptzTime = 200L
    // 当前选中的画面
    private var selectPtzCamId = INVALID_CAM_ID
    // 上次选中的画面
    private var lastPtzCamId = INVALID_CAM_ID
    // 是否支持云台复位
    private var supportPtzReset = false
    // 画面集合
    private val videoViewList = ArrayList<GwVideoView>()
    // 小屏 id
    private var smallVideoCamId = INVALID_CAM_ID
    // 当前顶部画面 id
    var topCamId = 0
        private set
    //  是否是多图显示
    private var digitalmulti = false

    /**
     * Drag handling for clVideoParent; only the small pane of a picture-in-picture layout can be
     * captured, and the callbacks keep it inside this view's measured bounds.
     */
    private val dragHelper = ViewDragHelper.create(binding.clVideoParent, object : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Capture needs both a picture-in-picture viewType and a child whose id matches the
            // one expected for that type, so panes in split or stacked layouts are never dragged.
            val capture = if (ViewType.GUN_BIG_BALL_SMALL == viewType && R.id.E == child.id ||
                ViewType.GUN_SMALL_BALL_BIG == viewType && R.id.F == child.id) {
                true
            } else {
                false
            }

            Logger2.info(TAG, "tryCaptureView:$capture")
            return capture
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // The upper bound is applied last, so it wins if the child is wider than this view;
            // for example, with width 1080 and child width 300, left is held between paddingLeft
            // and 780.
            return left.coerceAtLeast(paddingLeft).coerceAtMost(measuredWidth - child.measuredWidth)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top.coerceAtLeast(paddingTop).coerceAtMost(measuredHeight - child.measuredHeight)
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            // A range of zero, reached when the child fills the width, tells ViewDragHelper that
            // no horizontal drag is possible.
            return measuredWidth - child.measuredWidth
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return measuredHeight - child.measuredHeight
        }
    })

    /**
     * Runs after the property initializers, so binding and dragHelper already exist when initView
     * tags the video views and attaches their listeners.
     */
    init {
        addView(binding.root)

        // save first and second view's index
        firstViewIndex = binding.clVideoParent.indexOfChild(binding.clVideoNormal)
        secondViewIndex = binding.clVideoParent.indexOfChild(binding.clVideoBall)

        handler = WeakMessageHandler(this)

        initView()
    }

    /**
     * Bottom margin in pixels for the small picture-in-picture pane: 70 dp in playback mode, 12 dp
     * in multi mode and 44 dp for every other video type.
     */
    private fun getBottomMargin(): Int {
        return when (videoViewType) {
            VideoViewType.GUN_BALL_PLAYBACK -> {
                DensityUtils.dp2px(context, 70)
            }

            VideoViewType.GUN_BALL_MULTI -> {
                DensityUtils.dp2px(context, 12)
            }

            else -> {
                DensityUtils.dp2px(context, 44)
            }
        }
    }

    /**
     * Rebuilds clVideoParent for the current viewType: it edits both panes' layout params, re-adds
     * the panes in the order that sets which one is drawn on top, records topCamId and
     * smallVideoCamId, and then refreshes the select backgrounds and the change button.
     */
    @SuppressLint("CutPasteId")
    private fun setUIWithViewType() {
        val ballParams = binding.clVideoBall.layoutParams as ConstraintLayout.LayoutParams
        val normalParams = binding.clVideoNormal.layoutParams as ConstraintLayout.LayoutParams

        Logger2.info(TAG, "currentViewType:$viewType")
        // NORMAL mode has no second pane to arrange, so only the change button is hidden and the
        // existing children are left as they are.
        if (VideoViewType.NORMAL == videoViewType) {
            Logger2.info(TAG, "current videoViewType not support")

            binding.ivChange.visibility = View.GONE
            return
        }

        // Children are added back below in a chosen order; a child added later is drawn above one
        // added earlier.
        binding.clVideoParent.removeAllViews()

        // The local value shadows the property and stays -1 unless a stacked layout sets it; it is
        // written to the property only after the when block. smallVideoCamId is cleared here and
        // is set again only by the two picture-in-picture branches.
        var topCamId = -1
        smallVideoCamId = -1

        var needShowChangeImg = true
        when (viewType) {
            ViewType.GUN_UP_BALL_DOWN -> {
                // Stacked layout: the normal pane spans the width from the parent's top down to
                // the ball pane, and the ball pane runs from the normal pane down to the parent's
                // bottom.
                VideoParams(
                    normalParams,
                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    bottomToTopOf = binding.clVideoBall.id).applyTo()
                VideoParams(
                    ballParams,
                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToBottomOf = binding.clVideoNormal.id,
                    bottomToBottomOf = ConstraintLayout.LayoutParams.PARENT_ID).applyTo()

                // In this stacked order the top pane is the normal one, so its video view's tag
                // becomes topCamId; a tag that is not an Int leaves -1.
                val cam = findFirstVideoView().tag
                if (cam is Int) {
                    topCamId = cam
                }

                binding.clVideoParent.addView(binding.clVideoBall)
                binding.clVideoParent.addView(binding.clVideoNormal)
            }

            ViewType.GUN_DOWN_BALL_UP -> {
                VideoParams(
                    normalParams,
                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToBottomOf = binding.clVideoBall.id,
                    bottomToBottomOf = ConstraintLayout.LayoutParams.PARENT_ID).applyTo()
                VideoParams(
                    ballParams,
                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    bottomToTopOf = binding.clVideoNormal.id).applyTo()

                // Here the ball pane is on top, so the tag of the view with id H2 inside it
                // supplies topCamId.
                val cam = binding.clVideoBall.findViewById<View>(R.id.H2)?.tag
                if (cam is Int) {
                    topCamId = cam
                }

                binding.clVideoParent.addView(binding.clVideoBall)
                binding.clVideoParent.addView(binding.clVideoNormal)
            }

            ViewType.GUN_LEFT_BALL_RIGHT -> {
                VideoParams(
                    ballParams,
                    height = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToEndOf = binding.clVideoNormal.id,
                    endToEndOf = ConstraintLayout.LayoutParams.PARENT_ID).applyTo()

                VideoParams(
                    normalParams,
                    height = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToStartOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    endToStartOf = binding.clVideoBall.id).applyTo()

                binding.clVideoParent.addView(binding.clVideoBall)
                binding.clVideoParent.addView(binding.clVideoNormal)

                // Side-by-side layouts fill the height and have no up/down toggle, so the change
                // button stays hidden.
                needShowChangeImg = false
            }

            ViewType.GUN_RIGHT_BALL_LEFT -> {
                VideoParams(
                    normalParams,
                    height = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToEndOf = binding.clVideoBall.id,
                    endToEndOf = ConstraintLayout.LayoutParams.PARENT_ID).applyTo()
                VideoParams(
                    ballParams,
                    height = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToStartOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    endToStartOf = binding.clVideoNormal.id).applyTo()

                binding.clVideoParent.addView(binding.clVideoBall)
                binding.clVideoParent.addView(binding.clVideoNormal)

                needShowChangeImg = false
            }

            // 画中画
            ViewType.GUN_BIG_BALL_SMALL -> {
                VideoParams(normalParams,
                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                    height = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    bottomToBottomOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToStartOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    endToEndOf = ConstraintLayout.LayoutParams.PARENT_ID).applyTo()

                // Multi mode uses a 94x53 dp thumbnail pinned 12 dp from the start edge; other
                // modes use 187x106 dp pinned to the end edge, with a 120 dp top margin.
                var ballWidth = if (VideoViewType.GUN_BALL_MULTI == videoViewType) {
                    DensityUtils.dp2px(context, 94)
                } else {
                    DensityUtils.dp2px(context, 187)
                }
                var ballHeight = if (VideoViewType.GUN_BALL_MULTI == videoViewType) {
                    DensityUtils.dp2px(context, 53)
                } else {
                    DensityUtils.dp2px(context, 106)
                }

                var ballStart = if (VideoViewType.GUN_BALL_MULTI == videoViewType) {
                    DensityUtils.dp2px(context, 12)
                } else {
                    0
                }
                val ballTop = if (VideoViewType.GUN_BALL_MULTI == videoViewType) {
                    0
                } else {
                    DensityUtils.dp2px(context, 120)
                }

                // Picture-in-picture uses the same bottom margin as the matching video mode from
                // getBottomMargin.
                var ballBottom = getBottomMargin()

                VideoParams(
                    ballParams,
                    width = ballWidth,
                    height = ballHeight,
                    marginStart = ballStart,
                    marginTop = ballTop,
                    marginBottom = ballBottom,
                    bottomToBottomOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToStartOf = if (VideoViewType.GUN_BALL_MULTI == videoViewType) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET,
                    endToEndOf = if (VideoViewType.GUN_BALL_MULTI == videoViewType) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID).applyTo()

                // The full-size normal pane is added first and the small ball pane last, so the
                // thumbnail is drawn over the big picture.
                binding.clVideoParent.addView(binding.clVideoNormal)
                binding.clVideoParent.addView(binding.clVideoBall)

                val cam = binding.clVideoBall.findViewById<View>(R.id.H2)?.tag
                if (cam is Int) {
                    smallVideoCamId = cam
                }

                needShowChangeImg = false
            }

            // 画中画
            ViewType.GUN_SMALL_BALL_BIG -> {
                VideoParams(ballParams,
                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                    height = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    bottomToBottomOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToStartOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    endToEndOf = ConstraintLayout.LayoutParams.PARENT_ID).applyTo()

                var ballWidth = if (VideoViewType.GUN_BALL_MULTI == videoViewType) {
                    DensityUtils.dp2px(context, 94)
                } else {
                    DensityUtils.dp2px(context, 187)
                }
                var ballHeight = if (VideoViewType.GUN_BALL_MULTI == videoViewType) {
                    DensityUtils.dp2px(context, 53)
                } else {
                    DensityUtils.dp2px(context, 106)
                }

                var ballStart = if (VideoViewType.GUN_BALL_MULTI == videoViewType) {
                    DensityUtils.dp2px(context, 12)
                } else {
                    0
                }
                val ballTop = if (VideoViewType.GUN_BALL_MULTI == videoViewType) {
                    0
                } else {
                    DensityUtils.dp2px(context, 120)
                }

                var ballBottom = getBottomMargin()

                VideoParams(
                    normalParams,
                    width = ballWidth,
                    height = ballHeight,
                    marginStart = ballStart,
                    marginTop = ballTop,
                    marginBottom = ballBottom,
                    bottomToBottomOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToStartOf = if (VideoViewType.GUN_BALL_MULTI == videoViewType) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET,
                    endToEndOf = if (VideoViewType.GUN_BALL_MULTI == videoViewType) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID).applyTo()

                binding.clVideoParent.addView(binding.clVideoBall)
                binding.clVideoParent.addView(binding.clVideoNormal)

                // The small pane in this layout is the normal one, so its video view's tag becomes
                // smallVideoCamId and gets the small-video select style.
                val cam = binding.clVideoNormal.findViewById<View>(R.id.I2)?.tag
                if (cam is Int) {
                    smallVideoCamId = cam
                }

                needShowChangeImg = false
            }

            ViewType.GUN_SHOW_BALL_DISMISS -> {
                VideoParams(normalParams,
                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                    height = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    bottomToBottomOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToStartOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    endToEndOf = ConstraintLayout.LayoutParams.PARENT_ID).applyTo()
                // Only the params object is passed for the hidden pane, so no full-size values or
                // constraints are given to it.
                VideoParams(ballParams).applyTo()

                binding.clVideoParent.addView(binding.clVideoBall)
                binding.clVideoParent.addView(binding.clVideoNormal)

                needShowChangeImg = false
            }

            ViewType.GUN_DISMISS_BALL_SHOW -> {
                VideoParams(normalParams).applyTo()
                VideoParams(ballParams,
                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                    height = ViewGroup.LayoutParams.MATCH_PARENT,
                    topToTopOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    bottomToBottomOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    startToStartOf = ConstraintLayout.LayoutParams.PARENT_ID,
                    endToEndOf = ConstraintLayout.LayoutParams.PARENT_ID).applyTo()

                binding.clVideoParent.addView(binding.clVideoNormal)
                binding.clVideoParent.addView(binding.clVideoBall)

                needShowChangeImg = false
            }
        }

        // Callers can read topCamId, and videoViewZoom compares against it, so zoom events are
        // ignored while it is -1.
        this@GwTDeviceMonitorView.topCamId = topCamId

        Logger2.info(TAG, "clVideoParent childCount:${binding.clVideoParent.childCount}, topCamId:$topCamId, smallVideoCamId:$smallVideoCamId")

        // Added after both panes so the change button is drawn above the video.
        binding.clVideoParent.addView(binding.ivChange)

        // Setting the edited params again requests a new layout of both panes with the new sizes
        // and constraints.
        binding.clVideoNormal.layoutParams = normalParams
        binding.clVideoBall.layoutParams = ballParams

        // 切换时，改变选中情况
        showSelectWithCamId()

        // needShowChangeImg stays true only in the two vertically stacked layouts.
        binding.ivChange.visibility = when {
            !needShowChangeImg -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * The non-null assertion throws if clVideoNormal has no view with id I2, for example after
     * addVideoView has been given an empty list.
     */
    private fun findFirstVideoView(): GwVideoView {
        return binding.clVideoNormal.findViewById<GwVideoView>(R.id.I2)!!
    }

    private fun findSecondVideoView(): GwVideoView {
        return binding.clVideoBall.findViewById<GwVideoView>(R.id.H2)!!
    }

    // 显示选中图片
    private fun showSelectImg(showCamId: Int): View? {
        // findViewWithTag compares tags with equals, so a boxed Int cam id matches a view tagged
        // with the same Int. The normal pane is checked first, so its select background wins if
        // both panes hold the id.
        val normalV = binding.clVideoNormal.findViewWithTag<View>(showCamId)
        val ballV = binding.clVideoBall.findViewWithTag<View>(showCamId)

        return when {
            normalV != null -> {
                binding.normalSelectBg
            }

            ballV != null -> {
                binding.ballSelectBg
            }

            else -> {
                null
            }
        }
    }

    /**
     * Shows the select backgrounds for two roles: the pane holding selectPtzCamId gets the PTZ
     * style and the pane holding smallVideoCamId gets the small-video style.
     */
    private fun showSelectWithCamId() {
        Logger2.info(TAG, "showSelectWithCamId selectPtzCamId:$selectPtzCamId,smallVideoCamId:$smallVideoCamId")
        val showView = showSelectImg(selectPtzCamId)
        val smallView = showSelectImg(smallVideoCamId)
        val showViewId = showView?.id
        val smallViewId = smallView?.id

        // At most one role has a pane. With one, only that pane's background shows in that role's
        // style; with neither, both are hidden. This includes the INVALID_CAM_ID case, when no
        // pane holds a view tagged -1.
        if (showView == null || smallView == null) {
            if (showView != null) {
                if (showViewId == R.id.q1) {
                    binding.normalSelectBg.visibility = View.VISIBLE
                    binding.normalSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_PTZ)
                    binding.ballSelectBg.visibility = View.GONE
                } else if (showViewId == R.id.e) {
                    binding.normalSelectBg.visibility = View.GONE
                    binding.ballSelectBg.visibility = View.VISIBLE
                    binding.ballSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_PTZ)
                }
            } else if (smallView != null) {
                if (smallViewId == R.id.q1) {
                    binding.normalSelectBg.visibility = View.VISIBLE
                    binding.normalSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_SMALL_VIDEO)
                    binding.ballSelectBg.visibility = View.GONE
                } else if (smallViewId == R.id.e) {
                    binding.normalSelectBg.visibility = View.GONE
                    binding.ballSelectBg.visibility = View.VISIBLE
                    binding.ballSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_SMALL_VIDEO)
                }
            } else {
                binding.normalSelectBg.visibility = View.GONE
                binding.ballSelectBg.visibility = View.GONE
            }
        } else {
            // Both roles fall on the same pane, so it shows once in the PTZ style and the other
            // pane is hidden.
            if (showViewId == smallViewId) {
                if (showViewId == R.id.q1) {
                    binding.normalSelectBg.visibility = View.VISIBLE
                    binding.ballSelectBg.visibility = View.GONE
                    binding.normalSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_PTZ)
                } else if (showViewId == R.id.e) {
                    binding.normalSelectBg.visibility = View.GONE
                    binding.ballSelectBg.visibility = View.VISIBLE
                    binding.ballSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_PTZ)
                }
            } else {
                // The roles fall on different panes, so both backgrounds are visible and the style
                // of each is chosen from which pane holds the PTZ selection.
                binding.normalSelectBg.visibility = View.VISIBLE
                binding.ballSelectBg.visibility = View.VISIBLE

                if (showViewId == R.id.q1) {
                    binding.normalSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_PTZ)
                    binding.ballSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_SMALL_VIDEO)
                } else if (showViewId == R.id.e) {
                    binding.normalSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_SMALL_VIDEO)
                    binding.ballSelectBg.setSelectType(MonitorSelectView.SelectType.SELECT_TYPE_PTZ)
                }
            }
        }
    }

    /**
     * Attaches fling, tap, double-tap and zoom handlers to one video view, each capturing the cam
     * id read from its tag at this moment. A later change to the tag does not reach handlers
     * already attached.
     */
    private fun initVideoViewListener(gwVideoView: GwVideoView) {
        val tag = gwVideoView.tag
        Logger2.info(TAG, "initVideoViewListener tag:$tag")
        // A view with no numeric tag gets no gesture handlers, so addVideoView callers must set
        // the tag before passing the view in.
        if (tag !is Int && tag !is Long) {
            return
        }

        // Long tags are also read through their string form, so a Long tag of 5 gives a cam id of
        // 5.
        val camId = NumberParser.parseInt(tag.toString())
        gwVideoView.setOnFlingListener(object : IGwVideoViewGesture.OnFlingListener {
            override fun onFling(dir: Int) {
                videoViewFling(camId, dir)
            }
        })
        gwVideoView.setOnClickListener(object : IGwVideoViewGesture.OnClickListener {
            override fun onUp(evt: MotionEvent?) {
                videoViewSingleTap(camId)
            }

            override fun onDown(evt: MotionEvent?) {
                videoViewDown(camId)
            }

            override fun onDoubleClick(evt: MotionEvent?) {
                videoViewDoubleClick(camId)
            }
        })
        gwVideoView.setOnZoomListener(object : IGwVideoViewGesture.OnZoomListener {
            override fun onZoom(startX: Float, startY: Float, endX: Float, endY: Float, scale: Float) {
                videoViewZoom(camId, scale)
            }
        })
    }

    /**
     * A tap does two separate things: it reports the tapped cam to the PTZ listener when a
     * different cam is already selected, and then it either swaps a picture-in-picture layout or
     * reports a plain click.
     */
    private fun videoViewSingleTap(camId: Int) {
        Logger2.info(TAG,"videoViewSingleTap tag:$camId, selectCamId:$selectPtzCamId")
        // No PTZ notice is sent when nothing is selected (INVALID_CAM_ID is -1) or when the
        // selected cam is tapped again.
        if (selectPtzCamId >= 0 && camId != selectPtzCamId) {
            clickViewShowPtzListener?.invoke(camId)
        }

        val showView = binding.clVideoNormal.findViewWithTag<View>(camId)
        val smallView = binding.clVideoBall.findViewWithTag<View>(camId)
        when {
            // Tapping the small pane of a picture-in-picture swaps which pane is large. For
            // example, in GUN_SMALL_BALL_BIG the normal pane is the small one, so tapping it gives
            // GUN_BIG_BALL_SMALL.
            showView != null && ViewType.GUN_SMALL_BALL_BIG == viewType -> {
                viewType = ViewType.GUN_BIG_BALL_SMALL
                setUIWithViewType()
            }

            smallView != null && ViewType.GUN_BIG_BALL_SMALL == viewType -> {
                viewType = ViewType.GUN_SMALL_BALL_BIG
                setUIWithViewType()
            }

            else -> {
                videoViewClickListener?.invoke()
            }
        }
    }

    /**
     * A double tap toggles between a two-pane layout and showing only the tapped pane; stacked
     * layouts do not take part.
     */
    private fun videoViewDoubleClick(camId: Int) {
        Logger2.info(TAG,"videoViewDoubleClick tag:$camId")
        when (viewType) {
            // Leaving single-pane mode restores the layout saved when it was entered.
            ViewType.GUN_SHOW_BALL_DISMISS, ViewType.GUN_DISMISS_BALL_SHOW -> {
                viewType = lastViewType
            }

            // lastViewType is saved before the pane lookup, so if the cam id is found in neither
            // pane the layout is rebuilt unchanged and that saved value is still replaced.
            ViewType.GUN_BIG_BALL_SMALL,
            ViewType.GUN_SMALL_BALL_BIG,
            ViewType.GUN_LEFT_BALL_RIGHT,
            ViewType.GUN_RIGHT_BALL_LEFT -> {
                lastViewType = viewType
                val showView = binding.clVideoNormal.findViewWithTag<View>(camId)
                val smallView = binding.clVideoBall.findViewWithTag<View>(camId)
                when {
                    showView != null -> {
                        viewType = ViewType.GUN_SHOW_BALL_DISMISS
                    }

                    smallView != null -> {
                        viewType = ViewType.GUN_DISMISS_BALL_SHOW
                    }
                }
            }

            else -> {
                Logger2.info(TAG, "current viewType not support:$viewType")
                return
            }
        }

        Logger2.info(TAG, "changedViewType:$viewType")

        setUIWithViewType()
    }

    /**
     * The listener is called one second after the fling, and on the main thread, with the
     * direction passed through getSaasDir.
     */
    private fun videoViewFling(camId: Int, dir: Int) {
        Logger2.info(TAG, "videoViewFling tag:$camId")
        MainScope().launch(Dispatchers.IO) {
            delay(1000)

            launch(Dispatchers.Main) {
                onFillingListener?.onVideoViewFilling(camId, getSaasDir(dir))
            }
        }
    }

    private fun videoViewDown(camId: Int) {
    }

    // 将播放库的滑动方向转换为 SAAS 方向值
    private fun getSaasDir(dir: Int): Int {
        // Swaps 0 and 1 and keeps 2; every other value, negative ones included, becomes 3.
        return when (dir) {
            0 -> {
                1
            }

            1 -> {
                0
            }

            2 -> {
                2
            }

            else -> {
                3
            }
        }
    }

    /**
     * Only zoom on the view whose tag equals topCamId is recorded and reported, so in
     * side-by-side, picture-in-picture and single-pane layouts, where topCamId is -1, zoom is not
     * reported.
     */
    private fun videoViewZoom(camId: Int, scale: Float) {
        if (camId != this.topCamId) {
            return
        }

        currentScale = scale
        videoScaleListener?.invoke(currentScale)
    }

    /**
     * Gives the two inflated video views cam ids 0 and 1, which tap, zoom and selection lookups
     * use, and fills videoViewList with them until addVideoView replaces it.
     */
    private fun initView() {
        findFirstVideoView().tag = CAM_ID_0
        findSecondVideoView().tag = CAM_ID_1

        videoViewList.add(this.findFirstVideoView())
        videoViewList.add(this.findSecondVideoView())

        // The change button toggles only between the two stacked layouts; from any other viewType
        // a press gives GUN_UP_BALL_DOWN. The listener receives the new layout's type value after
        // the UI is rebuilt.
        binding.ivChange.setOnClickListener {
            viewType = if (ViewType.GUN_UP_BALL_DOWN == viewType) {
                ViewType.GUN_DOWN_BALL_UP
            } else {
                ViewType.GUN_UP_BALL_DOWN
            }

            setUIWithViewType()

            changeViewTypeListener?.invoke(viewType.type)
        }

        initVideoViewListener(findFirstVideoView())
        initVideoViewListener(findSecondVideoView())
    }

    /**
     * Converts the layout for a new orientation and rebuilds it; nothing changes in NORMAL mode.
     */
    fun setCurrentConfiguration(newConfig: Configuration?) {
        if (VideoViewType.NORMAL == videoViewType) {
            return
        }

        // Landscape only turns the two stacked layouts into side-by-side ones, keeping the normal
        // pane on the left or right side that matches its top or bottom position; other layouts
        // pass through unchanged.
        when (newConfig?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                viewType = when(viewType) {
                    ViewType.GUN_UP_BALL_DOWN -> {
                        ViewType.GUN_LEFT_BALL_RIGHT
                    }

                    ViewType.GUN_DOWN_BALL_UP -> {
                        ViewType.GUN_RIGHT_BALL_LEFT
                    }

                    else -> {
                        viewType
                    }
                }
            }

            else -> {
                // Portrait, or a null configuration, folds every layout back into a stack: layouts
                // where the normal pane is large, on the left or shown alone map to normal-on-top,
                // and their mirror forms map to ball-on-top.
                viewType = when (viewType) {
                    ViewType.GUN_BIG_BALL_SMALL,
                    ViewType.GUN_LEFT_BALL_RIGHT,
                    ViewType.GUN_SHOW_BALL_DISMISS -> {
                        ViewType.GUN_UP_BALL_DOWN
                    }

                    ViewType.GUN_SMALL_BALL_BIG,
                    ViewType.GUN_RIGHT_BALL_LEFT,
                    ViewType.GUN_DISMISS_BALL_SHOW -> {
                        ViewType.GUN_DOWN_BALL_UP
                    }

                    // 保持
                    ViewType.GUN_UP_BALL_DOWN -> {
                        viewType
                    }

                    ViewType.GUN_DOWN_BALL_UP -> {
                        viewType
                    }

                    else -> {
                        viewType
                    }
                }
            }
        }

        // The layout is rebuilt before the ball pane's visibility is refreshed.
        setUIWithViewType()

        setUIWithMonitorType(newConfig?.orientation)
    }

    /**
     * Clears the flag that setChangeLandSize sets.
     */
    fun resetLastLandDivide() {
        isLastLandViewDivide = false
    }

    /**
     * Switches the landscape layout between side-by-side (landSplit true) and picture-in-picture.
     * For example, GUN_BIG_BALL_SMALL with true becomes GUN_LEFT_BALL_RIGHT, and
     * GUN_LEFT_BALL_RIGHT with false becomes GUN_BIG_BALL_SMALL.
     */
    fun setChangeLandSize(landSplit: Boolean) {
        Logger2.info(TAG, "setChangeLandSize:$landSplit")

        viewType = when {
            landSplit -> {
                when (viewType) {
                    ViewType.GUN_BIG_BALL_SMALL,
                    ViewType.GUN_SHOW_BALL_DISMISS -> {
                        ViewType.GUN_LEFT_BALL_RIGHT
                    }

                    else -> {
                        ViewType.GUN_RIGHT_BALL_LEFT
                    }
                }
            }

            else -> {
                when (viewType) {
                    ViewType.GUN_LEFT_BALL_RIGHT,
                    ViewType.GUN_SHOW_BALL_DISMISS -> {
                        ViewType.GUN_BIG_BALL_SMALL
                    }

                    else -> {
                        ViewType.GUN_SMALL_BALL_BIG
                    }
                }
            }
        }

        // Records which landscape form was last chosen; resetLastLandDivide clears it.
        isLastLandViewDivide = landSplit
        setUIWithViewType()
    }

    /**
     * Sets the video mode and picks a starting layout. The optional argument is compared with
     * ViewType type values, not with Configuration orientation constants, while the device
     * orientation is read from the current resources.
     */
    fun setVideoType(videoType: VideoViewType, orientation: Int? = null) {
        videoViewType = videoType
        val landOrientation = context.resources.configuration.orientation

        // Example: with videoType GUN_BALL_MULTI and a landscape device, a value equal to
        // GUN_DOWN_BALL_UP.type gives GUN_SMALL_BALL_BIG, while any other value, or null, gives
        // GUN_BIG_BALL_SMALL. In portrait the result is one of the two stacked layouts.
        viewType = when {
            (orientation != null) -> {
                when (orientation) {
                    ViewType.GUN_DOWN_BALL_UP.type -> {
                        if (Configuration.ORIENTATION_LANDSCAPE == landOrientation) {
                            if (VideoViewType.GUN_BALL_MULTI == videoType) {
                                ViewType.GUN_SMALL_BALL_BIG
                            } else {
                                ViewType.GUN_RIGHT_BALL_LEFT
                            }
                        } else {
                            ViewType.GUN_DOWN_BALL_UP
                        }
                    }

                    else -> {
                        if (Configuration.ORIENTATION_LANDSCAPE == landOrientation) {
                            if (VideoViewType.GUN_BALL_MULTI == videoType) {
                                ViewType.GUN_BIG_BALL_SMALL
                            } else {
                                ViewType.GUN_LEFT_BALL_RIGHT
                            }
                        } else {
                            ViewType.GUN_UP_BALL_DOWN
                        }
                    }
                }
            }

            Configuration.ORIENTATION_LANDSCAPE == landOrientation -> {
                if (VideoViewType.GUN_BALL_MULTI == videoType) {
                    ViewType.GUN_BIG_BALL_SMALL
                } else {
                    ViewType.GUN_LEFT_BALL_RIGHT
                }
            }

            else -> {
                ViewType.GUN_UP_BALL_DOWN
            }
        }

        // The ball pane's visibility is set for the new mode before the layout is built around it.
        setUIWithMonitorType()

        setUIWithViewType()
    }

    /**
     * Hides the ball pane only in NORMAL mode; the orientation argument does not affect the
     * result.
     */
    private fun setUIWithMonitorType(orientation: Int? = null) {
        binding.clVideoBall.visibility = when {
            videoViewType == VideoViewType.NORMAL -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Replaces the tracked video views and puts the first into the normal pane and the second into
     * the ball pane. A third entry is kept in the list but not shown, and later entries are logged
     * as errors.
     */
    fun addVideoView(videoList : List<GwVideoView>) {
        videoViewList.clear()
        videoViewList.addAll(videoList)

        for (i in videoList.indices) {
            val gwVideo = videoList[i]
            when (i) {
                0 -> {
                    // Clearing the pane also removes its select background, which is added back
                    // after the video so that it is drawn on top.
                    binding.clVideoNormal.removeAllViews()
                    binding.clVideoNormal.addView(gwVideo)
                    // The id lets findFirstVideoView and the picture-in-picture branches find this
                    // view, and it matches the id the drag callback expects.
                    gwVideo.id = R.id.I2
                    binding.clVideoNormal.addView(binding.normalSelectBg)
                    initVideoViewListener(gwVideo)
                }
                1 -> {
                    binding.clVideoBall.removeAllViews()
                    binding.clVideoBall.addView(gwVideo)
                    gwVideo.id = R.id.H2
                    binding.clVideoBall.addView(binding.ballSelectBg)
                    initVideoViewListener(gwVideo)
                }
                2 -> {
                }

                else -> {
                    Logger2.error(TAG, "not support $i camId")
                }
            }
        }
    }

    /**
     * 设置显示云台选中背景的画面
     * @param camId Int 当前 camId
     */
    fun showPtzSelectBg(camId: Int, isLongClick: Boolean) {
        Logger2.info(TAG, "showPtz:$camId")
        // A long press that clears the selection first remembers the previous selection in
        // lastPtzCamId.
        if (INVALID_CAM_ID == camId) {
            if (isLongClick) {
                lastPtzCamId = selectPtzCamId
            }
        }

        // The new selection is shown right away; passing INVALID_CAM_ID leaves only the
        // small-video background, if any.
        selectPtzCamId = camId
        showSelectWithCamId()
    }

    fun setOnChangeViewTypeListener(listener : ((Int) -> Unit)?) {
        changeViewTypeListener = listener
    }

    /**
     * 是否支持云台复位操作
     */
    fun supportPtzReset(support: Boolean) {
        supportPtzReset = support
    }

    fun setOnVideoViewClickListener(listener : (() -> Unit)?) {
        videoViewClickListener = listener
    }

    fun setClickViewShowPtzListener(listener : ((Int) -> Unit)?) {
        clickViewShowPtzListener = listener
    }

    fun setOnVideoViewScaleListener(listener: ((Float) -> Unit)?) {
        videoScaleListener = listener
    }

    fun setDigitalMulti(isDigital: Boolean) {
        digitalmulti = isDigital
    }

    fun setPtzTime(timeMilli : Long) {
        ptzTime = timeMilli
    }

    /**
     * Last scale reported by a zoom on the top pane; it starts at 1.
     */
    fun getCurrentScale() : Float {
        return currentScale
    }

    fun getCurrentViewType(): ViewType {
        return viewType
    }

    /**
     * Returns the backing list itself, so it reflects later calls to addVideoView.
     */
    fun getVideoViewList(): List<GwVideoView> {
        return videoViewList
    }

    fun setOnResetPtzListener(listener : (() -> Unit)?) {
        resetPtzListener = listener
    }

    fun setOnFillingListener(listener: OnVideoViewFillingListener) {
        onFillingListener = listener
    }

    override fun handleMsg(msg: Message?) {

    }

    /**
     * Lets the drag helper take over a gesture once it sees a drag on a capturable pane.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    /**
     * Returning true consumes every event that reaches this view, so the drag helper sees the
     * whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        Logger2.info(TAG, "onConfigurationChanged:${newConfig?.orientation}")
    }

    /**
     * Drops any messages or callbacks still queued on the handler once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The cam ids given to the inflated views are 0 and 1, and INVALID_CAM_ID is public so callers
     * can clear the PTZ selection with showPtzSelectBg.
     */
    companion object {
        private const val TAG = "GwTDeviceMonitorView"

        private const val CAM_ID_0 = 0
        private const val CAM_ID_1 = 1
        private const val CAM_ID_2 = 2
        // 无效的画面 id
        const val INVALID_CAM_ID = -1
    }
}
