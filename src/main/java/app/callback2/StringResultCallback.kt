package app.callback2

/**
 * @Des:结果回调
 */
interface StringResultCallback {

    /**
     * 成功
     */
    fun onSuccess()

    /**
     * 失败
     * @param errorCode 错误码
     * @param message 错误信息
     */
    fun onError(errorCode:String,message:String?)
}
