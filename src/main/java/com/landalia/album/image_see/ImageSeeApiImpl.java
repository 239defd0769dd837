/*
 * Opens the image viewer for one file of a device. It builds a FilterOption holding the device id
 * and that device's LocalRec list, then wraps the target path in a LocalRec typed as photo or
 * video, and hands both to ImageSeeActivity.startActivity. Photos are browsed among records that
 * LocalRecUtils finds in the screenshot directory. Videos are browsed among all records that
 * LocalRecUtils.findRecs returns for the device.
 */
package com.landalia.album.image_see;

import android.content.Context;

import com.landalia.album.entity.filter_option.FilterOption;
import com.landalia.compo_api_album.ImageSeeApi;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.image.scale_img.LocalRecUtils;
import com.landalia.image.scale_img.entity.LocalRec;

import app.app.AppBuildInfo;

import java.io.File;
import java.util.List;

import logging.Logger2;

public class ImageSeeApiImpl implements ImageSeeApi {

    private static final String TAG = "ImageSeeApiImpl";

    private static ImageSeeApiImpl sInstance;

    private ImageSeeApiImpl() {

    }

    /**
     * Lazy singleton: the null check is repeated inside the class lock, so two threads racing on
     * the first call still create only one instance.
     */
    public static ImageSeeApiImpl getInstance() {
        if (sInstance == null) {
            synchronized (ImageSeeApiImpl.class) {
                if (sInstance == null) {
                    sInstance = new ImageSeeApiImpl();
                }
            }
        }
        return sInstance;
    }


    /**
     * Photo-only entry that launches from the caller's context. The browse list comes from the
     * screenshot directory, while the opened file is whatever filePath names, so the file need not
     * be in that list.
     */
    @Override
    public void startImageSeeActivity(Context context, String deviceId, String filePath) {
        FilterOption filterOption = new FilterOption();
        filterOption.setFilterDeviceId(deviceId);
        List<LocalRec> filterResults = LocalRecUtils.findRecsInDir(deviceId, IScreenshotApi.SCREENSHOT_PATH);
        filterOption.setFilterResults(filterResults);
        LocalRec localRec = new LocalRec();
        localRec.type = LocalRec.RecordType.TYPE_PHOTO;
        localRec.setFile(new File(filePath));
        ImageSeeActivity.startActivity(context, localRec, filterOption);

    }

    /**
     * The isVideo flag selects both the record type and the list source: video uses
     * LocalRecUtils.findRecs(deviceId), photo uses the screenshot directory. The activity is
     * started from the application context in AppBuildInfo, so the caller needs no Context.
     */
    @Override
    public void startImageSeeActivity(String deviceId, String filePath, boolean isVideo) {
        Logger2.info(TAG, "startImageSeeActivity contactId:" + deviceId + ",filePath:" + filePath + ",isVideo:" + isVideo);
        FilterOption filterOption = new FilterOption();
        filterOption.setFilterDeviceId(deviceId);
        LocalRec localRec = new LocalRec();
        localRec.setFile(new File(filePath));
        if (isVideo) {
            localRec.type = LocalRec.RecordType.TYPE_VIDEO;
            List<LocalRec> filterResults = LocalRecUtils.findRecs(deviceId);
            filterOption.setFilterResults(filterResults);
        } else {
            localRec.type = LocalRec.RecordType.TYPE_PHOTO;
            List<LocalRec> filterResults = LocalRecUtils.findRecsInDir(deviceId, IScreenshotApi.SCREENSHOT_PATH);
            filterOption.setFilterResults(filterResults);
        }
        ImageSeeActivity.startActivity(AppBuildInfo.application, localRec, filterOption);
    }

    @Override
    public void onMount() {

    }


    @Override
    public void onUnmount() {

    }
}
