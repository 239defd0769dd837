/*
 * Value holder for logging settings (level, maximum file count, maximum file size), with equality
 * and hashing over all three fields so instances built from the same settings compare equal.
 */
package app.config3

import com.prinodex.yooseecompose.features.debugtools.api.model.output.DebugLogLevel

class LogConfigItem(
    val logLevel: DebugLogLevel,
    val maxLogFileCount: Int,
    val maxFileSize: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogConfigItem) return false

        if (logLevel != other.logLevel) return false
        if (maxLogFileCount != other.maxLogFileCount) return false
        if (maxFileSize != other.maxFileSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = logLevel.hashCode()
        // Int fields go in as their own hash: level hash h, count 3 and size 10 give (31h+3)*31+10
        // = 961h+103, with Int overflow wrapping.
        result = 31 * result + maxLogFileCount
        result = 31 * result + maxFileSize
        return result
    }

    override fun toString(): String {
        return "LogConfigItem(logLevel=$logLevel, maxLogFileCount=$maxLogFileCount, maxFileSize=$maxFileSize)"
    }
}
