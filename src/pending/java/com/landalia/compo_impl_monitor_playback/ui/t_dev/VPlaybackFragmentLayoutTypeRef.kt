package com.landalia.compo_impl_monitor_playback.ui.t_dev

import com.landalia.widget_cloud_player.CloudPlayerLayoutType
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound one-argument function that forwards each layout type to onCloudPlayerLayoutTypeChange on
 * the receiver fragment.
 */
internal class VPlaybackFragmentLayoutTypeRef(receiver: VPlaybackFragment<*>) :
    FunctionReferenceImpl(
        1,
        receiver,
        VPlaybackFragment::class.java,
        "onCloudPlayerLayoutTypeChange",
        "onCloudPlayerLayoutTypeChange(Lcom/landalia/widget_cloud_player/CloudPlayerLayoutType;)V",
        0
    ), (CloudPlayerLayoutType) -> Unit {
    override fun invoke(layoutType: CloudPlayerLayoutType) {
        (receiver as VPlaybackFragment<*>).onCloudPlayerLayoutTypeChange(layoutType)
    }
}
