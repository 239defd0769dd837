package data.loader

/**
 * 数据加载器接口
 */
interface DataLoader {
    /**
     * 加载全部设备
     *
     * @param onError 错误回调
     * @param onSuccess 成功回调
     * @param onComplete 完成回调
     */
    fun loadAllDev(
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    )

    /**
     * 加载数据
     */
    fun loadData()
}
