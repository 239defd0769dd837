package com.gw.player.download

import android.content.Context
import com.gw.player.mediaitem.MediaItem
import com.gw.player.record.ScreenCaptureConfig

/**
 * 文件下载
 */
class MediaDownloader private constructor(downloader: IMediaDownloader) :
    IMediaDownloader by downloader {

    /**
     * 用媒体项和录制配置初始化下载器
     */
    constructor(mediaItem: MediaItem, config: ScreenCaptureConfig) : this(
        MediaDownloaderImpl(mediaItem, config)
    )

    /**
     * 用数据源和保存路径初始化下载器
     */
    constructor(context: Context, dataSource: String, savePath: String) : this(
        MediaDownloaderImpl(
            context,
            dataSource,
            savePath
        )
    )
}
