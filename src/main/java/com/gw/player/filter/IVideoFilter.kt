package com.gw.player.filter

/**
 * 视频过滤器抽象
 */
interface IVideoFilter {

    /**
     * 获取videoFilter句柄
     */
    fun handle(): Long


    /**
     * 设置水印参数
     * [wmPath] 水印存放本地路径
     */
    fun setWMParams(wmPath: String)

}
