/*
 * Builds a white-light message: type goes to PenetrateBase, and value is wrapped as brightness
 * inside data.
 */
package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

class PenetrateNewWhiteLight(type: Int, value: Int) : PenetrateBase(type), IJsonEntity {
    /**
     * Built once at construction from value.
     */
    @JsonName("data")
    val data = Data(value)

    class Data(
        @JsonName("brightness")
        val brightness: Int
    ) : IJsonEntity
}
