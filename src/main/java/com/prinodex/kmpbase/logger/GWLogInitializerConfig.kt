/*
 * Holds the settings GWLogInitializer reads, with defaults of INFO level, 7 cache days, 10 files
 * and a maximum file size of 10 * 1024 * 1024 = 10485760 bytes.
 */
package com.prinodex.kmpbase.logger

/**
 * Strong-typed Android log initialization config.
 */
data class GWLogInitializerConfig(
    val logFilePrefix: String = "prinodex",
    val cacheDir: String = "",
    val logDir: String = "",
    val consoleLogOpen: Boolean = true,
    val openLog: Boolean = true,
    val logLevel: LogLevel = LogLevel.INFO,
    val tagPrefix: String = "Prinodex",
    val cacheDays: Int = 7,
    val maxFileIndex: Int = 10,
    val maxFileSize: Int = 10 * 1024 * 1024,
    val encryptKey: String = DEFAULT_GWXLOG_ENCRYPT_KEY,
    val appenderMode: GWLogAppenderMode = GWLogAppenderMode.ASYNC,
    val maxAliveTimeSeconds: Long = 0L
) {
    /**
     * Uses one directory for both cacheDir and logDir and leaves every other setting at its
     * default.
     */
    constructor(
        dir: String,
        logFilePrefix: String
    ) : this(
        logFilePrefix = logFilePrefix,
        cacheDir = dir,
        logDir = dir
    )

}
