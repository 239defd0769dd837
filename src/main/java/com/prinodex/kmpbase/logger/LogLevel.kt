package com.prinodex.kmpbase.logger

/**
 * Levels of PlatformLog, from the most to the least verbose; OFF logs nothing.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL,
    OFF
}
