package com.landalia.widget_cloud_player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import app.app.AppBuildInfo
import com.landalia.widget_common.ktx.dpToPx
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding
import kotlin.math.min
import logging.Logger2
import app.utils.DensityUtils

/**
 * Hosts up to four camera containers and rearranges them by viewType; initMultiView rebuilds their
 * constraints and selection markers.
 */
class CloudPlayerLayout : ConstraintLayout {
    internal val viewBinding: LayoutCloudPlayerBinding
    /**
     * When set, the two-cam and three-cam split portrait layouts go through initGuardEventParams,
     * and FOUR_CAM_PORTRAIT hides the switch icons and removes its 1 dp gaps.
     */
    private var guardEvent = false
    private var viewType: PlayerViewType = PlayerViewType.NORMAL
    private var selectCamView: ConstraintLayout? = null
    /**
     * Set at the end of initMultiView from the tag of the first child of clFirstView, or 0 when
     * that container is empty.
     */
    internal var topCamId = 0//顶层camId

    private var playerType = PlayerLayoutType.TYPE_NORMAL
    /**
     * Stays -1 until a camera is selected. It is compared with the R.id.L tag of each container to
     * decide which small view gets the small-video marker.
     */
    private var selectCamId = -1
    private var layoutType = CloudPlayerLayoutType.PORTRAIT_NORMAL

    /**
     * Recomputes every container's constraints for the current viewType, writes the params back,
     * refreshes topCamId and reapplies the select markers and overlays. The listener is handed to
     * every showSmallSelect call.
     */
    private fun initMultiView(listener: (Boolean) -> Unit) {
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
        // These are the camera ids tagged on the containers themselves under R.id.L. They are
        // untyped, and in the big/small branches they are only compared with selectCamId using !=.
        val firstCamId = viewBinding.clFirstView.getTag(R.id.L)
        val secondCamId = viewBinding.clSecondView.getTag(R.id.L)
        val thirdCamId = viewBinding.clThirdView.getTag(R.id.L)
        val fourthCamId = viewBinding.clFourthView.getTag(R.id.L)
        Logger2.info(
            "CloudPlayerLayout",
            "initMultiView:${viewType}, firstCamId:$firstCamId, secondCamId:$secondCamId, thirdCamId:$thirdCamId, fourthCamId:$fourthCamId"
        )
        // The first view's vertical chain style and bias are reset on every call, so a previous
        // layout's chain settings do not carry over.
        firstViewParams.verticalChainStyle = LayoutParams.CHAIN_SPREAD
        firstViewParams.verticalBias = 0.5f
        // Every flag starts false. Only the show/hide branches set isShowHide, and only the
        // big/small branches set the overlay and select flags. Other layouts therefore end with no
        // small-video markers and no overlays.
        var isShowHide = false
        var isSecondOverlay = false
        var isThirdOverlay = false
        var isFourthOverlay = false
        var isSelectSecondView = false
        var isSelectThirdView = false
        var isSelectFourthView = false
        when (viewType) {
            PlayerViewType.TWO_CAM_PORTRAIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                // With guardEvent set, the two views are laid out by initGuardEventParams instead.
                // Null is passed for the third view because this layout has only two.
                if (!guardEvent) {
                    LayoutParamsUpdater(
                        firstViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToTop = LayoutParams.PARENT_ID,
                        bottomToTop = viewBinding.clSecondView.id
                    ).update()
                    LayoutParamsUpdater(
                        secondViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToBottom = viewBinding.clFirstView.id,
                        bottomToBottom = LayoutParams.PARENT_ID
                    ).update()
                    LayoutParamsUpdater(
                        ivTopBottomChangeParams,
                        width = LayoutParams.WRAP_CONTENT,
                        height = LayoutParams.WRAP_CONTENT,
                        marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                        topToTop = LayoutParams.PARENT_ID,
                        bottomToBottom = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).update()
                } else {
                    // Here the switch icon's params are not touched. It keeps whatever constraints
                    // it had before.
                    initGuardEventParams(firstViewParams, secondViewParams, null)
                }
            }

            PlayerViewType.TWO_CAM_LAND_SPLIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                // Side by side: first and second are tied to each other's start and end and use 0
                // dp width, so they share the width, with 2 dp on each side of the seam.
                LayoutParamsUpdater(
                    firstViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_PARENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID,
                    endToStart = viewBinding.clSecondView.id
                ).update()
                LayoutParamsUpdater(
                    secondViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_PARENT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.clFirstView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
            }

            PlayerViewType.TWO_CAM_LAND_BIG_SMALL -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                LayoutParamsUpdater(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT,
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToBottom = LayoutParams.UNSET,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                // This when is an expression. Each branch only builds a LayoutParamsUpdater, and
                // the single update() after the closing brace applies whichever one was chosen.
                when (playerType) {
                    // Multi-player mode: the second view becomes a 94×53 dp thumbnail in the
                    // bottom-start corner, 12 dp in from both edges.
                    PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER -> {
                        LayoutParamsUpdater(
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
                                // Room for three thumbnails in a row across this layout's shorter
                                // side: 16 dp outer margins on both ends plus two 12 dp gaps
                                // between them. At density 3 with a short side of 1080 px: 1080 −
                                // 168 = 912, so each thumbnail is 912 / 3 = 304 px wide. The
                                // result depends on this layout's current width and height.
                                val x =
                                    min(width, height) - dpToPx(16) - dpToPx(12) - dpToPx(12) - dpToPx(16)
                                LayoutParamsUpdater(
                                    secondViewParams,
                                    width = x / 3,
                                    height = dpToPx(62),
                                    marginStart = dpToPx(16),
                                    topMargin = dpToPx(77),
                                    topToTop = LayoutParams.PARENT_ID,
                                    startToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                // Outside full-screen portrait, the second view is a 187×106 dp
                                // inset anchored to the bottom-end, 110 dp from the end and 67 dp
                                // from the bottom.
                                LayoutParamsUpdater(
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
                }.update()
                // Every small view except the one showing the selected camera gets the small-video
                // marker. The selected one is marked PTZ further down.
                isSelectSecondView = secondCamId != selectCamId
                isSecondOverlay = true
                // The third overlay flag is set here even though this layout shows only two
                // cameras.
                isThirdOverlay = true
            }

            PlayerViewType.TWO_CAM_LAND_SHOW_HIDE -> {
                // The first view fills the parent, and the second is hidden below. The first
                // view's visibility is not changed in this branch.
                LayoutParamsUpdater(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT,
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToBottom = LayoutParams.UNSET,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                viewBinding.clSecondView.visibility = View.GONE
                isShowHide = true
            }

            PlayerViewType.THREE_CAM_PORTRAIT_BIG_SMALL -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.lineView.visibility = View.VISIBLE
                // The big view is a full-width 16:9 area. Each small view is half the width at
                // 16:9, so its height is width × 9 / 32. For a 1080 px screen: bigH = 9720 / 16 =
                // 607, smallW = 540, smallH = 9720 / 32 = 303. Integer division drops the
                // fraction.
                val bigH = DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16
                val smallW = DensityUtils.getScreenWidth(AppBuildInfo.application) / 2
                val smallH = DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 32
                LayoutParamsUpdater(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = bigH,
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clSecondView.id,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                // The two small views sit below the big one. lineView is the horizontal anchor
                // between them: second ends at its start, third starts at its end.
                LayoutParamsUpdater(
                    secondViewParams,
                    width = smallW,
                    height = smallH,
                    topMargin = DensityUtils.dpToPxFloat(AppBuildInfo.application, 0.5f),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.UNSET,
                    endToStart = viewBinding.lineView.id
                ).update()
                LayoutParamsUpdater(
                    thirdViewParams,
                    width = smallW,
                    height = smallH,
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.lineView.id,
                    endToEnd = LayoutParams.UNSET
                ).update()
                // Anchored to the parent bottom with a margin of smallH − 12 dp, the icon's bottom
                // lands 12 dp below the top of the small row, so it sits on the seam. At density 3
                // with smallH 303: 303 − 36 = 267 px.
                LayoutParamsUpdater(
                    ivTopBottomChangeParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = smallH - DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToBottom = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                LayoutParamsUpdater(
                    ivTopBottomChangeLeftParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = smallH - DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID
                ).update()
                // A 4×10 dp spacer, centred horizontally in the band below the big view. Its width
                // is the gap between the two small views.
                LayoutParamsUpdater(
                    lineViewParams,
                    width = DensityUtils.dp2px(AppBuildInfo.application, 4),
                    height = DensityUtils.dp2px(AppBuildInfo.application, 10),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
            }

            PlayerViewType.THREE_CAM_SPLIT_PORTRAIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                if (!guardEvent) {
                    // Three full-width rows with 0 dp height chained top to bottom share the
                    // height equally. Each seam gets 2 dp from each neighbour.
                    LayoutParamsUpdater(
                        firstViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToTop = LayoutParams.PARENT_ID,
                        bottomToTop = viewBinding.clSecondView.id,
                        startToStart = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).update()
                    LayoutParamsUpdater(
                        secondViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToBottom = viewBinding.clFirstView.id,
                        bottomToTop = viewBinding.clThirdView.id,
                        startToStart = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).update()
                    LayoutParamsUpdater(
                        thirdViewParams,
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.MATCH_CONSTRAINT,
                        topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                        topToBottom = viewBinding.clSecondView.id,
                        bottomToBottom = LayoutParams.PARENT_ID,
                        startToStart = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).update()
                    // The two switch icons are constrained to each other and to the parent top and
                    // bottom, forming a vertical chain at the end edge, 12 dp in.
                    LayoutParamsUpdater(
                        ivTopBottomChangeParams,
                        width = LayoutParams.WRAP_CONTENT,
                        height = LayoutParams.WRAP_CONTENT,
                        marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                        topToTop = LayoutParams.PARENT_ID,
                        bottomToTop = viewBinding.ivTopBottomChangeLeft.id,
                        endToEnd = LayoutParams.PARENT_ID
                    ).update()
                    LayoutParamsUpdater(
                        ivTopBottomChangeLeftParams,
                        width = LayoutParams.WRAP_CONTENT,
                        height = LayoutParams.WRAP_CONTENT,
                        marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                        topToBottom = viewBinding.ivTopBottomChange.id,
                        bottomToBottom = LayoutParams.PARENT_ID,
                        endToEnd = LayoutParams.PARENT_ID
                    ).update()
                } else {
                    // In guard mode all three views go through initGuardEventParams, and the
                    // switch icons keep their previous constraints.
                    initGuardEventParams(firstViewParams, secondViewParams, thirdViewParams)
                }
            }

            PlayerViewType.THREE_CAM_LAND_SPLIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                // The first view takes the left part at full height. Second and third stack on the
                // right in a vertical chain, splitting its height with 2 dp on each side of the
                // seam.
                LayoutParamsUpdater(
                    firstViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_PARENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToBottom = LayoutParams.UNSET,
                    startToStart = LayoutParams.PARENT_ID,
                    endToStart = viewBinding.clSecondView.id
                ).update()
                LayoutParamsUpdater(
                    secondViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_CONSTRAINT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clThirdView.id,
                    startToEnd = viewBinding.clFirstView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                LayoutParamsUpdater(
                    thirdViewParams,
                    width = LayoutParams.MATCH_CONSTRAINT,
                    height = LayoutParams.MATCH_CONSTRAINT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 2),
                    topToBottom = viewBinding.clSecondView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.clFirstView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
            }

            PlayerViewType.THREE_CAM_LAND_BIG_SMALL -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                LayoutParamsUpdater(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT
                ).update()
                // The third view is configured before the second. Both only reference view ids, so
                // the order does not affect the result.
                when (playerType) {
                    // Multi-player mode: third is a 94×53 dp thumbnail at the bottom-start corner,
                    // and second (below) is stacked directly above it.
                    PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER -> {
                        LayoutParamsUpdater(
                            thirdViewParams,
                            width = dpToPx(94),
                            height = dpToPx(53),
                            marginStart = dpToPx(12),
                            marginEnd = 0,
                            bottomMargin = dpToPx(12),
                            topMargin = 0,
                            topToBottom = LayoutParams.UNSET,
                            bottomToBottom = LayoutParams.PARENT_ID,
                            startToStart = LayoutParams.PARENT_ID,
                            endToEnd = LayoutParams.UNSET
                        )
                    }

                    else -> {
                        when (layoutType) {
                            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                                val x =
                                    min(width, height) - dpToPx(16) - dpToPx(12) - dpToPx(12) - dpToPx(16)
                                // In full-screen portrait, the third thumbnail sits 12 dp after
                                // the second and is aligned with its top and bottom, giving the
                                // row that the 16+12+12+16 dp budget assumes.
                                LayoutParamsUpdater(
                                    thirdViewParams,
                                    width = x / 3,
                                    height = dpToPx(62),
                                    marginStart = dpToPx(12),
                                    topToTop = viewBinding.clSecondView.id,
                                    bottomToBottom = viewBinding.clSecondView.id,
                                    startToEnd = viewBinding.clSecondView.id,
                                    endToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                // Otherwise the third view is a 187×106 dp inset placed 8 dp below
                                // the second, 110 dp from the end.
                                LayoutParamsUpdater(
                                    thirdViewParams,
                                    width = dpToPx(187),
                                    height = dpToPx(106),
                                    marginStart = 0,
                                    marginEnd = dpToPx(110),
                                    bottomMargin = 0,
                                    topMargin = dpToPx(8),
                                    topToBottom = viewBinding.clSecondView.id,
                                    bottomToBottom = LayoutParams.UNSET,
                                    startToStart = LayoutParams.UNSET,
                                    endToEnd = LayoutParams.PARENT_ID
                                )
                            }

                        }
                    }
                }.update()

                when (playerType) {
                    PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER -> {
                        LayoutParamsUpdater(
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
                                    min(width, height) - dpToPx(16) - dpToPx(12) - dpToPx(12) - dpToPx(16)
                                LayoutParamsUpdater(
                                    secondViewParams,
                                    width = x / 3,
                                    height = dpToPx(62),
                                    marginStart = dpToPx(16),
                                    topMargin = dpToPx(77),
                                    topToTop = LayoutParams.PARENT_ID,
                                    startToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                LayoutParamsUpdater(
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
                }.update()
                // Same marking rule as the two-camera case, extended to the third view.
                isSelectSecondView = secondCamId != selectCamId
                isSelectThirdView = thirdCamId != selectCamId
                isSecondOverlay = true
                isThirdOverlay = true
            }

            PlayerViewType.THREE_CAM_LAND_SHOW_HIDE -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.GONE
                viewBinding.clThirdView.visibility = View.GONE

                // Only the first view remains visible and fills the parent. The isShowHide flag is
                // passed on to setAllVideoMediaOverLay.
                LayoutParamsUpdater(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT
                ).update()
                isShowHide = true
            }

            PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.clFourthView.visibility = View.VISIBLE
                viewBinding.lineView.visibility = View.VISIBLE
                // All three switch icons are hidden in this 2×2 grid. They are still repositioned
                // below, so their params stay consistent if they are shown again.
                viewBinding.ivTopCenterChange.visibility = View.GONE
                viewBinding.ivTopBottomChange.visibility = View.GONE
                viewBinding.ivTopBottomChangeLeft.visibility = View.GONE
                // Each quadrant is half the screen width at 16:9. A 1080 px screen gives w = 540
                // and h = 540 × 9 / 16 = 303.
                val w = DensityUtils.getScreenWidth(AppBuildInfo.application) / 2
                val h = w * 9 / 16
                // Left column: first over third, anchored to the parent start. Right column:
                // second over fourth, starting after lineView. Each vertical seam gets 1 dp from
                // each side.
                LayoutParamsUpdater(
                    firstViewParams,
                    width = w,
                    height = h,
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clThirdView.id,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.UNSET
                ).update()
                LayoutParamsUpdater(
                    secondViewParams,
                    width = w,
                    height = h,
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clFourthView.id,
                    startToEnd = viewBinding.lineView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                LayoutParamsUpdater(
                    thirdViewParams,
                    width = w,
                    height = h,
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.UNSET
                ).update()
                LayoutParamsUpdater(
                    fourthViewParams,
                    width = w,
                    height = h,
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToBottom = viewBinding.clSecondView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.clThirdView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                // screenWidth × 9 / 32 equals h here, up to integer rounding. The icon's bottom is
                // therefore 12 dp below the top of the lower row, on the horizontal seam.
                LayoutParamsUpdater(
                    ivTopBottomChangeParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 32 -
                        DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToBottom = LayoutParams.PARENT_ID,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                LayoutParamsUpdater(
                    ivTopBottomChangeLeftParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 32 -
                        DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.PARENT_ID
                ).update()
            }

            PlayerViewType.FOUR_CAM_PORTRAIT -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.clFourthView.visibility = View.VISIBLE
                viewBinding.lineView.visibility = View.VISIBLE
                // Guard mode hides every switch icon and sets each inter-row margin to 0, so the
                // four rows touch. Otherwise each seam is 2 dp: 1 dp from each side.
                viewBinding.ivTopCenterChange.visibility = if (guardEvent) View.GONE else View.VISIBLE
                viewBinding.ivTopBottomChange.visibility = if (guardEvent) View.GONE else View.VISIBLE
                viewBinding.ivTopBottomChangeLeft.visibility =
                    if (guardEvent) View.GONE else View.VISIBLE
                // Four full-width rows with 0 dp height chained top to bottom split the height
                // into equal quarters.
                LayoutParamsUpdater(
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
                ).update()
                LayoutParamsUpdater(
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
                ).update()
                LayoutParamsUpdater(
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
                ).update()
                LayoutParamsUpdater(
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
                ).update()
                // The negative bottom margin pulls the icon's bottom 12 dp past the top of the
                // second view, so it overlaps the seam between rows one and two.
                LayoutParamsUpdater(
                    ivTopBottomChangeParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = -DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToTop = viewBinding.clSecondView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                // The same overlap technique on the seam between rows two and three.
                LayoutParamsUpdater(
                    ivTopCenterChangeParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = -DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToTop = viewBinding.clThirdView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
                // The same overlap technique on the seam between rows three and four. Despite its
                // use elsewhere as a start-side icon, here it is end-aligned like the other two.
                LayoutParamsUpdater(
                    ivTopBottomChangeLeftParams,
                    width = LayoutParams.WRAP_CONTENT,
                    height = LayoutParams.WRAP_CONTENT,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomMargin = -DensityUtils.dp2px(AppBuildInfo.application, 12),
                    bottomToTop = viewBinding.clFourthView.id,
                    endToEnd = LayoutParams.PARENT_ID
                ).update()
            }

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
                // Each row pairs two tiles tied start-to-end and end-to-start, with the outer
                // start/end constraints cleared. Each column pairs a top tile over a bottom tile
                // tied to the parent's top and bottom.
                LayoutParamsUpdater(
                    firstViewParams,
                    width = w,
                    height = h,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clThirdView.id,
                    startToStart = LayoutParams.UNSET,
                    endToStart = viewBinding.clSecondView.id
                ).update()
                LayoutParamsUpdater(
                    secondViewParams,
                    width = w,
                    height = h,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToTop = LayoutParams.PARENT_ID,
                    bottomToTop = viewBinding.clFourthView.id,
                    startToEnd = viewBinding.clFirstView.id,
                    endToEnd = LayoutParams.UNSET
                ).update()
                LayoutParamsUpdater(
                    thirdViewParams,
                    width = w,
                    height = h,
                    marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToBottom = viewBinding.clFirstView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToStart = LayoutParams.UNSET,
                    endToStart = viewBinding.clFourthView.id
                ).update()
                LayoutParamsUpdater(
                    fourthViewParams,
                    width = w,
                    height = h,
                    marginStart = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topMargin = DensityUtils.dp2px(AppBuildInfo.application, 1),
                    topToBottom = viewBinding.clSecondView.id,
                    bottomToBottom = LayoutParams.PARENT_ID,
                    startToEnd = viewBinding.clThirdView.id,
                    endToEnd = LayoutParams.UNSET
                ).update()
            }

            PlayerViewType.FOUR_CAM_LAND_BIG_SMALL -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.VISIBLE
                viewBinding.clThirdView.visibility = View.VISIBLE
                viewBinding.clFourthView.visibility = View.VISIBLE
                LayoutParamsUpdater(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT
                ).update()
                when (playerType) {
                    // Multi-player mode stacks three 94×53 dp thumbnails at the bottom-start with
                    // 6 dp spacing: fourth sits on the parent bottom, third above fourth, and
                    // second above third.
                    PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                        LayoutParamsUpdater(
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
                            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                                // Same three-in-a-row budget as above. In full-screen portrait,
                                // second, third and fourth form a row 77 dp from the top: 16 dp
                                // from the start, then 12 dp between each pair.
                                val x =
                                    min(width, height) - dpToPx(16) - dpToPx(12) - dpToPx(12) - dpToPx(16)
                                LayoutParamsUpdater(
                                    secondViewParams,
                                    width = x / 3,
                                    height = dpToPx(62),
                                    marginStart = dpToPx(16),
                                    topMargin = dpToPx(77),
                                    topToTop = LayoutParams.PARENT_ID,
                                    startToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                // Otherwise, second, third and fourth are 187×106 dp insets
                                // stacked at the end edge, 80 dp in. Each hangs from the next via
                                // bottomToTop, and fourth sits 12 dp above the parent bottom.
                                LayoutParamsUpdater(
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
                }.update()
                when (playerType) {
                    PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                        LayoutParamsUpdater(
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
                                    min(width, height) - dpToPx(16) - dpToPx(12) - dpToPx(12) - dpToPx(16)
                                LayoutParamsUpdater(
                                    thirdViewParams,
                                    width = x / 3,
                                    height = dpToPx(62),
                                    marginStart = dpToPx(12),
                                    topToTop = viewBinding.clSecondView.id,
                                    startToEnd = viewBinding.clSecondView.id,
                                    endToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                LayoutParamsUpdater(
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
                }.update()

                when (playerType) {
                    PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                        LayoutParamsUpdater(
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
                                    min(width, height) - dpToPx(16) - dpToPx(12) - dpToPx(12) - dpToPx(16)
                                LayoutParamsUpdater(
                                    fourthViewParams,
                                    width = x / 3,
                                    height = dpToPx(62),
                                    marginStart = dpToPx(12),
                                    topToTop = viewBinding.clThirdView.id,
                                    startToEnd = viewBinding.clThirdView.id,
                                    endToStart = LayoutParams.PARENT_ID
                                )
                            }

                            else -> {
                                LayoutParamsUpdater(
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

                }.update()
                // Marks every small view except the selected camera's, as in the two- and
                // three-camera cases.
                isSelectSecondView = secondCamId != selectCamId
                isSelectThirdView = thirdCamId != selectCamId
                isSelectFourthView = fourthCamId != selectCamId
                isSecondOverlay = true
                isThirdOverlay = true
                isFourthOverlay = true
            }

            PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE -> {
                viewBinding.clFirstView.visibility = View.VISIBLE
                viewBinding.clSecondView.visibility = View.GONE
                viewBinding.clThirdView.visibility = View.GONE
                viewBinding.clFourthView.visibility = View.GONE

                LayoutParamsUpdater(
                    firstViewParams,
                    width = LayoutParams.MATCH_PARENT,
                    height = LayoutParams.MATCH_PARENT
                ).update()

                isShowHide = true
            }

            else -> {

            }
        }

        // Assigning the params back makes each view request a new layout pass, which mutating the
        // params objects alone does not do. All eight views are written even if their branch did
        // not change them.
        viewBinding.clFirstView.layoutParams = firstViewParams
        viewBinding.clSecondView.layoutParams = secondViewParams
        viewBinding.clThirdView.layoutParams = thirdViewParams
        viewBinding.clFourthView.layoutParams = fourthViewParams
        viewBinding.ivTopBottomChange.layoutParams = ivTopBottomChangeParams
        viewBinding.ivTopBottomChangeLeft.layoutParams = ivTopBottomChangeLeftParams
        viewBinding.ivTopCenterChange.layoutParams = ivTopCenterChangeParams
        viewBinding.lineView.layoutParams = lineViewParams
        // Reads the plain tag of the first child inside clFirstView, which differs from the R.id.L
        // tag on the container. The cast requires that tag to be a non-null Int, otherwise it
        // throws.
        topCamId = if (viewBinding.clFirstView.childCount == 0) {
            0
        } else {
            (viewBinding.clFirstView[0].tag as Int)
        }
        // The first view is always reset to unselected. The other three get the small-video marker
        // or are cleared according to the flags set above.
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
        // Each small view is reset here even when it is hidden, so a stale marker from an earlier
        // layout does not remain.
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
        selectCamView?.showSmallSelect(
            MonitorSelectView.SelectType.SELECT_TYPE_PTZ,
            listener
        )
        // The overlay flags are true only for the big/small layouts, where smaller views sit on
        // top of the full-size first view. isShowHide is true only for the show/hide layouts.
        setAllVideoMediaOverLay(
            isShowHide,
            isSecondOverlay,
            isThirdOverlay,
            isFourthOverlay
        )
    }
}
