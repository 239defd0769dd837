/*
 * Manages cloud playback downloads using a local database of download records and broadcasts to
 * the component that runs the transfer. Starting saves the record with state 0 and broadcasts a
 * restart request. Cancelling broadcasts a pause request. Pausing does more: it cancels, deletes
 * the current user's record, and removes any files already written. Lists are read back from the
 * database per user and split on state 1. Every broadcast is limited to this app's own package.
 */
package app.playback;

import android.content.Context;
import android.content.Intent;

import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.database_shared.olddb.download_list.PlaybackDownloadDao;
import com.landalia.image.scale_img.LocalRecUtils;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.playback.gdevice.cloud.downloadlist.DownloadContact;

import app.componentlocator.ServiceLocator;
import app.fileutil.FileUtils2;
import logging.Logger2;
import playback.download.PlaybackDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaybackDownloadModelImpl implements PlaybackDownloadManager {

    @Override
    public List<LocalRec> getLocalRecords(String path) {
        return LocalRecUtils.findRecs(path);
    }

    @Override
    public void pauseDownload(Context context, PlaybackDownload download) {
        cancelDownload(context, download);
        //从数据库中删除
        AccountSPApi spApi = ServiceLocator.getInstance().get(AccountSPApi.class);
        // If no account service is registered, the record is looked up under an empty user id. The
        // key is that id plus the download's URL and camera id.
        PlaybackDownloadDao.removeDownload(context, spApi != null ? spApi.getUserId() : "", download.getUrl(), download.getCamId());
        List<String> destinationList = download.getPathList();
        // Files are removed only after the record has been deleted. Paths that no longer exist are
        // skipped.
        if (!destinationList.isEmpty()) {
            for (String destinationPath : destinationList) {
                File file = new File(destinationPath);
                if (file.exists()) {
                    FileUtils2.deleteFileOrDirectory(file);
                }
            }
        }
    }

    @Override
    public void cancelDownload(Context context, PlaybackDownload download) {
        // Sends the whole download object as an extra so the receiver can tell which task to stop.
        context.sendBroadcast(new Intent("com.prinodex.PAUSE_DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK").setPackage(context.getPackageName()).putExtra("playbackDownload", download));
    }

    @Override
    public List<PlaybackDownload> getDownloads(Context context, DownloadContact.DownloadState state) {
        List<PlaybackDownload> downloads = null;
        AccountSPApi spApi = ServiceLocator.getInstance().get(AccountSPApi.class);
        String userId = spApi != null ? spApi.getUserId() : "";
        if (context != null) {
            // DOWNLOADING returns every record not in state 1. Any other requested state returns
            // only records in state 1. A null context returns null, not an empty list.
            if (DownloadContact.DownloadState.DOWNLOADING == state) {
                downloads = PlaybackDownloadDao.getDownloadsExcludingState(context, userId, 1);

            } else {
                downloads = PlaybackDownloadDao.getDownloadsByState(context, userId, 1);
            }
        }
        return downloads;
    }

    @Override
    public void startDownload(Context context, PlaybackDownload download) {
        // Writes state 0 before saving, so the record shows up in the DOWNLOADING list, which
        // excludes state 1.
        download.setState(0);
        PlaybackDownloadDao.saveDownload(context, download);
        Logger2.debug("DownLoadModelImpl", "需要更新的数据：" + download.toString());
        ArrayList<PlaybackDownload> list = new ArrayList<>();
        list.add(download);
        // The receiver gets a one-element list tagged RESTART_TASK.
        context.sendBroadcast(new Intent("com.prinodex.DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK").setPackage(context.getPackageName()).putExtra("downloadType", "RESTART_TASK").putExtra("playbackDownload", list));
    }

}
