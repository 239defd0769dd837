/*
 * Reads and writes a scenarios JSON file in the app's document folder, and builds a default
 * nickname list that depends on the app's language. Both file methods run on the calling thread
 * and report through ResultCallback: onStart comes first, then the outcome. A null callback is
 * allowed everywhere and just silences reporting. The file that saveResponseBody writes is the
 * same file that readScenariosFile reads, because both use SCENARIOS_FILE_PATH.
 */
package com.landalia.compo_impl_confignet.utils;

import android.util.Log;

import com.landalia.compo_impl_confignet.entity.NicknameBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.app.AppBuildInfo;
import app.keyvalue.StorageManager;
import app.locale2.LanguageChecker;
import logging.Logger2;

public class ScenariosFileUtil {

    /**
     * Built once, when the class loads, from StorageManager.getDocPath(), so the download target
     * and the read source are always the same path.
     */
    public static final String SCENARIOS_FILE_PATH = StorageManager.getDocPath() + File.separator + "scenarios.json";
    /**
     * Callbacks run synchronously on the thread that called the util method, so a UI caller must
     * dispatch to the main thread itself if needed.
     */
    public interface ResultCallback {
        void onStart();
        void onSuccess(String fileContent);
        void onError(String msg);
    }

    /**
     * Reads the whole file as UTF-8 line by line and joins the lines with no separator, so line
     * breaks are dropped: a file holding "{", "\"a\":1" and "}" on three lines yields "{\"a\":1}".
     * A missing path or a directory gives onError without reading anything.
     */
    public static void readScenariosFile(ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        File file = new File(SCENARIOS_FILE_PATH);
        if (!file.isFile() || !file.exists()) {
            if (callback != null) {
                callback.onError("file is not a file or file is not existing!");
            }
            return;
        }

        StringBuilder fileContent = new StringBuilder();
        try {
            // The try-with-resources closes both readers before onSuccess runs, and a failure
            // while closing lands in the IOException catch below.
            try (InputStreamReader inputStream = new InputStreamReader(new FileInputStream(file), "utf-8");
                 BufferedReader bufferedReader = new BufferedReader(inputStream)) {
                String temp;
                while ((temp = bufferedReader.readLine()) != null) {
                    fileContent.append(temp);
                }
            }
            if (callback != null) {
                callback.onSuccess(fileContent.toString());
            }
        } catch (IOException e) {
            // The exception text goes only to the debug log; the callback receives a fixed
            // message.
            Logger2.debug("WriteResponseBodyUtil", "read error"+e.getMessage());
            if (callback != null) {
                callback.onError("file read error");
            }
        }

    }

    /**
     * Streams an okhttp ResponseBody into SCENARIOS_FILE_PATH in 4096-byte chunks, and reports
     * onSuccess with an empty string. contentLength() can be -1 when the size is unknown, and here
     * it only feeds the progress log. A null body throws out of the method rather than reaching
     * onError.
     */
    public static void saveResponseBody(okhttp3.ResponseBody body, ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;

        // Errors while closing the streams are reported through the callback as well.
        try {
            try {
                File futureStudioIconFile = new File(SCENARIOS_FILE_PATH);

                byte[] fileReader = new byte[4096];

                final long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                // FileOutputStream truncates any existing file, so a failure mid-download leaves a
                // partial file in place of the old one.
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    // Only the `read` bytes are written, because the last chunk is usually shorter
                    // than the buffer.
                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // For a 10000-byte body this logs 4096, 8192 and then 10000 of 10000.
                    Log.d("WriteResponseBodyUtil", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                if (callback != null) {
                    callback.onSuccess("");
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            } finally {
                // The nested finally closes the output stream even if closing the input stream
                // throws.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        } catch (IOException e) {
            // Catches close failures from the finally above, so onError can follow an onSuccess
            // that was already reported, or follow an earlier onError.
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    /**
     * Returns a new list of nine entries on each call, chosen by the application's language.
     * Chinese is checked first (ids 1–9), then Korean (ids 101–109), and any other language gets
     * English (ids 61–69).
     */
    public static List<NicknameBean> getDefaultNicknames(){
        List<NicknameBean> nicknames = new ArrayList<>();
        if(LanguageChecker.isChineseLanguage(AppBuildInfo.application)){
            //中文
            nicknames.add(new NicknameBean("1","看家防盗"));
            nicknames.add(new NicknameBean("2","照顾老人"));
            nicknames.add(new NicknameBean("3","看宝宝"));
            nicknames.add(new NicknameBean("4","看宠物"));
            nicknames.add(new NicknameBean("5","店铺"));
            nicknames.add(new NicknameBean("6","车库"));
            nicknames.add(new NicknameBean("7","仓库"));
            nicknames.add(new NicknameBean("8","院子"));
            nicknames.add(new NicknameBean("9","其他"));

        }else if(LanguageChecker.isKoreanLanguage(AppBuildInfo.application)){
            //韩国语
            nicknames.add(new NicknameBean("101","우리집"));
            nicknames.add(new NicknameBean("102","거실"));
            nicknames.add(new NicknameBean("103","아기방"));
            nicknames.add(new NicknameBean("104","반려 동물"));
            nicknames.add(new NicknameBean("105","매장"));
            nicknames.add(new NicknameBean("106","차고"));
            nicknames.add(new NicknameBean("107","창고"));
            nicknames.add(new NicknameBean("108","정원"));
            nicknames.add(new NicknameBean("109","기타"));
        }else {
            //默认英语
            nicknames.add(new NicknameBean("61","Garage"));
            nicknames.add(new NicknameBean("62","Warehouse"));
            nicknames.add(new NicknameBean("63","House"));
            nicknames.add(new NicknameBean("64","Elder"));
            nicknames.add(new NicknameBean("65","Baby"));
            nicknames.add(new NicknameBean("66","Pet"));
            nicknames.add(new NicknameBean("67","Shop"));
            nicknames.add(new NicknameBean("68","Courtyard"));
            nicknames.add(new NicknameBean("69","Other"));
        }

        return nicknames;
    }
}
