/*
 * Log output levels ordered by integer value, with a parser that matches names case-insensitively
 * and falls back to DEBUG for unknown names.
 */
package com.prinodex.yooseecompose.features.debugtools.api.model.output

/** 日志输出级别 */
enum class DebugLogLevel(val value: Int) {
    OFF(0), FATAL(1), ERROR(2), WARNING(3),
    INFO(4), DEBUG(5), VERBOSE(6);

    companion object {
        fun parse(name: String): DebugLogLevel {
            // Any name starting with "warn", such as "Warn" or "warnings", becomes WARNING.
            val normalized = if (name.startsWith("warn", ignoreCase = true)) "WARNING" else name
            return try {
                valueOf(normalized.uppercase())
            } catch (e: IllegalArgumentException) {
                DEBUG
            }
        }
    }
}
