package com.prinodex.yooseecompose.runtime

/**
 * 运行时初始化结果
 * @param name 初始化名称
 * @param message 初始化结果
 **/
data class InitResult(
    val name: String,
    val message: String? = null,
)
