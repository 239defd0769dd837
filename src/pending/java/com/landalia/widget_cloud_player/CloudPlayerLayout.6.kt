package com.landalia.widget_cloud_player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding
import logging.Logger2

// This excerpt is part 5 of 8 of the CloudPlayerLayout class. It covers switching the video
// views between big/small and split layouts, handling clicks on a video view, and checking
// whether the first view holds a video. Members used here but declared in other parts:
//   private fun initView()
//   internal fun setViewPlaceTag(group: ViewGroup, tag: Int?, otherTag: Int?)
class CloudPlayerLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    ConstraintLayout(context, attributeSet) {

    private val TAG = "CloudPlayerLayout"
    private var playerType: PlayerLayoutType = PlayerLayoutType.TYPE_NORMAL
    private var viewType = PlayerViewType.NORMAL

    //监听渲染层切换
    internal var changeVideoViewRenderListener: Function2<Int?, Int?, Unit>? = null

    //监听上下切换
    private var onTopBottomChangeListener: Function0<Unit>? = null
    private var canChangeRender: Boolean = false
    private var lastViewType: PlayerViewType = PlayerViewType.TWO_CAM_LAND_SPLIT
    private var layoutType: CloudPlayerLayoutType = CloudPlayerLayoutType.PORTRAIT_NORMAL

    private var videoViewList = ArrayList<View>()

    private val viewBinding =
        LayoutCloudPlayerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Leaving a show/hide state first restores lastViewType, so the split-to-big/small mapping
     * below works on the layout that was showing before. Types not listed keep their value, but
     * initView still runs.
     */
    fun changeToBigSmall() {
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
            // FOUR_CAM_PORTRAIT maps to FOUR_CAM_SPLIT_PORTRAIT here, and changeToSplitScreen maps
            // it back.
            viewType = PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT
        }

        initView()
    }

    /**
     * Mirror of changeToBigSmall: show/hide states are restored from lastViewType before big/small
     * is mapped back to split.
     */
    fun changeToSplitScreen() {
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

    /**
     * Only empties videoViewList; the views held by the containers stay in place.
     */
    fun clearViewListCache() {
        videoViewList.clear()
        Logger2.info(TAG, "clearViewListCache")
    }

    /**
     * Returns false only after a swap between the first view and the clicked view. Every other
     * path returns true, including clicks on the first view itself.
     */
    fun clickVideoView(index: Int): Boolean {
        Logger2.info(TAG, "click videoView camId:" + index)
        if (playerType == PlayerLayoutType.TYPE_NORMAL) {
            Logger2.info(TAG, "current playerType not support")
            return true
        }
        if (!canChangeRender) {
            Logger2.info(TAG, "can not change render view")
            return true
        }
        // Requires clFirstView to hold a child whose tag is an Int. An empty container makes get
        // throw IndexOutOfBoundsException, and a null or non-Int tag makes the cast throw.
        // containsFirstVideoView checks the first condition.
        var firstCameraTag = viewBinding.clFirstView[0].tag as Int
        var secondCameraTag: Int? = null
        var thirdCameraTag: Int? = null
        var fourthCameraTag: Int? = null

        // The other containers may be empty, so their tags stay null. The nullable cast also
        // accepts a child with no tag.
        if (viewBinding.clSecondView.childCount != 0) secondCameraTag =
            viewBinding.clSecondView[0].tag as Int?

        if (viewBinding.clThirdView.childCount != 0) thirdCameraTag =
            viewBinding.clThirdView[0].tag as Int?

        if (viewBinding.clFourthView.childCount != 0) fourthCameraTag =
            viewBinding.clFourthView[0].tag as Int?

        when (viewType) {
            PlayerViewType.THREE_CAM_LAND_BIG_SMALL,
            PlayerViewType.FOUR_CAM_LAND_BIG_SMALL -> {
                // findViewWithTag matches the container itself or any descendant whose tag equals
                // index.
                val secondView: View? = viewBinding.clSecondView.findViewWithTag(index)
                val thirdView: View? = viewBinding.clThirdView.findViewWithTag(index)
                // The fourth container is searched only in the four-camera layout.
                val fourthView: View? =
                    if (viewType == PlayerViewType.FOUR_CAM_LAND_BIG_SMALL) viewBinding.clFourthView.findViewWithTag(index) else null
                // Second is checked before third, so the second container wins if both held the
                // same tag.
                when {
                    secondView != null -> {
                        //如果是点击的第二个view  则交换第一个view和第二个view的渲染层
                        changeVideoViewRenderListener?.invoke(
                            secondCameraTag,
                            firstCameraTag
                        )
                        // The two tags are exchanged between the containers before initView
                        // redraws, so the next click reads the new placement.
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

                        // The top/bottom listener is not fired in portrait full screen.
                        if (layoutType != CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN) {
                            onTopBottomChangeListener?.invoke()
                        }
                        return false
                    }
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

                // Reached only when neither the second nor the third container holds the clicked
                // tag.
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

            // With two cameras, only a click on the second container swaps.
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
    /**
     * True when the first container has any child. It does not check that child's tag.
     */
    fun containsFirstVideoView(): Boolean {
        return viewBinding.clFirstView.childCount != 0
    }
}
