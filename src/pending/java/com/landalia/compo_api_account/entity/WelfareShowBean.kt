package com.landalia.compo_api_account.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import m6.c_2

class WelfareShowBean() : HttpResult() {

    @c_2("data")
    var data: Data? = null

    /**
     * days, show, status and upgJumpURL have no defaults and are non-null; only popURL may be
     * missing.
     */
    data class Data(

        val days: Long,

        /**
         * 新版 webH5 弹窗文案地址
         */
        @c_2("popUrl")
        val popURL: String? = null,

        val show: Long,

        /**
         * 状态【0-未领取，1-已领取，2-未登录】
         */
        val status: Long,

        //未领取时跳转URL
        @c_2("upgJumpUrl")
        val upgJumpURL: String
    ) : IJsonEntity
}
