package playback.download;

import android.content.Context;

import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.image.scale_img.entity.LocalRec;

import java.util.List;

import app.mvp.BasePresenter;

/**
 * 回放下载presenter
 */
public interface PlaybackDownloadPresenter extends BasePresenter {

    /**
     * 加载下载的历史数据
     */
    void loadData();

    // ----------------------------------------- 录像相关管理 ---------------------------------------------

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
     * 加载已下载的数据
     */
    void loadDownloaded();
}
