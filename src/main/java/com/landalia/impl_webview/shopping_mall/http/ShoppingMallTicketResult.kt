/*
 * Gson maps this response for the mall ticket request: the HttpResult envelope's "data" object
 * carries a nullable app ticket and its "expires" value.
 */
package com.landalia.impl_webview.shopping_mall.http

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

data class ShoppingMallTicketResult(
    @JsonName("data")
    val ticketResult: MallTicketResult
) : HttpResult(), IJsonEntity {
    data class MallTicketResult(
        @JsonName("appTicket")
        private val appTicket: String?,
        @JsonName("expires")
        val expireTime: Long? = 0L
    ) {
        /**
         * Only read access is exposed, because the field itself is private.
         */
        fun getAppTicket(): String? = appTicket
    }
}
