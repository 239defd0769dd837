package util.intcallback

/**
 * 结果回调接口
 */
fun interface ResultListener {
    /** 通知结果 */
    fun onResult(value: Int)
}
