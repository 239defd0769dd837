/*
 * Wraps a server response whose "data" object becomes GiveInfo, a set of optional numeric codes, a
 * jump URL and an end time. Every field is nullable and defaults to null, so absent JSON keys stay
 * null.
 */
package com.landalia.compo_impl_confignet.entity.http

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

data class DevGiveInfo(
    @c_2("data")
    var data: GiveInfo? = null,
) : HttpResult(), IJsonEntity {

    /**
     * Because every parameter has a default, Kotlin also emits a no-argument constructor, which
     * Gson can use when creating instances.
     */
    data class GiveInfo(

        @c_2("giveType")
        var giveType: Int? = null,
        @c_2("giveNum")
        var giveNum: Int? = null,
        @c_2("jumpUrl")
        var jumpUrl: String? = null,
        @c_2("devFuncCfg")
        var devFuncCfg: Int? = null,
        @c_2("tfInfoStat")
        var tfInfoStat: Int? = null,
        @c_2("simCardExOpt")
        var simCardExOpt: Int? = null,
        @c_2("endTime")
        var endTime: Long? = null,
        @c_2("permanent")
        var permanent: Int? = null,
    ) : IJsonEntity, Serializable

}
