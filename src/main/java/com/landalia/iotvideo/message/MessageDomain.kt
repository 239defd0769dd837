package com.landalia.iotvideo.message

/**
 * 消息消费域
 */
enum class MessageDomain(val value: Int) {
    /**
     * 内置，非用户扩展命令消息
     */
    BUILT_IN(0),

    /**
     * 用户扩展
     */
    USER(1);
}
