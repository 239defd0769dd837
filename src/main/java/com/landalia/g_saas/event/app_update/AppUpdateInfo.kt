/*
 * Shape of the app-update event parsed from gateway JSON: a type string and nested data holding a
 * device id and the update bytes.
 */
package com.landalia.g_saas.event.app_update

import com.landalia.lib_json_kit.IJsonEntity

data class AppUpdateInfo(
  val eventType: String,
  val eventData: EventData,
): IJsonEntity {

  data class EventData(
    val devId: Int,
    val updateBytesInfo: ByteArray,
  ): IJsonEntity {

    // compare the byte array by content, not by reference
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as EventData

      if (devId != other.devId) return false
      if (!updateBytesInfo.contentEquals(other.updateBytesInfo)) return false

      return true
    }

    /**
     * Combines devId with the array's content hash, so instances that equals treats as equal hash
     * alike; for devId 3 the result is 93 plus the content hash.
     */
    override fun hashCode(): Int {
      var result = devId
      result = 31 * result + updateBytesInfo.contentHashCode()
      return result
    }
  }
}
