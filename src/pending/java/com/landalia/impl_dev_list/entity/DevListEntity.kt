/*
 * A device-list item that wraps a Contact and an optional free-service offer. Sorting puts devices
 * with a pending free offer first, earliest expiry first. Reading the expiry can null out an offer
 * that has no message data, so a comparison may change the item.
 */
package com.landalia.impl_dev_list.entity

import com.landalia.contact.Contact
import noticemodel.NewDevFreeReceiveInfo

class DevListEntity(
    val dataType: Int, // 2为设备
    val devInfo: Contact? = null,
    var newDevFreeReceiveInfo: NewDevFreeReceiveInfo? = null
) :
    Comparable<DevListEntity> {

    companion object {
        /**
         * Returns the offer's expireTime, or 0 when there is no offer or no message data; in the
         * latter case the offer is dropped.
         */
        fun getFreeServiceExpiredTime(devListEntity: DevListEntity): Long {
            var expiredTime = 0L
            devListEntity.newDevFreeReceiveInfo?.run {
                messageData?.run {
                    expiredTime = this.expireTime
                } ?: let {
                    devListEntity.newDevFreeReceiveInfo = null
                }
            }
            return expiredTime
        }
    }


    override fun compareTo(other: DevListEntity): Int {
        //将要赠送云服务的排在前面
        if (dataType == other.dataType && 2 == dataType && devInfo != null && other.devInfo != null) {
            val current = getFreeServiceExpiredTime(this)
            val others = getFreeServiceExpiredTime(other)
            // With expiries 100 and 200 this returns -1; equal expiries fall back to the Contact
            // ordering.
            return if (current > 0 && others > 0) {
                if (current < others) {
                    -1
                } else if (current > others) {
                    1
                } else {
                    devInfo.compareTo(other.devInfo!!)
                }
            } else if (current == 0L && others > 0) {
                1
            } else if (current > 0 && others == 0L) {
                -1
            } else {
                devInfo.compareTo(other.devInfo!!)
            }
        }
        // Other pairs order by type, for example type 1 against type 2 gives -1.
        return dataType - other.dataType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DevListEntity) return false

        if (dataType != other.dataType) return false
        if (devInfo != other.devInfo) return false
        if (newDevFreeReceiveInfo != other.newDevFreeReceiveInfo) return false

        return true
    }

    /**
     * The hash includes the mutable offer, which getFreeServiceExpiredTime may set to null, so it
     * can change after a sort.
     */
    override fun hashCode(): Int {
        var result = dataType
        result = 31 * result + (devInfo?.hashCode() ?: 0)
        result = 31 * result + (newDevFreeReceiveInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DevListEntity(dataType=$dataType, devInfo=$devInfo, newDevFreeReceiveInfo=$newDevFreeReceiveInfo)"
    }

}
