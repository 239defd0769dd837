/*
 * Listener receiving screenshot results one at a time through onResult and together as a list
 * through onCompleted.
 */
package com.gw.player.screenshot

interface IMultiScreenShotListener {
    /**
     * @param result 单个截图结果
     */
    fun onResult(result: ScreenShotResult)

    fun onCompleted(result: List<ScreenShotResult>)

    data class ScreenShotResult(
        val code: Int,
        val result: String?,
    )
}
