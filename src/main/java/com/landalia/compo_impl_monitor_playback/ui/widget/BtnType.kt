package com.landalia.compo_impl_monitor_playback.ui.widget

/**
 * Stored in PlaybackErrorData.btnType next to the button's text, colour and background.
 */
enum class BtnType() {

    // 购买云存储按钮
    BUY_CLOUD,

    // 帮助按钮
    HELP,

    // 没有流量按钮
    NO_FLOW,

    // 打开摄像机按钮
    OPEN_CAMERA,

    DEV_OFFLINE

}
