/*
 * Serializable model of one playback download task of an activeUser, device and camera. It tracks
 * how many segments exist, how many finished and the size of each segment, along with the state,
 * url, file name and the speed text to show. After segments are merged, the source file names are
 * kept as a JSON string that getPathList and setPathList convert with Gson, so the stored form
 * stays a single text value. compareTo orders tasks by id from highest to lowest.
 */
package com.landalia.database_shared.olddb.download_list;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlaybackDownload implements Serializable,Comparable<PlaybackDownload> {
    private int id;
    private String deviceId;
    private String activeUser;

    /**
     * Per the note, this is the time of the record being downloaded, kept as text.
     */
    private String downloadTime;//下载的那个时间的 record

    /**
     * Segment counts: total is a long but progress is an int; the download is complete when
     * progress reaches total.
     */
    private long total; // 总片段数

    private int progress;  //下载成功的片段数

    /**
     * Size of a single segment, not of the whole download.
     */
    private long  itemFileSize; //每个片段的文件大小

    private int state;

    private String url;

    private String fileName;
    private String netSpeed;

    //合并 mp4成功后，每个原始文件名的集合
    private String pathListJson="";

    /**
     * Defaults to 0 when never set; together with activeUser and url it picks out the stored row.
     */
    private int camId = 0;

    public String getActiveUser() {
        return activeUser;
    }

    public int getCamId() {
        return camId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public long getItemFileSize() {
        return itemFileSize;
    }

    public String getNetSpeed() {
        return netSpeed;
    }

    /**
     * Parses pathListJson on each call and copies the items into a new list, so changes to the
     * returned list do not touch the stored JSON. Gson returns null for an empty string and for
     * the text "null", and both cases give an empty list instead of null.
     */
    @NonNull
    public List<String> getPathList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> pathList = gson.fromJson(pathListJson, type);
        List<String> result = new ArrayList<>();
        if(pathList != null && !pathList.isEmpty()){
            result.addAll(pathList);
        }

        return result;
    }

    public String getPathListJson() {
        return pathListJson;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }


    public void setActiveUser(String activeUser) {
        this.activeUser = activeUser;
    }

    public void setCamId(int camId) {
        this.camId = camId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemFileSize(long itemFileSize) {
        this.itemFileSize = itemFileSize;
    }

    public void setNetSpeed(String netSpeed) {
        this.netSpeed = netSpeed;
    }

    /**
     * Keeps the old JSON only when the produced text is empty; a null list serializes to "null",
     * which is stored and later read back by getPathList as an empty list.
     */
    public void setPathList(List<String> downloadPathList) {
        Gson gson = new Gson();
        String pathListJson = gson.toJson(downloadPathList);
        if(!TextUtils.isEmpty(pathListJson)){
            this.pathListJson = pathListJson;
        }
    }

    public void setPathListJson(String pathListJson) {
        this.pathListJson = pathListJson;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        return "PlaybackDownload{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", activeUser='" + activeUser + '\'' +
                ", downloadTime='" + downloadTime + '\'' +
                ", itemFileSize=" + itemFileSize +
                ", total=" + total +
                ", progress=" + progress +
                ", state=" + state +
                ", url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", netSpeed='" + netSpeed + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull PlaybackDownload o) {
        // Compares the other id against this one, which reverses natural order: with ids 3 and 7,
        // sorting puts 7 first.
        return Integer.compare(o.getId(), this.id);
    }
}
