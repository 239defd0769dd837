/*
 * Response shape for the mall support query: its data field holds a client id, the mall URL and a
 * support flag, which ShoppingMallHttp reads.
 */
package com.landalia.impl_webview.shopping_mall.http

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as JsonName

data class ShoppingMallSupportResult(

    @JsonName("data")
    val supportResult: MallSupportResult
) : HttpResult(), IJsonEntity {
    data class MallSupportResult(
        @JsonName("appClientId")
        val appClientId: String,
        @JsonName("url")
        val mallUrl: String,
        @JsonName("isSupport")
        val isSupport: Boolean
    ) :
        IJsonEntity
}
