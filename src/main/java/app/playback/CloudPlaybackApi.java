/*
 * Declares the cloud playback operations a caller needs: setup with a context, starting a stored
 * playback download, and four server queries. The queries return nothing directly; each hands its
 * typed result to the HttpListener it is given.
 */
package app.playback;

import android.content.Context;

import app.http.subscriber.HttpListener;
import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;

import java.util.List;

public interface CloudPlaybackApi {
    void init(Context context);

    void startDownload(Context context, PlaybackDownload download);

    /**
     * Asks for the download address of one named file on a device; the address arrives as the
     * String payload of the listener's result.
     */
    void requestDownloadUrl(String deviceId, String filename, String token,
                            HttpListener<VasBaseResult<String>> listener);

    /**
     * Pages through a device's cloud events between startTime and endTime, with pageNum selecting
     * the page and pageSize its length.
     */
    void queryEventList(String deviceId,
                        long startTime, long endTime, long pageNum, int pageSize,
                        HttpListener<VasBaseResult<CloudEventListResult>> listener);

    void queryPlaybackableList(String deviceId,
                               HttpListener<VasBaseResult<List<VasPlaybackableResult>>> listener);

    void queryPlaybackList(String deviceId, String date,
                           HttpListener<VasBaseResult<List<VasPlayBackListResult>>> listener);
}
