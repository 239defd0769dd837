package com.landalia.compo_impl_confignet.entity.http

/**
 * @Desc 赠送套餐的类型
 */
enum class DevGiveType(val type: Int) {
    /**
     * Codes start at 1, so type equals ordinal plus one.
     */
    VIDEO_EVENT(1), //图片视频套餐
    IMAGE_EVENT(2), //图片套餐
    UNLIMITED_TRAFFIC(3), //不限流量的
    LIMITED_TRAFFIC(4), //限量流量卡

}
