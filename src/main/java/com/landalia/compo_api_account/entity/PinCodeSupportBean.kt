/*
 * Gson-mapped response telling whether privacy PIN codes are supported and whether the user has
 * already set one.
 */
package com.landalia.compo_api_account.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName

/**
 * 系统密码(是否支持隐私密码)
 *
 */
class PinCodeSupportBean() : HttpResult() {

    /**
     * Gson leaves this null when the response has no data object.
     */
    @SerializedName("data")
    var data: DataBean? = null


    /**
     * Both flags stay null when their keys are missing.
     */
    class DataBean() : IJsonEntity {

        /**
         * 是否设置隐私密码
         */
        @SerializedName("hasSelfPincode")
        var hasSelfPincode: Boolean? = null

        /**
         * 是否支持隐私密码
         */
        @SerializedName("support")
        var support: Boolean? = null
    }
}
