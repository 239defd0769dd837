/*
 * Passes log settings taken from a Logger2.Initializer to native code, and gives native code a
 * static entry point for logging through Logger2.
 */
package com.gw.player.kits

import com.gw.player.GwPlayerImpl
import logging.Logger2

object GwPlayerLogConfig {
    private const val TAG = "GwPlayerLogConfig";

    private external fun nConfig(
        enabled: Boolean,
        debug: Boolean,
        fileLog: Boolean,
        consoleLog: Boolean,
        tagPrefix: String,
        logDir: String? = null,
        logLevel: Int
    );

    init {
        // Makes sure GwPlayerImpl is initialized first.
        GwPlayerImpl;
    }

    fun config(
        logInitializer: Logger2.Initializer,
        enabled: Boolean = false,
        debug: Boolean = false
    ) {
        val fileLog = logInitializer.isFileLog();
        val logExtraDir = logInitializer.getLogExtraDir();
        val tagPrefix = logInitializer.getTagPrefix();
        // Inverts the initializer's level against 6. For example, level 2 gives a mask of 4, and
        // level 6 gives 0.
        val logLevelMask = 6 - logInitializer.getLogLevel()
        // Console logging is always passed as true.
        nConfig(debug, enabled, fileLog, true, tagPrefix, logExtraDir, logLevelMask);
        Logger2.info(TAG, "build time:2026-11-18 18:58:47 sdkVersion:1.0.14.47");
    }

    @JvmStatic
    fun externalLog(priority: Int, tag: String?, msg: String?) {
        if (tag != null && msg != null) {
            Logger2.log(priority, tag, msg)
        }
    }
}
