/*
 * Declares the two download states: still downloading, or already downloaded.
 */
package com.landalia.playback.gdevice.cloud.downloadlist;

public interface DownloadContact {
    enum DownloadState {
        DOWNLOADING,//下载中
        DOWNLOADED //已下载
    }
}
