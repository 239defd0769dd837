package com.landalia.compo_impl_dev_setting.audio.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * Description 语音资源删除失败结果实体
 *
 */
data class FailResult(val err: String, val errCode: Int, val resId: String) : IJsonEntity
