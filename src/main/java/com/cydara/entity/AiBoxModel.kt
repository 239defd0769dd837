/*
 * Describes one AI detection capability as a JSON entity, with every field a plain Int. The
 * companion constants name detection kinds numbered 0 to 5 and the value 1 that marks a capability
 * as supported. chargedRegion stays an Int rather than the AiBoxChargedRegion enum.
 */
package com.cydara.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * @Description:    AI能力结构
 */
data class AiBoxModel(
    val support: Int,//检测支持类型
    val supportFunc: Int,   //支持能力，SUPPORT_HUMAN_DETECT/SUPPORT_CRY_DETECT/SUPPORT_PET_DETECT
    val unlockFunc: Int,    //是否付费解锁
    val enableFunc: Int,    //是否启用
    val chargedRegion: Int, //是否属于收费地区
) : IJsonEntity {

    /**
     * SUPPORT and SUPPORT_CRY_DETECT both equal 1, so a bare value only means something together
     * with the field it came from.
     */
    companion object {
        /**
         * 是否能力支持, 支持/不支持，1/0
         */
        const val SUPPORT = 1

        /**
         * 人形识别能力值类型
         */
        const val SUPPORT_HUMAN_DETECT = 0

        /**
         * 哭声识别能力值类型
         */
        const val SUPPORT_CRY_DETECT = 1

        /**
         * 宠物识别能力值类型
         */
        const val SUPPORT_PET_DETECT = 2

        /**
         * 车型识别能力值类型
         */
        const val SUPPORT_CAR_DETECT = 3

        /**
         * 火焰及烟雾识别能力值类型
         */
        const val SUPPORT_FIRE_DETECT = 4

        /**
         *  快捷手势识别能力值类型
         */
        const val SUPPORT_GESTURE_DETECT = 5
    }
}
