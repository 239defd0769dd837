/*
 * Contract a playback-download screen implements: it receives the download list or an empty-state
 * signal, and supplies its Context.
 */
package playback.download;

import android.content.Context;

import com.landalia.database_shared.olddb.download_list.PlaybackDownload;

import java.util.List;

public interface PlaybackDownloadView {
    /**
     * 显示数据
     *
     * @param playbackDownloadList 下载过的对象集合
     */
    void showData(List<PlaybackDownload> playbackDownloadList);

    /**
     * 下载为空
     */
    void showNotFoundDataPage();

    Context getActivity();

}
