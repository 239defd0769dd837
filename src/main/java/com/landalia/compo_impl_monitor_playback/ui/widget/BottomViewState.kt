package com.landalia.compo_impl_monitor_playback.ui.widget

/**
 * NONE hides PlaybackBottomView entirely; every other value shows exactly one child layout.
 */
enum class BottomViewState() {

    // 当前整个底部都不显示
    NONE,

    // 空事项
    EMPTY_EVENT,

    // 增值权益
    VAS_BENEFIT,

    // 存储卡异常提示
    SDCARD_ERROR,

    // 存储卡未插入提示
    SDCARD_NOT_INSERT
}
