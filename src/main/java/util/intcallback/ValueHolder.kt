package util.intcallback

/**
 * 值持有者接口，支持读写
 */
interface ValueHolder {
    /** 设置值 */
    fun setValue(value: Int)

    /** 获取值 */
    fun getValue(): Int
}
