package util.callback

/**
 * 通用回调，支持泛型数据传输及错误处理
 */
interface Callback<T> {
    /** 开始处理时调用 */
    fun onStart() {}

    /** 成功回调 */
    fun onSuccess(data: T)

    /** 错误回调 */
    fun onError(errorCode: Int, message: String?)
}
