package com.landalia.t_saas.bean.prowritable

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

/**
 * The annotations target the backing fields; AIModel tests each value with mask 2.
 */
data class AIModelGesture(
    @field:c_2("okCtrl")
    var okCtrl: Int?,
    @field:c_2("palmCtrl")
    var palmCtrl: Int?
) : IJsonEntity
