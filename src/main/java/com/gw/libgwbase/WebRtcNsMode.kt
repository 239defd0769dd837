package com.gw.libgwbase

/**
 * Declaration order fixes each constant's ordinal, so reordering changes any value derived from
 * ordinal.
 */
enum class WebRtcNsMode {
    //轻度NS处理
    MILD,

    //中度NS处理
    MEDIUM,

    //重度NS处理。
    AGGRESSIVE,
}
