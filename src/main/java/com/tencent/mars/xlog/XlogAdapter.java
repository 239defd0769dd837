/*
 * Adapts a LogWriter onto the Xlog logger. init loads the native library, closes any Xlog left
 * from an earlier init, applies the builder's file size, file index and retention settings, opens
 * the appender and creates a new instance. log and appenderFlush do nothing until init has run.
 * appenderClose clears the instance, so later calls are skipped. The privacy helpers return empty
 * strings and SensitiveInfo does nothing.
 */
package com.tencent.mars.xlog;

import android.os.Looper;
import android.util.Log;

import logging.Logger2;
import logging.LogWriter;

public class XlogAdapter implements LogWriter {
    /**
     * Prefix added before every tag; stays empty until init copies the builder's tag prefix.
     */
    private String mTag = "";
    /**
     * Null before init and after appenderClose; each method first copies it to a local and checks
     * it for null.
     */
    private Xlog mXlog;

    public void appenderClose() {
        Xlog xlog = this.mXlog;
        if (xlog != null) {
            xlog.appenderClose();
        }
        // Clearing the field makes later log and flush calls return early instead of writing to a
        // closed appender.
        this.mXlog = null;
    }

    @Override
    public void appenderFlush(boolean isSync) {
        Xlog xlog = this.mXlog;
        if (xlog != null) {
            xlog.appenderFlush(isSync);
        }
    }

    public void SensitiveInfo(String str, String str2) {
    }

    public String getDomainPrivateMsg(String str) {
        return "";
    }

    public String getIpPrivateMsg(String str) {
        return "";
    }

    public String getPrivateMsg(String str) {
        return "";
    }

    @Override
    public void init(Logger2.Builder config) {
        Xlog.loadLibrary();
        Xlog xlog = this.mXlog;
        if (xlog != null) {
            // Closing the old appender first means calling init twice does not leave two appenders
            // open.
            xlog.appenderClose();
            this.mXlog = null;
        }
        this.mTag = config.getTagPrefix();
        this.mXlog = new Xlog();
        Xlog.setMaxFileSize(0L, config.getMaxFileSize());
        Xlog.setMaxFileIndex(0L, config.getMaxFileIndex());
        Xlog.open(
                config.getLogDir(),
                0,
                config.getCacheDir(),
                config.getNamePrefix(),
                config.getPubKey(),
                config.getCacheDays(),
                config.getMaxFileIndex(),
                config.getMaxFileSize(),
                config.getMaxAliveDays());
        // days to seconds
        this.mXlog.setMaxAliveTime(config.getMaxAliveDays() * 1440 * 60L);
        this.mXlog.setConsoleLogOpen(config.isConsoleLogOpen());
    }

    @Override
    public void log(final String tag, String msg, final Throwable throwable, final char level) {
        Xlog xlog = this.mXlog;
        if (xlog == null) {
            return;
        }
        String string;
        if (throwable != null) {
            // A message "fail" with an exception becomes "fail error:" followed by the exception's
            // stack trace text.
            string = msg + " error:" + Log.getStackTraceString(throwable);
        } else {
            string = msg;
        }
        // Levels map v=0, d=1, i=2, w=3, e=4, and any other char is dropped. The tag is mTag
        // followed by tag.
        if ('e' == level) {
            // No file, function or line number is passed; the caller's process and thread ids and
            // the main thread's id are passed.
            xlog.log(4, this.mTag + tag, "", "", 0, android.os.Process.myPid(), android.os.Process.myTid(), Looper.getMainLooper().getThread().getId(), string);
            return;
        }
        if ('w' == level) {
            xlog.log(3, this.mTag + tag, "", "", 0, android.os.Process.myPid(), android.os.Process.myTid(), Looper.getMainLooper().getThread().getId(), string);
            return;
        }
        if ('d' == level) {
            xlog.log(1, this.mTag + tag, "", "", 0, android.os.Process.myPid(), android.os.Process.myTid(), Looper.getMainLooper().getThread().getId(), string);
            return;
        }
        if ('i' == level) {
            xlog.log(2, this.mTag + tag, "", "", 0, android.os.Process.myPid(), android.os.Process.myTid(), Looper.getMainLooper().getThread().getId(), string);
            return;
        }
        if ('v' == level) {
            xlog.log(0, this.mTag + tag, "", "", 0, android.os.Process.myPid(), android.os.Process.myTid(), Looper.getMainLooper().getThread().getId(), string);
        }
    }
}
