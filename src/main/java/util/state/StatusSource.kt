package util.state

/**
 * 状态信息
 */
interface StatusSource {
    /**
     * 个数
     */
    val size: Int

    /**
     * 是否启用
     */
    val isEnabled: Boolean


    /**
     * 当前状态索引
     */
    val level: Int
}
