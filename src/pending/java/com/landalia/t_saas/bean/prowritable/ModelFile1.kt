package com.landalia.t_saas.bean.prowritable

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable; AIModelData also holds this object as nullable modelFile1.
 */
data class ModelFile1(
    @c_2("resId1")
    var resId1: String?,
    @c_2("modelType")
    var modelType: Int?
) : IJsonEntity
