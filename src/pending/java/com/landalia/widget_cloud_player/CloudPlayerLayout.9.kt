package com.landalia.widget_cloud_player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding
import logging.Logger2

// 云录播放器，这里会有多个playerView，
class CloudPlayerLayout(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is the two-argument form used when the view is inflated from XML. It passes 0 as
     * defStyleAttr, so no default style attribute is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var canChangeRender = false
    var changeVideoViewRenderListener: ((Int?, Int?) -> Unit)? = null
    private var playerType = PlayerLayoutType.TYPE_NORMAL
    private var viewType = PlayerViewType.NORMAL
    private var seekBarCamIds: List<Int> = ArrayList()
    private var layoutType = CloudPlayerLayoutType.PORTRAIT_NORMAL
    private val minScale = 1.0f
    private val maxScale = 3.0f
    private var onInterceptTouchCallBack: (Boolean) -> Unit = { }
    val viewBinding: LayoutCloudPlayerBinding

    private var firstViewIndex = 0
    private var secondViewIndex = 0


    companion object {
        const val TAG = "CloudPlayerLayout"
    }

    /**
     * The binding is inflated with attachToRoot false and then added by hand, so its root ends up
     * as the only child added here and is never attached twice.
     */
    init {
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_cloud_player, this, false
        )

        addView(viewBinding.root)
        firstViewIndex = this.indexOfChild(viewBinding.clFirstView)
        secondViewIndex = this.indexOfChild(viewBinding.clSecondView)

        // This listener expects the first slot to already hold a child whose tag is an Int, or the
        // index access and cast throw. An empty second slot gives a null tag instead.
        viewBinding.ivTopBottomChange.setOnClickListener {
            // Both tags are read before any slot is rewritten. Each setViewPlaceTag call then
            // receives the other slot's old tag and its own old tag, so reading them later would
            // pass already-changed values.
            val firstTag =
                viewBinding.clFirstView[0].tag as Int
            val secondTag =
                if (viewBinding.clSecondView.childCount != 0) viewBinding.clSecondView[0].tag as Int else null
            setViewPlaceTag(viewBinding.clFirstView, secondTag, firstTag)
            setViewPlaceTag(viewBinding.clSecondView, firstTag, secondTag)

            changeVideoViewRenderListener?.invoke(secondTag, firstTag)

            // After any exchange, the layout and the seek bars are rebuilt from the same
            // seekBarCamIds, so they follow the new placement of the views.
            initView()
            showSeekbarByVideoView(seekBarCamIds, true)
        }

        viewBinding.ivTopBottomChangeLeft.setOnClickListener {
            val firstTag = viewBinding.clFirstView[0].tag as Int

            val secondTag = if (viewBinding.clSecondView.childCount != 0) {
                viewBinding.clSecondView[0].tag as Int
            } else null

            val thirdTag = if (viewBinding.clThirdView.childCount != 0) {
                viewBinding.clThirdView[0].tag as Int
            } else null

            // The slots exchanged depend on both playerType and viewType. Any combination not
            // listed changes no tags and fires no listener, but initView and the seek bar refresh
            // still run.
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
        initDragView()


        viewBinding.layoutLandVideoGuide.root.setOnClickListener {
            viewBinding.layoutLandVideoGuide.root.isVisible = false
        }
        viewBinding.layoutLandFourVideoGuide.root.setOnClickListener {
            viewBinding.layoutLandFourVideoGuide.root.isVisible = false
        }
        initView()
    }

    /**
     * Nothing changes for TYPE_NORMAL, while canChangeRender is false, or while the first slot is
     * empty. These checks come before any tag read, so the cast below always has a child to read.
     */
    fun topBottomChange(isLeft: Boolean, isRight: Boolean) {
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
        // Each branch fires changeVideoViewRenderListener before it rewrites the slots, so the
        // listener sees the tags in their old places.
        when (playerType) {
            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                //4路视频回放
                if (PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT == viewType) {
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
                    // Only one of isLeft and isRight being true selects the third/fourth or
                    // second/third exchange. Both true or both false fall through to exchanging
                    // the first and second slots.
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
                    // In the big-small three-camera view, isLeft false exchanges the first and
                    // third slots and isLeft true exchanges the first and second.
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
                // Any other playerType returns here without calling initView or refreshing the
                // seek bars.
                return
            }
        }
        initView()
        showSeekbarByVideoView(seekBarCamIds, true)
    }


    //控制三个任务变更按钮的显示隐藏
    fun visibleChangeIcon(isVisible: Boolean) {
        // Both full-screen layouts hide all three buttons whatever isVisible says.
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
        // A button is only touched when its condition holds, so any other combination keeps the
        // visibility it had before.
        if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == playerType ||
            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == playerType ||
            (PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == playerType && PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT != viewType)
        ) {
            viewBinding.ivTopBottomChange.isVisible = isVisible
        }
        // && binds tighter than ||, so this means THREE_VIDEO, or FOUR_VIDEO_MULTI without the
        // split portrait view.
        if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == playerType || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == playerType && PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT != viewType) {
            viewBinding.ivTopBottomChangeLeft.isVisible = isVisible
        }
        if (PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == playerType && PlayerViewType.FOUR_CAM_SPLIT_PORTRAIT != viewType) {
            viewBinding.ivTopCenterChange.isVisible = isVisible
        }
    }

    /**
     * Nothing happens when no seek bar matches camId. With the text hidden, the thumbs get fixed
     * normal and pressed drawables; with it shown, both are reset.
     */
    fun visibleThumbTxt(camId: Int, visible: Boolean) {
        getSeekBarByCamId(camId)?.apply {
            setShowText(visible)
            if (!visible) {
                setThumbImg(R.drawable.ic_thumb_normal)
                setPressThumbImg(R.drawable.ic_thumb_pressed)
            } else {
                resetThumbImg()
                resetPressThumbImg()
            }
        }
    }
}
