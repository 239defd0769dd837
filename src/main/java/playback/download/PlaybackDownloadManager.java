package playback.download;

import android.content.Context;

import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.playback.gdevice.cloud.downloadlist.DownloadContact;

import java.util.List;

/**
 * 回放下载管理器
 */
public interface PlaybackDownloadManager {
    /**
     * 开始下载
     *
     * @param playbackDownload 要下载对象的详细信息
     */
    void startDownload(Context context, PlaybackDownload playbackDownload);

    /**
     * 暂停下载
     *
     * @param playbackDownload 要下载对象的详细信息
     */
    void pauseDownload(Context context, PlaybackDownload playbackDownload);

    /**
     * 取消下载(删除记录和相关文件)
     *
     * @param playbackDownload 要下载对象的详细信息
     */
    void cancelDownload(Context context, PlaybackDownload playbackDownload);

    /**
     * 获取本地录像数据
     *
     * @return 返回对应deviceId的本地录像数据
     */
    List<LocalRec> getLocalRecords(String deviceId);

    /**
     * 获取下载状态的对象
     *
     * @param downloadState 下载状态
     */
    List<PlaybackDownload> getDownloads(Context context, DownloadContact.DownloadState downloadState);

}
