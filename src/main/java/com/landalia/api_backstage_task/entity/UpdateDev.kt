/*
 * Tracks one device update. The constructor values take part in equals and hashCode, but the two
 * mutable body properties do not.
 */
package com.landalia.api_backstage_task.entity

import com.landalia.lib_json_kit.IJsonEntity

data class UpdateDev(
    val deviceId: String,
    val currentVersion: String,
    val startUpdateTime: Long,
) : IJsonEntity {

    var lastProgressTime: Long = 0
    var updateProgress: Int = 0

    /**
     * Leaves lastProgressTime out of the printed text.
     */
    override fun toString(): String {
        return "UpdateDev(deviceId='$deviceId', currentVersion='$currentVersion', " +
                "startUpdateTime=$startUpdateTime, updateProgress=$updateProgress)"
    }
}
