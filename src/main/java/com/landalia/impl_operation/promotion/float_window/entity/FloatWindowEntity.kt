/*
 * Gson-mapped response holding a request id, status code and message, plus a list pairing each
 * device id with its float-window settings kept as an untyped JsonObject.
 */
package com.landalia.impl_operation.promotion.float_window.entity

import com.google.gson.JsonObject
import com.landalia.lib_json_kit.IJsonEntity

class FloatWindowEntity : IJsonEntity {
    var requestId: String? = null
    var data: DataBean? = null
    var code = 0
    var msg: String? = null


    class DataBean : IJsonEntity {
        var list: List<ListBean>? = null
        class ListBean : IJsonEntity {
            var devId: String? = null
            var floatWindow: JsonObject? = null

        }
    }
}
