package com.landalia.api_monitor.entity

/**
 * Load states for the cloud and alert area; LOADING has no comment, unlike LOAD_CLOUD_DATA.
 */
enum class DeviceVasLoadType {

    // 默认显示loading
    LOAD_CLOUD_DATA,

    // 云数据已拉出了本地，没更新数据
    UPDATE_CLOUD,

    // 已开通云服务
    OPEN_CLOUD,

    // 已开通报警消息
    OPEN_ALERT,

    // 未开通报警消息
    OPEN_UPLOAD,

    // 云数据已拉出了本地，已更新数据
    LOAD_LOCAL_DATA,

    // 不支持云服务
    UN_SUPPORT_CLOUD,

    // 不支持云服务 和 报警消息
    UN_SUPPORT_ALL,

    // 不支持报警消息功能
    NO_MESSAGE,

    // 无权限访问
    NOT_HAVE_PERMISSION,

    LOADING,

    // 加载失败
    LOAD_ERROR
}
