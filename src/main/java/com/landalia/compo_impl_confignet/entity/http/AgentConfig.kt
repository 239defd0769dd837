/*
 * Wraps a server response whose "data" object Gson parses into AgentConfigData.
 */
package com.landalia.compo_impl_confignet.entity.http

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2

data class AgentConfig(@c_2("data") val configData: AgentConfigData) : HttpResult(), IJsonEntity
