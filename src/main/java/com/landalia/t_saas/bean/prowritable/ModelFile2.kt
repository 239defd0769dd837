/*
 * Holds a nullable resId2 and modelType pair that Gson maps to and from the JSON keys of the same
 * name.
 */
package com.landalia.t_saas.bean.prowritable

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

data class ModelFile2(
    @SerializedName("resId2") var resId2: String?,
    @SerializedName("modelType") var modelType: Int?,
) : IJsonEntity
