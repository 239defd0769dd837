package com.gw.gwiotapi.entities

/**
 * AI事件状态
 */
enum class AIEventStatus {

    /**
     * 正常
     */
    NORMAL,

    /**
     * 上传失败
     */
    UPLOAD_FAILED,

    /**
     * 云关闭
     */
    CLOUD_CLOSED,
}
