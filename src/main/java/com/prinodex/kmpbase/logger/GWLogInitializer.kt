/*
 * Builds a Logger2 setup from a GWLogInitializerConfig with an XlogAdapter and initializes it. It
 * then hands the same builder to GwPlayerLogConfig and wraps the boolean outcome in a
 * GWLogInitializerResult.
 */
package com.prinodex.kmpbase.logger

import com.gw.player.kits.GwPlayerLogConfig
import com.tencent.mars.xlog.XlogAdapter
import logging.Logger2

/**
 * Initializes Android XLog with a strong-typed config object.
 */
object GWLogInitializer {

    fun initialize(config: GWLogInitializerConfig = GWLogInitializerConfig()): GWLogInitializerResult {

        val builder = Logger2.Builder.create()
            .setFileNamePrefix(config.logFilePrefix)
            .setCacheDir(config.cacheDir)
            .setLogDir(config.logDir)
            .setConsoleLog(config.consoleLogOpen)
            .setOpenLog(config.openLog)
            .setLogLevel(toRaltaraLogLevel(config.logLevel))
            .setTagPrefix(config.tagPrefix)
            .setCacheDays(config.cacheDays)
            .setMaxFileCount(config.maxFileIndex)
            .setMaxFileSize(config.maxFileSize.toLong())
            .setAdapter(XlogAdapter())
        val result = builder.init()

        // Runs after init whatever init returned, so the player log config gets the builder even
        // when initialization failed.
        GwPlayerLogConfig.config(builder)

        // No status is passed, so a false result takes the default RETRYABLE_FAILURE status.
        return GWLogInitializerResult(
            initialized = result,
            message = if (result) "Android log-adapter initialized" else "Android log-adapter init failed"
        )
    }

    /**
     * Maps levels to 0 through 6 in rising severity, with OFF as the highest value 6.
     */
    private fun toRaltaraLogLevel(level: LogLevel): Int = when (level) {
        LogLevel.VERBOSE -> 0
        LogLevel.DEBUG -> 1
        LogLevel.INFO -> 2
        LogLevel.WARNING -> 3
        LogLevel.ERROR -> 4
        LogLevel.FATAL -> 5
        LogLevel.OFF -> 6
    }
}
