/*
 * One SD card recording as a JSON entity; all fields default, allowing no-argument construction.
 */
package com.landalia.compo_impl_monitor_playback.player

import com.landalia.lib_json_kit.IJsonEntity

data class SDCardPlaybackFile(
    // 开始时间戳
    var startTime: Long = 0L,
    // 结束时间戳
    var endTime: Long = 0L,
    //	录像时长
    var duration: Long = 0L,

    //	录像类型
    var type: String = "",

    // 开始播放时间戳
    var startPlayTime: Long = 0L,
) : IJsonEntity
