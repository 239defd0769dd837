/*
 * Writes messages through Logger2 at the matching level. It splits any message longer than 3000
 * characters into pieces marked with a position prefix.
 */
package com.prinodex.kmpbase.logger

import logging.Logger2

object PlatformLog {

    // 日志输出目录
    var logDirectory: String = ""

    // 崩溃日志输出目录
    var crashLogDirectory: String = ""

    // 广告日志输出目录
    var adLogDirectory: String = ""

    fun log(level: LogLevel, tag: String, msg: String) {
        val chunkSize = 3000
        if (msg.length <= chunkSize) {
            logDirect(level, tag, msg)
        } else {
            // A 7000-character message becomes pieces of 3000, 3000 and 1000, logged as [1/3],
            // [2/3] and [3/3].
            val chunks = msg.chunked(chunkSize)
            val total = chunks.size
            chunks.forEachIndexed { index, chunk ->
                val prefix = "[${index + 1}/$total]"
                logDirect(level, tag, "$prefix $chunk")
            }
        }
    }

    private fun logDirect(level: LogLevel, tag: String, msg: String) {
        when (level) {
            LogLevel.VERBOSE -> Logger2.verbose(tag, msg)
            LogLevel.DEBUG -> Logger2.debug(tag, msg)
            LogLevel.INFO -> Logger2.info(tag, msg)
            LogLevel.WARNING -> Logger2.warn(tag, msg)
            LogLevel.ERROR -> Logger2.error(tag, msg)
            // FATAL is written with Logger2.error, and OFF drops the message.
            LogLevel.FATAL -> Logger2.error(tag, msg)
            LogLevel.OFF -> Unit
        }
    }
}
