/*
 * Builds a text dump of the calling thread's stack, one frame per line, for the slow-call logs.
 */
package com.landalia.iotvideo.kits

object StackTraceKits {
    /**
     *  获取当前函数栈的打印信息
     */
    fun getCurStackTraceInfo(): String {
        val builder = StringBuilder("")
        Thread.currentThread().stackTrace.forEach { stackTraceElement ->
           builder.append( stackTraceElement.toString())
            builder.append("\n")
        }

        return builder.toString()
    }


}
