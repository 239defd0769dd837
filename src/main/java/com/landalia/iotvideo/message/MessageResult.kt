/*
 * Two result codes, CONTINUE as 0 and FINISHED as 1.
 */
package com.landalia.iotvideo.message

/**
 * desc   : 消息处理结果
 */
enum class MessageResult(val value: Int) {
    CONTINUE(0),
    FINISHED(1)

}
