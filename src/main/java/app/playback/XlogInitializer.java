/*
 * Sets up file and console logging for the current process, then clears out old log files. When a
 * debug service is registered, init reads the level, file count and size limit from it into the
 * static fields. It then builds the Logger2 configuration and passes the same builder to the
 * player's log config when the plugin check allows. Last, it deletes old files in the log
 * directory on a background thread and registers a listener that flushes logs whenever the app
 * goes to the background.
 */
package app.playback;

import android.text.TextUtils;
import android.util.Log;

import com.gw.player.kits.GwPlayerLogConfig;
import com.landalia.api_debug.api.IDebugApi;
import com.tencent.mars.xlog.XlogAdapter;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import app.app.AppBuildInfo;
import app.datetime2.DateUtils;
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager;
import app.lifecycle2.AppLifecycleAdapter;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import process.ProcessUtils;
import app.keyvalue.StorageManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XlogInitializer {
    /**
     * Size limit per log file in megabytes. init converts it to bytes, so the default of 1 gives
     * 1048576.
     */
    public static int maxFileSize = 1; //M
    public static int fileCount = 10;
    /**
     * Passed to the builder as the retention setting. The debug service does not change it.
     */
    public static int retention = 3;

    public static void init() {
        String processName = ProcessUtils.getProcessName();
        String fileNamePrefix = "IoTVideo";
        if (!TextUtils.isEmpty(processName)) {
            // The colon in process names is replaced with a dot, so each process writes its own
            // files. For example, a process named "app:push" gives a prefix ending in "_app.push".
            fileNamePrefix += "_" + processName.replace(':', '.');
        }

        int logLevel = Log.VERBOSE;
        //动态log
        IDebugApi debugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
        // Without the debug service, the level stays VERBOSE and the field defaults are used.
        if(debugApi != null){
            logLevel = debugApi.getLogLevel();
            fileCount = debugApi.getLogFileCount();
            maxFileSize = debugApi.getMaxLogFileSize();

        }
        Logger2.Builder builder = Logger2.Builder.create()
                .setDebug(AppBuildInfo.isDebug)
                .setLogDir(StorageManager.LogPaths.iotLogDir)
                .setFileNamePrefix(fileNamePrefix)
                .setTagPrefix("Prinodex-")
                .setMaxFileCount(fileCount)
                .setMaxFileSize(maxFileSize * 1024 * 1024)
                .setRetention(retention)
                .setLogLevel(logLevel)
                .setConsoleLog(true)
                .setAdapter(new XlogAdapter());
        builder.init();


        IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);

        // Player logging is configured when the plugin service is absent or reports the Prinodex
        // app.
        if (iPluginApi == null || iPluginApi.isPrinodexApp()) {
            GwPlayerLogConfig.INSTANCE.config(builder,false,true);
        }
        Logger2.debug("PrinodexLogInit", "PrinodexLogInit logLevel is " + logLevel +",fileCount:" + fileCount);


        final File dir = new File(StorageManager.LogPaths.iotLogDir);
        // Only an existing directory is listed. listFiles can still return null, and
        // deleteOldLogFiles handles that.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            deleteOldLogFiles(files);
        }

        ProcessLifecycleManager.addListener(new AppLifecycleAdapter() {
            @Override
            public void onBackground() {
                Logger2.flush(true);
            }
        });
    }

    // 删除修改时间早于三天前的日志文件
    public static void deleteOldLogFiles(final File[] finalFiles) {
        // A one-thread pool runs the task off the caller's thread. shutdown lets the submitted
        // task finish but accepts no new ones.
        ExecutorService singleExecutor = Executors.newFixedThreadPool(1);
        singleExecutor.submit(() -> {
            try {
                long nowDayTime = DateUtils.getDayStartMillis(System.currentTimeMillis());
                if (finalFiles != null){
                    for (File file : finalFiles) {
                        // Both times are rounded to their day start, so age is counted in whole
                        // days, and 259200000 ms is three days. A file last changed three
                        // day-starts ago is deleted; one from two days ago is kept.
                        if (nowDayTime - DateUtils.getDayStartMillis(file.lastModified()) >= 259200000L) {
                            file.delete();
                        }
                    }
                }
            }catch (Exception e){
                Logger2.error("PrinodexLogInit", "deleteFile error:" + e.getMessage());
            }
        });
        singleExecutor.shutdown();
    }

}
