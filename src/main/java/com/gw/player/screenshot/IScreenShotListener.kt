package com.gw.player.screenshot

import com.gw.player.entity.ErrorInfo

import java.util.HashMap

/**
 * 截屏结果回调
 *
 */
interface IScreenShotListener {
    /**
     * 截屏结果回调,当详情为空表示回掉成功
     *
     * @param errorInfo 成功为null,否则为错误详情
     * @param files 所有回调的文件
     */
    fun onResult(errorInfo: ErrorInfo? = null, files: HashMap<Int, String>)
}
