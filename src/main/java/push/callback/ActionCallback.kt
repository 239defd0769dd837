package push.callback

/**
 * Unlike the other listeners, the channel arrives here as a plain string.
 */
interface ActionCallback {
    /**
     * 执行成功
     *
     * @param channel 推送通道
     * @param action 操作类型
     */
    fun onSuccess(channel: String, action: String)
    
    /**
     * 执行失败
     *
     * @param channel 推送通道
     * @param errorMessage 错误信息
     */
    fun onFailure(channel: String, errorMessage: String)
}
