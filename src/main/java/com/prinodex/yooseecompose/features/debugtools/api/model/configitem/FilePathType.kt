package com.prinodex.yooseecompose.features.debugtools.api.model.configitem

/** 文件路径类型 */
enum class FilePathType {
    /**
     * Only the kind of directory is named here; no path is stored.
     */
    LOG_DIR,        // 日志目录
    CRASH_LOG_DIR,  // 崩溃日志目录
    AD_LOG_DIR,     // 广告日志目录
    AV_CACHE_DIR    // 音视频缓存目录
}
