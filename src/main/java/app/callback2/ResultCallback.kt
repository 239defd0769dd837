package app.callback2

/**
 * @Des:结果回调
 */
interface ResultCallback {

    /**
     * 成功
     */
    fun onSuccess()

    /**
     * 失败
     * @param code 错误码
     * @param message 错误信息
     */
    fun onError(code:Int,message:String? =null)
}
