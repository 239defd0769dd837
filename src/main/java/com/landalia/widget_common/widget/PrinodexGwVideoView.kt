/*
 * Stacks an AnimalPathView over a GwVideoView in one frame and hands IGwVideoView calls to that
 * video view, so one object drives playback and shows animal markers.
 */
package com.landalia.widget_common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.gw.player.constants.DrawLineWay
import com.gw.player.entity.GwRect
import com.gw.player.render.FrameFilterInfo
import com.gw.player.render.GwVideoView
import com.gw.player.render.IVideoRender
import com.gw.player.render.view.IGwVideoView

class PrinodexGwVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val videoView: GwVideoView = GwVideoView(context),
) : FrameLayout(context, attrs), IGwVideoView by videoView {
    val animalPathView: AnimalPathView = AnimalPathView(context)

    /**
     * Adding the path view second places it above the video.
     */
    init {
        addView(videoView)
        addView(animalPathView)
    }

}
