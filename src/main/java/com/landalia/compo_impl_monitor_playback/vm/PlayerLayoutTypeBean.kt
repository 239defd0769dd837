/*
 * Describes the player layout: the current type and the last portrait type, both of which may be
 * null.
 */
package com.landalia.compo_impl_monitor_playback.vm

import com.landalia.widget_cloud_player.CloudPlayerLayoutType

data class PlayerLayoutTypeBean(
    /**最后一次的竖屏布局type。*/
    val lastPortrait: CloudPlayerLayoutType? = null,
    val current: CloudPlayerLayoutType? = null
) {

}
