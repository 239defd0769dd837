package com.fenrevo.iotvideo.utils;

import logging.Logger2;

/**
 * Log lines of the IoT video layer, written through the app's logger.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}
