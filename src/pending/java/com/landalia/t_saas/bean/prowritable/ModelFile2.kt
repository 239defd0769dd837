package com.landalia.t_saas.bean.prowritable

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields can be null, so check them before use.
 */
data class ModelFile2(
    @c_2("resId2") var resId2: String?,
    @c_2("modelType") var modelType: Int?,
) : IJsonEntity
