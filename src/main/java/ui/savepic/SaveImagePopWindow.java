/*
 * Offers a popup that saves an image from a URL to a fixed file and to the device gallery. The
 * caller sets the URL with setDownloadUrl2, and the save button then starts a DownloadAsyncTask.
 * That task downloads and decodes the image off the main thread and writes it through saveBitmap.
 * Its completion step copies the file to the gallery, requests a media scan and shows a result
 * toast. The popup dismisses itself on either button, while a started download keeps reporting
 * through the stored context.
 */
package ui.savepic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.impl_webview.R;
import com.landalia.widget_base_pop_window.BasePopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.keyvalue.SaveImageUtils;
import app.keyvalue.StorageManager;
import app.recording.RecordPaths;
import app.toast.Toaster;
import app.ui2.ResourceUtils;
import logging.Logger2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SaveImagePopWindow extends BasePopWindow implements View.OnClickListener {
    private static final String Tag = "SaveImagePopWindow";

    private View contentView;
    /**
     * Kept for the task's completion step, which may run after the popup has been dismissed.
     */
    private Context context4;
    private TextView saveButton;
    private TextView cancelButton;
    private String downloadUrl = null;
    /**
     * The last task started, checked so that a running download is not duplicated.
     */
    private DownloadAsyncTask downloadTask = null;

    public SaveImagePopWindow(Context context) {
        super(context);

        this.context4 = context;
        contentView = ((LayoutInflater)context4.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_save_image, null);
        this.setContentView(contentView);
        bindViews();
        this.setAnimationStyle(com.landalia.res_shared.R.style.C);
    }

    public void setDownloadUrl2(String downloadUrl) {
        Logger2.debug(Tag, "setDownloadUrl(..), downloadUrl = " + downloadUrl);
        this.downloadUrl = downloadUrl;
    }

    public void downloadPicture2() {
        // With no URL set there is nothing to download; onClick makes the same check.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        if (downloadTask == null) {
            Logger2.debug(Tag, "downloadPicture(), downloadTask == null, so create DownloadAsyncTask, and download url: " + downloadUrl);
            downloadTask = new DownloadAsyncTask();
            downloadTask.execute(downloadUrl);
        }
        else if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger2.debug(Tag, "downloadPicture(), downloadTask.getStatus() == AsyncTask.Status.RUNNING, so do nothing");
        } else {
            Logger2.debug(Tag, "downloadPicture(), downloadTask != null and is not running, and now download url: " + downloadUrl);
            // an AsyncTask can only be executed once
            downloadTask = new DownloadAsyncTask();
            downloadTask.execute(downloadUrl);
        }
    }

    private class DownloadAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger2.debug(Tag, "DownloadAsyncTask.onPreExecute()");
        }

        @Override
        protected String doInBackground(String... strings) {
            Logger2.debug(Tag, "DownloadAsyncTask.doInBackground(..), strings[0] = " + strings[0]);

            String filepath = null;

            URL url = null;
            InputStream is = null;
            BufferedInputStream bis = null;
            try {
                // Any IOException from opening or reading the URL ends here with null, which
                // onPostExecute reports as a failure toast.
                url = new URL(strings[0]);
                is = url.openConnection().getInputStream();
                bis = new BufferedInputStream(is);
                // decodeStream gives null for data it cannot decode. saveBitmap then returns null
                // too, which leads to the same failure toast.
                Bitmap bm = BitmapFactory.decodeStream(bis);
                filepath = saveBitmap(bm);

                is.close();
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return filepath;
        }

        @Override
        protected void onPostExecute(String filepath) {
            super.onPostExecute(filepath);

            // Runs on the main thread. An empty path covers both download and save failures.
            if (TextUtils.isEmpty(filepath)) {
                Logger2.debug(Tag, "DownloadAsyncTask.onPostExecute(..), filePath = null");
                Toaster.showMessage(ResourceUtils.getString3(com.landalia.res_shared.R.string.Uq), 2000);
            } else {
                Logger2.debug(Tag, "DownloadAsyncTask.onPostExecute(..), filePath = " + filepath);

                try {
                    File file = new File(filepath);

                    // Copies the saved file to the gallery, passing two more directories to
                    // saveImgToGallery2 along with the file path.
                    SaveImageUtils.saveImgToGallery2(file.getAbsolutePath(), 0, new String[]{IScreenshotApi.SCREENSHOT_PATH, RecordPaths.getRecordPath()});

                    // Asks the media scanner to index the file so that it appears in gallery apps.
                    context4.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                    // The suffix shown in the toast matches the folder that saveBitmap writes to.
                    Toaster.showShortText(context4.getResources().getString(com.landalia.res_shared.R.string.o1) + "/screenshot/acmeqrcode_web");
                }catch (Exception e){
                    e.printStackTrace();
                    Toaster.showMessage(context4.getString(com.landalia.res_shared.R.string.Uq), 2000);
                }
            }
        }
    }

    private String saveBitmap(Bitmap bm) {

        if (null == bm) {
            return null;
        }

        // Every download goes to the same file, acmeqrcode.jpg, in this folder, creating the
        // folder first if it is missing.
        File f = new File(StorageManager.getPicPath(), "screenshot/acmeqrcode_web");
        if (!f.exists()) {
            f.mkdirs();
        }

        File
                f2 = new File(f, "acmeqrcode.jpg");
        // the saved image is rewritten once it is older than a day
        boolean needRefresh = false;
        if (f2.exists()) {
            long lastModify = f2.lastModified();
            long currentTime = System.currentTimeMillis();
            // The limit is 24 * 60 * 60 * 1000 = 86,400,000 ms. A file written 25 hours ago is
            // replaced, while one written 23 hours ago is kept and its path returned, even though
            // a new image was just downloaded.
            if (currentTime - lastModify > 24 * 60 * 60 * 1000) {
                needRefresh = true;
            }
        }
        if (!f2.exists() || needRefresh) {
            try (FileOutputStream fos = new FileOutputStream(f2)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A failed write still returns the old file if it exists and is non-empty, so the
                // previous image is used; otherwise null signals failure.
                if (f2.exists() && f2.length() > 0) {
                    return f2.getAbsolutePath();
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (f2.exists() && f2.length() > 0) {
                    return f2.getAbsolutePath();
                } else {
                    return null;
                }
            }
        }
        return f2.getAbsolutePath();
    }

    private void bindViews() {
        saveButton = contentView.findViewById(R.id.u);
        cancelButton = contentView.findViewById(R.id.c);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.u) {
            Logger2.debug(Tag, "save btn clicked. downloadUrl = " + downloadUrl);
            // Starts the download and then dismisses without waiting for it to finish.
            if (!TextUtils.isEmpty(downloadUrl)) {
                this.downloadPicture2();
            }
            this.dismiss();
        } else if (id == R.id.c) {
            Logger2.debug(Tag, "cancel btn clicked.");
            this.dismiss();
        }
        // Runs once per click, after either branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
