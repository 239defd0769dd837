/*
 * Holds one device-list row: a type code, an optional device contact and an optional free-receive
 * notice. It orders rows for sorting by type, and within type 2 by the notice's expire time.
 */
package ui.model

import com.landalia.contact.Contact
import noticemodel.NewDevFreeReceiveInfo

data class DevListEntity(
    val dataType: Int,
    val devInfo: Contact? = null,
    var newDevFreeReceiveInfo: NewDevFreeReceiveInfo? = null,
) : Comparable<DevListEntity> {

    override fun compareTo(other: DevListEntity): Int {
        // Entries of type 2 that both carry device info are ordered by expire time first
        return if (dataType == other.dataType && 2 == dataType && devInfo != null && other.devInfo != null) {
            val time1 = getExpireTime(this)
            val time2 = getExpireTime(other)
            // For example, expire times 100 and 300 give -1, so the earlier expiry sorts first. A
            // time of 0 sorts after any positive time.
            when {
                time1 > 0 && time2 > 0 -> {
                    if (time1 < time2) {
                        -1
                    } else if (time1 > time2) {
                        1
                    } else {
                        devInfo.compareTo(other.devInfo)
                    }
                }

                time1 == 0L && time2 > 0 -> 1
                time1 > 0 && time2 == 0L -> -1
                else -> devInfo.compareTo(other.devInfo)
            }
        } else {
            // Different types sort by ascending dataType. Equal types other than 2, and type 2
            // rows missing a contact, compare as 0.
            dataType - other.dataType
        }
    }

    companion object {
        fun getExpireTime(devListEntity: DevListEntity): Long {
            val newDevFreeReceiveInfo = devListEntity.newDevFreeReceiveInfo
            // A missing notice or missing messageData also yields 0.
            return newDevFreeReceiveInfo?.messageData?.expireTime ?: run {
                // the clearing lambda is created but never invoked
                { devListEntity.newDevFreeReceiveInfo = null }
                0L
            }// expireTime=null情况下默认值
        }
    }
}
