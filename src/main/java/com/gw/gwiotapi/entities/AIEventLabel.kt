package com.gw.gwiotapi.entities

/**
 * AI事件标签
 */
enum class AIEventLabel(val value: String) {
    /** 运动 */
    MOTION("motion"),
    
    /** 人物 */
    PERSON("person"),
    
    /** 声音 */
    SOUND("sound"),
    
    /** 链接事件 */
    LINK("link"),
    
    /** 人脸 */
    FACE("face"),
    
    /** 通话 */
    CALL("call"),
    
    /** 视频 */
    VIDEO("video"),
    
    /** 人员活动 */
    HUMAN_ACT("humanact"),
    
    /** 响铃 */
    RING("ring"),
    
    /** 按键 */
    KEY_PRESS("keypress"),
    
    /** 紧急事件 */
    EMERGENCY("emergency"),
    
    /** 宠物 */
    PET("pet"),
    
    /** 车辆 */
    CAR("car"),
    
    /** 哭声 */
    CRY("cry"),
    
    /** 火灾 */
    FIRE("fire"),
    
    /** 烟雾 */
    SMOKE("smoke"),
    
    /** 包裹 */
    PACKAGE("package"),
    
    /** 车牌 */
    NUMBER_PLATE("numberplate"),
    
    /** 鸟 */
    BIRD("bird"),
    
    /** 松鼠 */
    SQUIRREL("squirrel"),
    
    /** 动物 */
    ANIMAL("animal"),
    
    /** 截图 */
    SCREENSHOT("screenshot"),
    
    /** 录像 */
    RECORDING("recording");

    companion object {
        /**
         * Matches the wire string exactly and case-sensitively, e.g. "humanact" gives HUMAN_ACT
         * but "HUMAN_ACT" gives null. Unknown strings also give null, so callers must handle
         * labels this enum does not list.
         */
        fun fromValue(value: String): AIEventLabel? {
            return entries.find { it.value == value }
        }
    }
}
