package com.gw.gwiotapi.entities

/**
 * @description:共享功能可选项
 * @see DeviceShareOption 支持的共享类型
 * @see DeviceShareOption.DEVICE 仅主屏
 * @see DeviceShareOption.ALBUM 显示相册功能
 * @see DeviceShareOption.OWNER 除主屏外，支持摄像设备管理(新建相册，删除相册)
 */
open class ShareOptions protected constructor(): BaseOptions() {

    /**
     * 是否允许下载
     */
    var allowDownload:Boolean = false

    /**
     * 是否允许回放
     */
    var allowPlayback:Boolean = false

    /**
     * 默认选中的相册
     */
    var shareOptions: List<DeviceShareOption>? = null

    /**
     * 是否允许上传
     */
    var allowUpload:Boolean = false

    /**
     * 单个相册时是否自动播放
     */
    var autoPlay:Boolean = false

    /**
     * 是否展示相册
     */
    var showAlbum:Boolean = false
}
