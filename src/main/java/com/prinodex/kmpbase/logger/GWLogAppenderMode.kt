package com.prinodex.kmpbase.logger

/**
 * Log appender mode for Android XLog initialization.
 */
enum class GWLogAppenderMode {
    /**
     * ASYNC is the default appenderMode in GWLogInitializerConfig.
     */
    ASYNC,
    SYNC
}
