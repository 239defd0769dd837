/*
 * Generic envelope for a parsed API reply. The payload of type T sits in data, next to the numeric
 * code, the message and the request id, and httpRequestState carries a request state alongside.
 */
package com.landalia.compo_impl_dev_setting.audio.entity

import com.landalia.compo_impl_dev_setting.audio.viewmodel.HttpRequestState
import com.landalia.lib_json_kit.IJsonEntity

/**
 * Description 接口请求解析实体基类
 *
 */
open class BasicEntity<T> : IJsonEntity {
    var httpRequestState: HttpRequestState? = null
    var requestId: String? = null
    var data: T? = null
    var code = 0
    var msg: String? = null


    override fun toString(): String {
        return "BasicEntity(httpRequestState=$httpRequestState, requestId=$requestId, data=$data, code=$code, msg=$msg)"
    }
}
