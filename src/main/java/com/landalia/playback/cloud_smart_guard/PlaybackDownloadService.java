/*
 * Runs cloud playback downloads as a started service, driven by broadcasts that add, restart or
 * pause download tasks. Each task is a PlaybackDownload record saved through PlaybackDownloadDao.
 * Its live MediaDownloader is kept in the downloaders map under a key built from the record's
 * fields. Before a task starts, isDownloadLimitReached caps the tasks actually downloading at
 * three; tasks over the cap are stored with the waiting state. Download callbacks write progress
 * and state back to the record. When a task completes, it is dropped from the map and
 * startPendingDownloads is posted to the main thread to start waiting tasks. The methods that
 * start tasks are synchronized on the service instance.
 */
package com.landalia.playback.cloud_smart_guard;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gw.player.constants.DownloadState;
import com.gw.player.constants.VideoViewMode;
import com.gw.player.download.IMediaDownloadListener;
import com.gw.player.download.MediaDownloader;
import com.gw.player.mediaitem.MediaItem;
import com.gw.player.record.ScreenCaptureConfig;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi;
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.database_shared.olddb.download_list.PlaybackDownloadDao;
import com.landalia.lib_json_kit.GsonKit;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.fileutil.FileUtils2;
import app.keyvalue.SaveImageUtils;
import app.recording.RecordPaths;
import logging.Logger2;

/**
 * 回放下载的服务
 */
public class PlaybackDownloadService extends Service {

    private static final String TAG = "PlaybackDownloadService";

    /**
     * Set to the service itself in onCreate and used as the context for every database call.
     */
    public Context context;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public PlaybackTaskReceiver receiver;
    // 持有每个任务的下载对象
    public Map<String, MediaDownloader> downloaders = new HashMap<>();
    // 用于在主线程处理回调
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 判断是否正在下载
     */
    public final boolean isDownloading(MediaDownloader mediaDownloader) {
        // Expects a non-null downloader; callers pass one taken from the map.
        return DownloadState.DOWNLOADING == mediaDownloader.getDownloadState();
    }

    /**
     * 检查本地是否已有任务正在下载，如果没有则下载
     */
    public final synchronized void checkOtherTasks() {
        // Starts at most one task per call: the first downloading or waiting record whose
        // downloader is missing or not actively downloading. It does nothing while three tasks are
        // already downloading.
        if (!isDownloadLimitReached()) {
            List<PlaybackDownload> playbackDownload;
            AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
            String userId = accountSPApi != null ? accountSPApi.getUserId() : "";
            // 状态 0：下载中，4：等待
            playbackDownload = PlaybackDownloadDao.getDownloadsByStates(context, userId, 0, 4);
            for (PlaybackDownload download : playbackDownload) {
                MediaDownloader task = findDownloader(download);
                // Only a record whose downloader is actively running is skipped, so a state-0
                // record with no downloader in the map is started again.
                if (task != null && isDownloading(task)) {
                    continue;
                }
                Logger2.debug(TAG, "checkOtherTask start download:" + download);
                startDownload(download);
                break;
            }
        } else {
            Logger2.warn(TAG, "checkOtherTask 超过了3个下载任务");
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by broadcasts once it is started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        registerTaskReceiver();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first, then every downloader still downloading is paused;
        // records keep whatever state their callbacks last saved.
        unregisterReceiver(receiver);
        for (Map.Entry<String, MediaDownloader> entry : downloaders.entrySet()) {
            MediaDownloader mediaDownloader = entry.getValue();
            if (isDownloading(mediaDownloader)) {
                //正在下载的暂停
                mediaDownloader.pause();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        PushAutoTrackHelper.onServiceStart(this, intent, startId);
        super.onStart(intent, startId);
    }

    public final MediaDownloader findDownloader(PlaybackDownload download) {
        // Returns null for a record with no downloader in the map, such as one never started by
        // this service instance or one already completed.
        return downloaders.get(buildTaskKey(download));
    }

    public final boolean isTaskDownloading(PlaybackDownload download) {
        return isDownloading(findDownloader(download));
    }

    /**
     * Returns without starting when the record is null, its device is not in the contact list, or
     * no save path can be built. Otherwise it reuses or creates the task's downloader, registers
     * it in the map, resumes it, and attaches the listener that saves progress, state and
     * completion.
     */
    public final synchronized void startDownload(PlaybackDownload playbackDownload) {
        if (null == playbackDownload) {
            return;
        }
        Logger2.info(TAG, "download params, downloadTime:" + playbackDownload.getDownloadTime() + ",deviceId:" + playbackDownload.getDeviceId());
        if (ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(playbackDownload.getDeviceId()) == null) {
            return;
        }
        String filePath = "";
        if (TextUtils.isEmpty(playbackDownload.getFileName())) {
            ISnapRecordDownloadUtilsApi downloadUtilsApi = ServiceLocator.getInstance().getService(ISnapRecordDownloadUtilsApi.class);
            if (null != downloadUtilsApi) {
                filePath = downloadUtilsApi.getRecordDownloadPath(playbackDownload.getDeviceId(), true);
            }
        } else {
            List<String> pathList = playbackDownload.getPathList();
            if (!pathList.isEmpty()) {
                String path = pathList.get(0);
                // A record that already has a file name reuses the folder and prefix of its first
                // downloaded part. For /dir/rec_03.mp4, everything from the last underscore is
                // replaced, giving /dir/rec_%02d.mp4, a printf-style two-digit index pattern.
                filePath = path.substring(0, path.lastIndexOf("_")) + "_%02d.mp4";
            }
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (TextUtils.isEmpty(playbackDownload.getFileName())) {
            // A new record takes its file name from the last path segment of the generated path.
            playbackDownload.setFileName(filePath.substring(filePath.lastIndexOf("/") + 1));
        }
        IPlaybackCompoApi playbackCompoApi = ServiceLocator.getInstance().getService(IPlaybackCompoApi.class);
        if (null != playbackCompoApi) {
            playbackCompoApi.getCloudPlayerVideoMode(playbackDownload.getDeviceId());
        }
        MediaItem mediaItem = new MediaItem(AppBuildInfo.application);
        mediaItem.setDataResource(playbackDownload.getUrl());
        ScreenCaptureConfig downloadConfig = new ScreenCaptureConfig(filePath);
        // 下载统一使用原画
        downloadConfig.setViewMode(VideoViewMode.ORIGINAL);
        Logger2.info(TAG, "downloadConfig:" + GsonKit.Companion.toJson(downloadConfig));

        // An existing downloader for the same key is kept, so a paused task resumes on the same
        // object; its media item and config are not replaced.
        MediaDownloader mediaDownloader = findDownloader(playbackDownload);
        if (null == mediaDownloader) {
            mediaDownloader = new MediaDownloader(mediaItem, downloadConfig);
        }

        downloaders.put(buildTaskKey(playbackDownload), mediaDownloader);
        Logger2.info(TAG, "downLoadUrl = " + playbackDownload.getUrl() + ",savePath:" + filePath + ",playDownloadFileName:" + playbackDownload.getFileName());
        mediaDownloader.resume();
        MediaDownloader finalMediaDownloader = mediaDownloader;
        mediaDownloader.setDownloadListener(new IMediaDownloadListener() {
            // Throttle state for this listener only: the time of the last save and the bytes
            // counted since then.
            public long lastUpdateTime = 0;
            public long bytesSinceUpdate = 0;

            @Override
            public void onProgressChange(int index, float progress, long itemFileSize, long totalSize) {
                bytesSinceUpdate += itemFileSize;
                long currentTime = System.currentTimeMillis();
                // Saves at most about once per second. Speed is the sum of the itemFileSize values
                // from callbacks since the last save, labelled per second. Progress is stored as a
                // whole percent, so 0.457 becomes 45.
                if (currentTime - lastUpdateTime > 1000) {
                    playbackDownload.setItemFileSize(itemFileSize);
                    playbackDownload.setTotal(totalSize);
                    playbackDownload.setProgress((int) (progress * 100));
                    String speed = FileUtils2.formatFileSize(bytesSinceUpdate) + "/s";
                    playbackDownload.setNetSpeed(speed);
                    // Copies the downloader's index-to-path map into a list, so the record holds
                    // every part written so far.
                    HashMap<Integer, String> pathHashMap = finalMediaDownloader.getDownloadFilePath();
                    List<String> pathList = new ArrayList<>();
                    for (Map.Entry<Integer, String> entry : pathHashMap.entrySet()) {
                        pathList.add(entry.getValue());
                    }
                    playbackDownload.setPathList(pathList);
                    PlaybackDownloadDao.saveDownload(context, playbackDownload);
                    lastUpdateTime = currentTime;
                    bytesSinceUpdate = 0; // 重置
                }
            }

            @Override
            public void onUpdateState(int currentIndex) {
            }

            @Override
            public void onStateChange(@NonNull DownloadState downloadState) {
                Logger2.info(TAG, "onStateChange downloadState:" + downloadState);
                // Every state other than DOWNLOADING is saved as paused.
                if (DownloadState.DOWNLOADING != downloadState) {
                    // 3：暂停
                    playbackDownload.setState(3);
                } else {
                    playbackDownload.setState(0);
                }
                //需要存入数据库
                PlaybackDownloadDao.saveDownload(context, playbackDownload);
            }

            @Override
            public void onCompleted(@NonNull List<String> pathList) {
                // Runs once at the end of a task. It stores success or failure, then removes the
                // task from the map, which frees a slot for the limit check. Last, it posts
                // startPendingDownloads to the main-thread handler.
                Logger2.info(TAG, "onStateChange onCompleted:" + Arrays.toString(pathList.toArray()));
                // An empty path list is treated as failure and clears the record's parts.
                if (pathList.isEmpty()) {
                    // 2：失败
                    playbackDownload.setState(2);
                    playbackDownload.setPathList(new ArrayList<>());
                } else {
                    // 1：成功
                    playbackDownload.setState(1);
                    playbackDownload.setPathList(pathList);

                    //保存提交到媒体库
                    for (String path : pathList) {
                        SaveImageUtils.saveImgToGallery2(path, 1, new String[]{IScreenshotApi.SCREENSHOT_PATH, RecordPaths.getRecordPath()});
                    }
                }
                //需要存入数据库
                PlaybackDownloadDao.saveDownload(context, playbackDownload);

                // 移除下载完成的任务
                downloaders.remove(buildTaskKey(playbackDownload));
                // 在主线程执行 startPendingDownloads
                handler.post(() -> startPendingDownloads());
            }
        });

    }

    /**
     * 检查并启动待下载的任务
     */
    public final synchronized void startPendingDownloads() {
        // Starts waiting records while under the limit. A record with no downloader is started and
        // ends the loop, so at most one new downloader is created per call. A record whose
        // existing downloader is idle is restarted without ending the loop.
        if (!isDownloadLimitReached()) {
            final List<PlaybackDownload> playbackDownload;
            AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
            String userId = accountSPApi != null ? accountSPApi.getUserId() : "";
            // 4：等待
            playbackDownload = PlaybackDownloadDao.getDownloadsByState(context, userId, 4);
            for (PlaybackDownload download : playbackDownload) {
                MediaDownloader downloader = findDownloader(download);
                if (null == downloader) {
                    // Marked downloading and saved before startDownload, so the record keeps state
                    // 0 even if startDownload then returns early.
                    download.setState(0);
                    PlaybackDownloadDao.saveDownload(context, download);
                    startDownload(download);
                    break;
                } else {
                    if (!isDownloading(downloader)) {
                        download.setState(0);
                        PlaybackDownloadDao.saveDownload(context, download);
                        startDownload(download);
                    }
                }
            }
        }
    }

    public final String buildTaskKey(PlaybackDownload download) {
        // Concatenates the four fields with no separator; for example, fields 100, d1, u and 2
        // give the key 100d1u2. Records with equal fields map to the same downloader.
        return download.getDownloadTime() + download.getDeviceId() + download.getUrl() + download.getCamId();
    }

    public final boolean isDownloadLimitReached() {
        int runningTaskCount = 0;
        synchronized (this) {
            // Fewer than three map entries cannot hold three running tasks, so counting is
            // skipped. Otherwise only downloaders in DOWNLOADING count: with four entries, two
            // downloading and two paused, the result is false.
            if (downloaders.size() < 3) {
                return false;
            }
            for (Map.Entry<String, MediaDownloader> entry : downloaders.entrySet()) {
                MediaDownloader managedTask = entry.getValue();
                if (DownloadState.DOWNLOADING == managedTask.getDownloadState()) {
                    ++runningTaskCount;
                }
            }
        }
        return runningTaskCount >= 3;
    }

    public final void registerTaskReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK");
        filter.addAction("com.prinodex.PAUSE_DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK");
        receiver = new PlaybackTaskReceiver();
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }
    }

    public class PlaybackTaskReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Download broadcasts carry an ArrayList of records in the playbackDownload extra, and
            // a downloadType of NEW_TASK or RESTART_TASK that decides whether each record is
            // inserted or updated.
            if ("com.prinodex.DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK".equals(intent.getAction())) {
                ArrayList<PlaybackDownload> playbackDownload = (ArrayList<PlaybackDownload>) intent.getSerializableExtra("playbackDownload");
                // An empty or missing list only resumes stored work through checkOtherTasks.
                if (playbackDownload == null || playbackDownload.isEmpty()) {
                    Logger2.info(TAG, "DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK, playbackDownload is null");
                    checkOtherTasks();
                    return;
                }
                String downloadType = intent.getStringExtra("downloadType");
                Logger2.info(TAG, "DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK, downloadTime:," + "downloadType:" + downloadType + ",downloadSize:" + playbackDownload.size());
                for (PlaybackDownload download : playbackDownload) {
                    MediaDownloader task = findDownloader(download);
                    // A record whose task is already running with a device id stops processing of
                    // the rest of the list, not just of this record.
                    if (task != null && !TextUtils.isEmpty(download.getDeviceId()) && isDownloading(task)) {
                        Logger2.warn(TAG, "repeat download");
                        break;
                    }
                    // isCouldRun holds whether the limit is reached; false means a slot is free
                    // and the record starts now.
                    boolean isCouldRun = isDownloadLimitReached();
                    Logger2.info(TAG, "KEY_DOWNLOAD_TYPE_NEW_TASK isCouldRun?:" + isCouldRun);
                    if (!isCouldRun) {
                        if (task == null) {
                            if ("NEW_TASK".equals(downloadType)) {
                                PlaybackDownloadDao.addDownload(PlaybackDownloadService.this.context, download);
                            } else if ("RESTART_TASK".equals(downloadType)) {
                                //修改任务状态
                                PlaybackDownloadDao.saveDownload(PlaybackDownloadService.this.context, download);
                            }
                            // 执行下载
                            startDownload(download);
                        } else {
                            // A known but idle task is resumed; on this path the record is not
                            // written to the database.
                            if (!isTaskDownloading(download)) {
                                startDownload(download);
                            } else {
                                Logger2.info(TAG, "KEY_DOWNLOAD_TYPE_NEW_TASK not execute, task is running?:" + isDownloading(task));
                            }
                        }
                    } else {
                        // 超过同时下载数量，设为等待
                        download.setState(4);
                        // Over the limit, the record is only stored with the waiting state;
                        // startPendingDownloads or checkOtherTasks starts it later.
                        if ("NEW_TASK".equals(downloadType)) {
                            //添加到数据库
                            PlaybackDownloadDao.addDownload(PlaybackDownloadService.this.context, download);
                        } else if ("RESTART_TASK".equals(downloadType)) {
                            //更新
                            PlaybackDownloadDao.saveDownload(PlaybackDownloadService.this.context, download);
                        }
                    }
                }
            } else if ("com.prinodex.PAUSE_DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK".equals(intent.getAction())) {
                Logger2.info(TAG, "PAUSE_DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK");
                // The pause extra is a single record, not a list. It is marked paused and saved,
                // its downloader is paused if one exists, and then waiting records may take the
                // freed slot.
                PlaybackDownload playbackDownload = (PlaybackDownload) intent.getSerializableExtra("playbackDownload");
                playbackDownload.setState(3);
                PlaybackDownloadDao.saveDownload(PlaybackDownloadService.this.context, playbackDownload);
                MediaDownloader task = findDownloader(playbackDownload);
                Logger2.info(TAG, "PAUSE_DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK downloadTime:" + playbackDownload.getDownloadTime() + "; task is null?:" + (task == null));
                if (task != null) {
                    task.pause();
                }
                //检查是否需要拉起下一个任务
                startPendingDownloads();
            }
        }
    }
}
