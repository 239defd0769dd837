/*
 * Holds one bird song entry as parsed from JSON, carrying its sound resource, picture, download
 * progress and error code, and its play state.
 */
package com.landalia.impl_monitor.entity

import com.google.gson.annotations.SerializedName
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.lib_json_kit.IJsonEntity

/**
 * A caller must pass id, name, soundResId, picUrl, action and birdInterestsType, while the rest
 * default to a song that is not downloaded, idle, never played, with zero progress and error code.
 */
internal data class BirdSong(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("soundResId")
    var soundResId: String,
    @SerializedName("picUrl")
    val picUrl: String?,
    @SerializedName("soundSec")
    val soundSec: Int = 0,
    val resState: ResState = ResState.NOT_DOWNLOAD,
    @SerializedName("progress")
    val downloadProgress: Int = 0,
    val useTo: Int = UseTo.DOWNLOAD.value,
    @SerializedName("status")
    val playStatus: Int = PlayStatus.PLAY_IDLE.status,
    val playDuration: Int = 0,
    //曾经是否播放过
    val audition: Boolean = false,
    val action: Int,
    //单个错误码
    @SerializedName("errorCode")
    val downloadErrorCode: Int = 0,
    val birdInterestsType: IDevPayServerApi.ServerType?,
) : IJsonEntity
