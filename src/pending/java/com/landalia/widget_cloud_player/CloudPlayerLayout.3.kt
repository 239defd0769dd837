package com.landalia.widget_cloud_player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding

/**
 * Player container whose small video views can be dragged around inside videoParent, depending on
 * the current PlayerViewType.
 */
class CloudPlayerLayout : ConstraintLayout {
    /**
     * 拖放帮助类
     */
    private lateinit var dragHelper: ViewDragHelper

    private val viewBinding: LayoutCloudPlayerBinding

    private var onSelectDragViewListener: (selected: Boolean) -> Unit = { }

    fun setOnSelectDragViewListener(listener: ((selected: Boolean) -> Unit)) {
        onSelectDragViewListener = listener
    }

    /**
     * 播放器类型
     */
    private var viewType: PlayerViewType = PlayerViewType.NORMAL

    fun setViewType(type: PlayerViewType) {
        viewType = type
    }

    private fun initDragView() {
        // The helper tracks children of videoParent, but the drag ranges and clamps below use this
        // layout's measured size, not videoParent's.
        dragHelper = ViewDragHelper.create(viewBinding.videoParent, object : ViewDragHelper.Callback() {

            /**
             * 水平拖动范围
             */
            override fun getViewHorizontalDragRange(child: View): Int {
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
                val min = paddingLeft
                // The right edge ignores paddingRight. If the child is wider than the layout, max
                // is below min, and because coerceAtMost runs last, max wins.
                val max = measuredWidth - child.measuredWidth

                var newLeft = left.coerceAtLeast(min)
                newLeft = newLeft.coerceAtMost(max)
                return newLeft
            }

            /**
             * 更新View垂直位置
             */
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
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
                // Only the small views of the big/small landscape layouts can be dragged. Every
                // other type or child is refused.
                val captured = when {
                    PlayerViewType.TWO_CAM_LAND_BIG_SMALL == viewType && R.id.C == child.id -> true
                    PlayerViewType.THREE_CAM_LAND_BIG_SMALL == viewType && (R.id.D == child.id || R.id.C == child.id) -> true
                    PlayerViewType.FOUR_CAM_LAND_BIG_SMALL == viewType && (R.id.r == child.id || R.id.D == child.id || R.id.C == child.id) -> true
                    else -> false
                }
                // The listener fires on every capture attempt, so it also gets false when a touch
                // lands on a view that cannot be dragged.
                onSelectDragViewListener.invoke(captured)
                return captured
            }

            /**
             * 用户松开手后调用
             */
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // Releasing always reports false, which ends the selected state started by a
                // successful capture.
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
    private fun initGuardEventParams(
        viewTwo: ConstraintLayout.LayoutParams,
        viewThree: ConstraintLayout.LayoutParams,
        viewFour: ConstraintLayout.LayoutParams?
    ) {
        val screenWidth = DensityUtils.getScreenWidth(AppBuildInfo.application)
        // Each row uses a 16:9 height taken from the screen width. For example, a width of 1080
        // gives 1080 * 9 / 16 = 607 in integer maths.
        val viewHeight = if (screenWidth > 0) screenWidth * 9 / 16 else 0
        val screenHeight = DensityUtils.getScreenHeight(AppBuildInfo.application)
        // Without viewFour the stacked height must fit three rows, and with it two rows. For
        // example, 607 * 3 = 1821 fits a 2340-pixel screen.
        val heightFits = (if (null == viewFour) viewHeight * 3 else viewHeight * 2) < screenHeight
        // A height of 0 is MATCH_CONSTRAINT, so the rows stretch between their constraints instead
        // of taking the fixed 16:9 height.
        val validHeight = if (heightFits) viewHeight else 0
        // 二通道
        VideoParams(
            viewTwo,
            width = ConstraintLayout.LayoutParams.MATCH_PARENT,
            height = validHeight,
            topToParent = ConstraintLayout.LayoutParams.PARENT_ID,
            bottom = viewBinding.clSecondView.id,
            startToParent = ConstraintLayout.LayoutParams.PARENT_ID,
            endToParent = ConstraintLayout.LayoutParams.PARENT_ID,
        ).let {
            // Chain style and bias are read from the chain head. viewTwo is the head because it is
            // tied to the parent top, and bias 0.5 centres the packed stack.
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
            top = viewBinding.clFirstView.id,
            bottom = viewBinding.clThirdView.id,
            startToParent = ConstraintLayout.LayoutParams.PARENT_ID,
            endToParent = ConstraintLayout.LayoutParams.PARENT_ID,
        ).apply()
        // 四通道
        if (null != viewFour) {
            VideoParams(
                viewFour,
                width = ConstraintLayout.LayoutParams.MATCH_PARENT,
                height = validHeight,
                top = viewBinding.clSecondView.id,
                bottomToParent = ConstraintLayout.LayoutParams.PARENT_ID,
                startToParent = ConstraintLayout.LayoutParams.PARENT_ID,
                endToParent = ConstraintLayout.LayoutParams.PARENT_ID,
            ).apply()
        }
    }
}
