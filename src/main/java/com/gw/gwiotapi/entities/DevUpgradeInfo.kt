/*
 * Records a device's current and latest versions, a description of the newer one and when the
 * check finished, with equality over all five values.
 */
package com.gw.gwiotapi.entities

import com.gw.gwiotapi.getPlatform

/**
 * @description:设备升级信息
 * @param devId 设备ID
 * @param currentVer 当前版本
 * @param latestVer 新版本
 * @param desc 新版本描述
 * @param checkTime 升级检测完成时间戳
 */
class DevUpgradeInfo(val devId:String, val currentVer:String, val latestVer:String, val desc:String, val checkTime:Long = getPlatform().currentTimeMillis()){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DevUpgradeInfo) return false

        if (devId != other.devId) return false
        if (currentVer != other.currentVer) return false
        if (latestVer != other.latestVer) return false
        if (desc != other.desc) return false
        // checkTime defaults to the platform clock at construction, so two infos built at
        // different moments with the same versions are unequal unless callers pass the same
        // checkTime.
        if (checkTime != other.checkTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + currentVer.hashCode()
        result = 31 * result + latestVer.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + checkTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "DevUpgradeInfo(devId=$devId, currentVer=$currentVer, latestVer=$latestVer, desc=$desc, checkTime=$checkTime)"
    }

}
