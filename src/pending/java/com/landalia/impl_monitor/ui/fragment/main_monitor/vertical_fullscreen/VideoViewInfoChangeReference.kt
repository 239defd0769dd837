/*
 * A callable object bound to a fragment that forwards each list of video view infos to that
 * fragment's onVideoViewInfoChange; the superclass receives arity 1, the receiver, the owner
 * class, the name and the JVM signature.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import com.landalia.impl_monitor.entity.VideoViewInfo
import kotlin.jvm.internal.FunctionReferenceImpl

class VideoViewInfoChangeReference(p:VerticalFullScreenFragment):
    FunctionReferenceImpl(1, p, VerticalFullScreenFragment::class.java, "onVideoViewInfoChange", "onVideoViewInfoChange(Ljava/util/List;)V", 0),(List<VideoViewInfo>) -> Unit{
    override fun invoke(p0: List<VideoViewInfo>) {
        (this.receiver as VerticalFullScreenFragment).onVideoViewInfoChange(p0)
    }


}
