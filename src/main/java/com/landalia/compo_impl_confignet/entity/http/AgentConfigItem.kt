/*
 * Describes one entry of the config list as parsed by Gson. Its three integer codes are kept as
 * plain Int rather than enum types. Only picUrl is declared nullable, and the class is
 * Java-Serializable as well as IJsonEntity.
 */
package com.landalia.compo_impl_confignet.entity.http

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

data class AgentConfigItem(
    //对应AgentConfigType
    @c_2("type") val type: Int,
    //是否是默认显示的
    //对应AgentConfigDefault
    @c_2("IsDefault") val default: Int,
    //对应AgentConfigSourceType
    @c_2("sourceType") val sourceType: Int,
    @c_2("picUrl") val picUrl: String?,
    @c_2("videoUrl") val videoUrl: String,
) : IJsonEntity,Serializable
