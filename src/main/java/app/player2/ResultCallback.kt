/*
 * onSuccess has default arguments, and onScreenshotsTaken has an empty default, so implementing it
 * is optional.
 */
package app.player2

/**
 * 通用结果回调：成功/失败。
 */
interface ResultCallback {
    fun onSuccess(code: Int = 0, msg: String = "")
    fun onError(code: Int, msg: String)
    fun onScreenshotsTaken(errCode: Int, screenPaths: List<String>) {}

    companion object
}
