package com.landalia.t_saas.bean.prowritable

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so readers such as AIModel's checks must handle each one being absent.
 */
data class AIModelData(
    @c_2("resId")
    var resId: String?,
    @c_2("modelFile1")
    var modelFile1: ModelFile1?,
    @c_2("modelFile2")
    var modelFile2: ModelFile2?,
    @c_2("AICtrl")
    var aiCtrl: Int?,
    @c_2("gesture")
    var gesture: AIModelGesture?
) : IJsonEntity
