/*
 * Presents the playback download list. It asks a PlaybackDownloadModelImpl it creates itself for
 * in-progress or finished downloads, then tells the view to show them or to show an empty page.
 * The view reference is the shared state: onDestroy clears it, and after that loadData and
 * loadDownloaded do nothing. Cancel, start, pause and local-record calls are passed on to the
 * model.
 */
package app.playback;

import android.content.Context;

import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.playback.gdevice.cloud.downloadlist.DownloadContact;

import java.util.ArrayList;
import java.util.List;

import playback.download.PlaybackDownloadManager;
import playback.download.PlaybackDownloadPresenter;
import playback.download.PlaybackDownloadView;

public class DownloadListPresenter implements PlaybackDownloadPresenter {

    public PlaybackDownloadView view;
    public PlaybackDownloadManager model;
    /**
     * Replaced by the model's list on every load rather than filled in place.
     */
    public List<PlaybackDownload> downloads = new ArrayList<>();

    public DownloadListPresenter(PlaybackDownloadView view){
        this.view = view;
        model = new PlaybackDownloadModelImpl();
    }

    @Override
    public void loadData() {
        loadDownloads(DownloadContact.DownloadState.DOWNLOADING);
    }

    @Override
    public void loadDownloaded() {
        loadDownloads(DownloadContact.DownloadState.DOWNLOADED);
    }

    @Override
    public void cancelDownload(Context context, PlaybackDownload download) {
        model.cancelDownload(context,download);
    }

    /**
     * @param state DOWNLOADING or DOWNLOADED
     */
    public final void loadDownloads(DownloadContact.DownloadState state) {
        // Returns quietly once onDestroy has cleared the view.
        if (view == null) return;
        downloads.clear();
        downloads = model.getDownloads(view.getActivity(),state);

        // A null result from the model and an empty list both lead to the not-found page.
        if (downloads != null && downloads.size() > 0) {
            view.showData(downloads);
        } else {
            view.showNotFoundDataPage();
        }
    }

    @Override
    public void onDestroy() {
        // Later loads check for a null view, so dropping it stops further updates to a destroyed
        // screen.
        view = null;
        System.gc();
    }

    @Override
    public List<LocalRec> getLocalRecords(String id) {
        return model.getLocalRecords(id);
    }

    @Override
    public void pauseDownload(Context context, PlaybackDownload download) {
        model.startDownload(context,download);
    }

    @Override
    public void startDownload(Context context, PlaybackDownload download) {
        model.pauseDownload(context,download);
    }
}
