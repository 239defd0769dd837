package com.prinodex.yooseecompose.runtime

/**
 * 运行时初始化接口
 */
interface RuntimeInitializer {
    /** 初始化名称 */
    val name: String

    /** 初始化 */
    fun initialize(config: RuntimeConfig): InitResult
    
    /** 挂起初始化 */
    suspend fun initializeSuspend(config: RuntimeConfig): InitResult = initialize(config)
}
