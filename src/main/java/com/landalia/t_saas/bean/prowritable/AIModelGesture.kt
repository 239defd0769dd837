/*
 * OK and palm gesture control values; AIModel treats each as on when its 2 bit is set.
 */
package com.landalia.t_saas.bean.prowritable

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

data class AIModelGesture(
    @field:SerializedName("okCtrl")
    var okCtrl: Int?,
    @field:SerializedName("palmCtrl")
    var palmCtrl: Int?
) : IJsonEntity
