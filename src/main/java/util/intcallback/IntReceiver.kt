package util.intcallback

/**
 * 整数接收接口
 */
interface IntReceiver {
    /** 接收结果 */
    fun receive(value: Int)
}
