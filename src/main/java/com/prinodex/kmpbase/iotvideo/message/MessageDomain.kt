package com.prinodex.kmpbase.iotvideo.message

// 消息域，用于区分消息所属的服务
enum class MessageDomain(val value: Int) {
    /**
     * Each value is set explicitly, so reordering the entries does not change any value.
     */
    BUILT_IN(0), // 内置服务
    USER(1) // 自定义服务
}
