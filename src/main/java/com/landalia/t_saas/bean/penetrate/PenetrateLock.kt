/*
 * Lock message whose lockType goes to PenetrateBase's constructor, while data carries the integer
 * status under JSON key status.
 */
package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class PenetrateLock(
    val lockType: Int,
    @JsonName("data")
    val data: LockData
) : PenetrateBase(lockType), IJsonEntity {
    data class LockData(
        @JsonName("status")
        val status: Int
    ) : IJsonEntity
}
