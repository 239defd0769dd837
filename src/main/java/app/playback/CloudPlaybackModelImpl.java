/*
 * Serves the cloud playback screens. It starts the download service, forwards playback, event and
 * download-URL queries to the shared HttpApi2 instance, and hands new download tasks on by
 * broadcast. Each query method passes its listener straight through, so results and errors arrive
 * there and nothing is kept in this class. init starts PlaybackDownloadService, and startDownload
 * only sends a broadcast, so neither method holds any state.
 */
package app.playback;

import android.content.Context;
import android.content.Intent;

import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.playback.cloud_smart_guard.PlaybackDownloadService;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;

import app.datetime2.TimeZoneUtils;
import net.ellazo.HttpApi2;
import app.http.subscriber.HttpListener;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class CloudPlaybackModelImpl implements CloudPlaybackApi {

    @Override
    public void init(Context context) {
        // A null context is ignored, so the service is simply not started and no error is raised.
        if(context != null) {
            context.startService(new Intent(context, PlaybackDownloadService.class));
        }
    }

    @Override
    public void requestDownloadUrl(String url, String id, String fileId, HttpListener<VasBaseResult<String>> listener) {
        HttpApi2.getInstance().getPlaybackDownloadUrl2(url, id, fileId, listener);
    }

    @Override
    public void queryEventList(String cameraId,long begin, long end, long pageSize, int page, HttpListener<VasBaseResult<CloudEventListResult>> listener) {
        HttpApi2.getInstance().getCloudEventList2(cameraId, begin, end, pageSize, page, listener);
    }

    @Override
    public void queryPlaybackableList(String cameraId, HttpListener<VasBaseResult<List<VasPlaybackableResult>>> listener) {
        // Both list queries also send the current time zone offset in seconds, read from
        // TimeZoneUtils at call time.
        HttpApi2.getInstance().queryPlaybackableList2(cameraId, TimeZoneUtils.getTimeZoneOffsetSeconds(), listener);
    }

    @Override
    public void queryPlaybackList(String deviceId, String date, HttpListener<VasBaseResult<List<VasPlayBackListResult>>> listener) {
        HttpApi2.getInstance().getPlaybackList2(deviceId, date, TimeZoneUtils.getTimeZoneOffsetSeconds(), listener);
    }


    @Override
    public void startDownload(Context context, PlaybackDownload download) {
        if(context != null) {
            Logger2.info("CloudBackModelImpl", "发送下载广播了");
            // The extra carries a one-element ArrayList, which is Serializable, so a single task
            // travels in list form. setPackage limits delivery to receivers inside this app.
            ArrayList<PlaybackDownload> downList = new ArrayList<>();
            downList.add(download);
            context.sendBroadcast(new Intent("com.prinodex.DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK")
                    .setPackage(context.getPackageName())
                    .putExtra("downloadType","NEW_TASK")
                    .putExtra("playbackDownload",downList));
        }
    }

}
