/*
 * Gson-mapped model file entry holding a resource id and an integer model type, both nullable.
 */
package com.landalia.t_saas.bean.prowritable

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

data class ModelFile1(
    @SerializedName("resId1")
    var resId1: String?,
    @SerializedName("modelType")
    var modelType: Int?
) : IJsonEntity
