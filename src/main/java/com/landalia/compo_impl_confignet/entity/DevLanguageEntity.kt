package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * 支持语言实体类
 *
 * @param language 语言类型
 */
data class DevLanguageEntity(val language: Int) : IJsonEntity
