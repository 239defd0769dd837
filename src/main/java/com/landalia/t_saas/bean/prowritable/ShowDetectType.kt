package com.landalia.t_saas.bean.prowritable

/**
 * 显示框显示
 */
enum class ShowDetectType(val bit: Int) {
    /**
     * bit is a bit index, so each flag's mask is 1 shl bit. For example, PET is 1 shl 5 = 32.
     */
    FRAME_MAIN_SWITCH_BIT(0),  // 显示框总开关
    FRAME_TYPE_MOTION_BIT(1),  // 普通显示框开关
    FRAME_TYPE_HUMAN_BIT(2),  // 人显示框开关
    FRAME_TYPE_CAR_BIT(3),  // 车辆显示框开关
    FRAME_TYPE_FIRE_BIT(4),  // 火焰显示框开关
    FRAME_TYPE_PET_BIT(5),  // 宠物显示框开关
    FRAME_TYPE_PACKAGE_BIT(6),  // 包裹显示框开关
    FRAME_TYPE_BIRD_BIT(7),  // 鸟显示框开关
    FRAME_TYPE_ANIMAL_BIT(8),  // 动物显示框开关
    FRAME_TYPE_SQUIRREL_BIT(9) // 松鼠显示框开关
}
