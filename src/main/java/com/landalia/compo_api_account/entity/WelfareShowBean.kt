/*
 * Gson-mapped response for a welfare popup, carrying a day count, a show value, a claim status and
 * two URLs.
 */
package com.landalia.compo_api_account.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName

class WelfareShowBean() : HttpResult() {

    @SerializedName("data")
    var data: Data? = null

    /**
     * The Kotlin names popURL and upgJumpURL differ from their JSON keys, so the SerializedName
     * annotations must stay in sync with the server fields.
     */
    data class Data(

        val days: Long,

        /**
         * 新版 webH5 弹窗文案地址
         */
        @SerializedName("popUrl")
        val popURL: String? = null,

        val show: Long,

        /**
         * 状态【0-未领取，1-已领取，2-未登录】
         */
        val status: Long,

        //未领取时跳转URL
        @SerializedName("upgJumpUrl")
        val upgJumpURL: String
    ) : IJsonEntity
}
