package com.landalia.playback.gdevice.cloud.downloadlist;

/**
 * Values follow declaration order, so DOWNLOADING has ordinal 0 and DOWNLOADED 1.
 */
public enum DownloadContact$DownloadState {
    DOWNLOADING,//下载中
    DOWNLOADED //已下载
}
