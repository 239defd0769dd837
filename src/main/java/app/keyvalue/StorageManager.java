/*
 * Resolves the app's storage directories, creates them when missing, and caches their paths in
 * public static fields. Movies, pictures, documents, logs and player cache go in app-specific
 * external storage, and the key-value folder goes in the internal data directory. The static
 * initializer fills the cache once. Each getter reruns initPaths when its cached value is empty,
 * and the video, picture, document and log getters also rerun it whenever external storage is not
 * mounted. LogPaths derives fixed sub-folders of the document directory.
 */
package app.keyvalue;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.app.AppBuildInfo;
import app.fileutil.FileUtils2;
import logging.Logger2;

import java.io.File;

/**
 * 内部文件的管理
 */
public class StorageManager {

    /**
     * Each field stays null until initPaths succeeds for its directory, and any caller may
     * reassign it.
     */
    public static String videoPath;
    public static String picPath;
    public static String docPath;
    public static String keyValuePath;
    public static String logPath;
    public static String overlayPath;
    public static String iotDebugPath;
    public static String p2pPath;

    static {
        // Runs on first use of the class, so AppBuildInfo.application must already be set or
        // initPaths throws a NullPointerException.
        initPaths();
    }

    public static String getDataDirPath() {
        return AppBuildInfo.application.getDataDir().getAbsolutePath();
    }

    public static String getDocPath() {
        // With storage unmounted, initPaths reruns on every call. Because it only assigns on
        // success, the previously cached path may still be returned.
        if (!FileUtils2.isExternalStorageMounted() || !hasDocPath()) {
            initPaths();
        }
        return docPath;
    }

    public static String getP2pPath() {
        // Unlike the media getters, this one retries only when the cache is empty, not when
        // storage is unmounted.
        if (TextUtils.isEmpty(p2pPath)){
            initPaths();
        }
        return p2pPath;
    }

    public static String getLogPath() {
        if (!FileUtils2.isExternalStorageMounted() || TextUtils.isEmpty(logPath)) {
            initPaths();
        }
        return logPath;
    }

    public static String getKeyValuePath() {
        if (TextUtils.isEmpty(keyValuePath)) {
            initPaths();
        }
        return keyValuePath;
    }

    public static String getOverlayPath() {
        if (TextUtils.isEmpty(overlayPath)) {
            initPaths();
        }
        return overlayPath;
    }

    public static String getPicPath() {
        if (!FileUtils2.isExternalStorageMounted() || !hasPicPath()) {
            initPaths();
        }
        return picPath;
    }

    public static String getIotDebugPath() {
        if (TextUtils.isEmpty(iotDebugPath)) {
            initPaths();
        }
        return iotDebugPath;
    }


    public static String getVideoPath() {
        if (!FileUtils2.isExternalStorageMounted() || !hasVideoPath()) {
            initPaths();
        }
        return videoPath;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void initPaths() {
        // getExternalFilesDir returns null when shared storage is unavailable; the null checks
        // below then leave the matching field unchanged.
        File videoFile = AppBuildInfo.application.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File photoFile = AppBuildInfo.application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File docFile = AppBuildInfo.application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // The key-value folder is internal, so its creation does not depend on external storage.
        File keyValueFile = new File(getDataDirPath(), "gw_key_value");
        File logFile = AppBuildInfo.application.getExternalFilesDir("Log");
        File p2pFile = new File(docFile + File.separator + "p2pSave");
        //iot 的日志路径
        File iotDebugFile = AppBuildInfo.application.getExternalFilesDir("GwPlayerCache");

        // 视频的文件路径
        if (videoFile != null && (videoFile.exists() || videoFile.mkdirs())) {
            // Each path is stored only if its directory exists or mkdirs creates it, so a failure
            // keeps the earlier value.
            videoPath = videoFile.getPath();
        }
        if (photoFile != null && (photoFile.exists() || photoFile.mkdirs())) {
            picPath = photoFile.getPath();
            // overlayPath names a file inside the pictures directory, and it is set only together
            // with picPath.
            overlayPath = picPath + File.separator + "overlay.png";
        }

        if (docFile != null && (docFile.exists() || docFile.mkdirs())) {
            docPath = docFile.getPath();
        }

        if (logFile != null && (logFile.exists() || logFile.mkdirs())) {
            logPath = logFile.getPath();
        }


        if (keyValueFile.exists() || keyValueFile.mkdirs()) {
            keyValuePath = keyValueFile.getAbsolutePath();
        }

        if (p2pFile.exists() || p2pFile.mkdirs()){
            p2pPath = p2pFile.getAbsolutePath();
        }

        if (iotDebugFile != null && (iotDebugFile.exists() || iotDebugFile.mkdirs())) {
            iotDebugPath = iotDebugFile.getAbsolutePath();
        }
        // The log, overlay and p2p paths are left out of this log line.
        Logger2.info("StorageManager","APP_VIDEO_PATH:" + videoPath
                + ",APP_PIC_PATH:" + picPath
                + ",APP_DOC_PATH:" + docPath
                + ";APP_KEY_VALUE_PATH:" + keyValuePath
                + ";IOT_DEBUG_PATH:" + iotDebugPath);

    }


    /**
     * 获取log文件的子路径
     */
   public static class LogPaths {
        /**
         * These constants are computed once, when LogPaths is first loaded, from whatever
         * getDocPath returns then. Later changes to docPath do not update them.
         */
        public static final String iotLogDir = getDocPath() + File.separator + "IotLog";
        public static final String tempLogDir = getDocPath() + File.separator + "tempLog";
        public static final String errorLogDir = getDocPath() + File.separator + "errorLog";
       /**
        * xlog 缓存路径
        */
       public static final String xlogCacheDir = getDocPath() + File.separator + "xlogCache";

   }


    /**
     * True only for a non-empty cached path; the has methods do not check that the directory still
     * exists.
     */
    public static boolean hasVideoPath() {
        return !TextUtils.isEmpty(videoPath);
    }

    public static boolean hasPicPath() {
        return !TextUtils.isEmpty(picPath);
    }

    public static boolean hasDocPath() {
        return !TextUtils.isEmpty(docPath);
    }

    /**
     * Same test as hasDocPath.
     */
    public static boolean hasDocPathSet() {
        return !TextUtils.isEmpty(docPath);
    }
}
