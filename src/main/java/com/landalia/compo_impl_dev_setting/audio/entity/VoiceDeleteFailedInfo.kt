package com.landalia.compo_impl_dev_setting.audio.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * Description 语音资源删除失败信息实体
 *
 */
data class VoiceDeleteFailedInfo(val fail: List<FailResult>) : IJsonEntity
