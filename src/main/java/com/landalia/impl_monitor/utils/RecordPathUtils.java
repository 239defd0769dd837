/*
 * Builds paths for new .mp4 recordings, named from the contact's video info and a timestamp to the
 * millisecond. createRecordFilePath makes <record path>/<tag>/<contactId> itself and reports
 * missing external storage or a null contact by throwing. getVideoRecodeName gets its folder from
 * PlayerUtils instead.
 */
package com.landalia.impl_monitor.utils;

import app.fileutil.FileUtils2;
import app.recording.RecordPaths;

import com.landalia.contact.Contact;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordPathUtils {

    public static String createRecordFilePath(String fileBusTag, Contact contact) throws NoSuchFieldException, NullPointerException {

        if (!FileUtils2.isExternalStorageMounted()) {
            // Missing external storage comes back as a checked NoSuchFieldException with the
            // message "noSD", which callers must catch.
            throw new NoSuchFieldException("noSD");
        }

        if (contact == null) {
            throw new NullPointerException("contact is null");
        }

        long timeInMillis = System.currentTimeMillis();
        //生成目录
        String recordDirPath = RecordPaths.getRecordPath()+ File.separator+ fileBusTag+File.separator+contact.contactId;

        File fileDir    = new File(recordDirPath);

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        DateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault());
        // The stamp follows yyyy_MM_dd_HH_mm_ss_SSS, so two recordings started in the same second
        // still get different names unless they fall in the same millisecond.
        String fileName = contact.getVideoInfo()+"_"+ format.format(new Date(timeInMillis));
        String mp4FilePath = fileDir.getPath() + File.separator +fileName+ ".mp4";
        return mp4FilePath;
    }

    /**
     * Path of a new recording of the device in its record folder (PlayerUtils.getRecordDir):
     * <record dir>/<videoInfo>_<timestamp>.mp4; null when the folder cannot be made.
     */
    public static String getVideoRecodeName(String deviceId, Contact contact) {
        String recordDir = PlayerUtils.getRecordDir(deviceId);
        if (recordDir == null) {
            return null;
        }
        // Uses the same stamp pattern as createRecordFilePath, so both methods produce names of
        // the same shape.
        DateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault());
        return recordDir + File.separator + contact.getVideoInfo() + "_" + format.format(new Date()) + ".mp4";
    }
}
