package com.landalia.compo_impl_confignet.entity.http

/**
 * @Desc 图片类型
 */
enum class AgentConfigType(val type: Int){

    //第一步
    FIRST_STEP(0),

    //第二步
    SECOND_STEP(1),

    //设备开机的视频
    VIDEO(2),

    //试用 到购买设备，重置设备
    RESET_DEVICE(3)
}
