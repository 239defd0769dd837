package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Mars xlog appender (a JNI library): it writes plain text lines to
 * {@code <logDir>/<namePrefix>_<yyyyMMdd>.xlog}, one file a day, and echoes them to the console
 * when asked.
 */
public class Xlog {
    private static final String LEVELS = "VDIWE";
    private static String logDir;
    private static String namePrefix;

    private Writer writer;
    private String fileDay;
    private boolean consoleLogOpen;

    public static void loadLibrary() {
    }

    // The stand-in keeps every file: size, index and age limits are taken and not applied.
    public static void setMaxFileSize(long instance, long size) {
    }

    public static void setMaxFileIndex(long instance, int index) {
    }

    public static void open(String dir, int mode, String cacheDir, String prefix, String pubKey,
                            int cacheDays, int fileIndex, long fileSize, int aliveDays) {
        logDir = dir;
        namePrefix = prefix;
        new File(dir).mkdirs();
    }

    public void setMaxAliveTime(long seconds) {
    }

    public void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public synchronized void log(int level, String tag, String file, String func, int line, int pid,
                                 long tid, long mainTid, String msg) {
        Date now = new Date();
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " "
                + LEVELS.charAt(level) + "/" + tag + " [" + pid + "," + tid + "] " + msg + "\n";
        if (consoleLogOpen) {
            System.out.print(text);
        }
        try {
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            if (writer == null || !day.equals(fileDay)) {
                appenderClose();
                writer = new FileWriter(new File(logDir, namePrefix + "_" + day + ".xlog"), true);
                fileDay = day;
            }
            writer.write(text);
        } catch (IOException e) {
            System.err.println("xlog: " + e);
        }
    }

    public synchronized void appenderFlush(boolean isSync) {
        try {
            if (writer != null) writer.flush();
        } catch (IOException ignored) {
        }
    }

    public synchronized void appenderClose() {
        try {
            if (writer != null) writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
    }
}
