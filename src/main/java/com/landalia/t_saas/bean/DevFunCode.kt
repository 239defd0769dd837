/*
 * Parses a device's function code from JSON, where devfunc is a bit field of capabilities and
 * FunCode gives the bit position of each one.
 */
package com.landalia.t_saas.bean

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

/**
 * 设备功能码
 */
data class DevFunCode(
    @JsonName("devfunc") val devFunc: Int?,
    val resv: Int?,
) : IJsonEntity {

    /**
     * bit is a shift count, not a mask: Car at bit 3 means mask 1 shl 3 = 8, so devFunc 9 has both
     * Human and Car set.
     */
    enum class FunCode(val bit: Int) {
        Human(0),                        //人形算法
        Cry(1),                          //哭声算法
        Pet(2),                          //宠物算法
        Car(3),                          //汽车算法
        Fire(4),                         //烟火算法
        Gesture(5),                      //手势算法
        Alexa_GoogleHome(6),             //支持alexa / Google Home
        TrafficSupportVas(7),            //功能增值服务，1:支持
        OPEN_LOCK(8),                    //开锁功能
        UC_CLOUD(9),                     //0不支持，1uc支持云平台
        AI_TALK(10),                     //1:支持AI对话
        WIFI_4G(11),                     //1:支持4G
        WallPaper(12),                   //壁纸
        PackageCheck(13),                //1:支持拆包升级校验
        /**
         * Bit 14 has no entry and is skipped.
         */
        SUPPORT_DEFINITION(15),          //1设备支持分辨率设置，0为不支持
        BIRD_SUMMON(16),                 //bit16-示鸟
        BIRD_IDENTIFY(17),               //bit17-识鸟
        RTSP_NAME_MODIFY(18),            //bit18-rtsp码流流名修改
        PHOTO_RECORD_ALARM(19),          //bit19- 1:支持一次抓拍和录像报警
        /**
         * Bit 20 has no entry, so this jumps from 19 to 21.
         */
        EXPEL_30_SEC(21)                 //bit21-30s驱离
    }
}
