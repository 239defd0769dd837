package com.landalia.compo_impl_confignet.entity.http

/**
 * @Desc 图片源code
 */
enum class AgentConfigSourceType(val sourceType: Int) {

    //图片
    PIC(0),

    //视频
    VIDEO(1)

}
