/*
 * Gson-mapped AI model payload: resource id, two model files, the AICtrl bit field and gesture
 * settings, all nullable.
 */
package com.landalia.t_saas.bean.prowritable

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

data class AIModelData(
    @SerializedName("resId")
    var resId: String?,
    @SerializedName("modelFile1")
    var modelFile1: ModelFile1?,
    @SerializedName("modelFile2")
    var modelFile2: ModelFile2?,
    @SerializedName("AICtrl")
    var aiCtrl: Int?,
    @SerializedName("gesture")
    var gesture: AIModelGesture?
) : IJsonEntity
