package com.landalia.impl_monitor.ui.widget.scale_view;

/**
 * Zoom state of the scaled view: unchanged, shrunk, or enlarged.
 */
public enum ZoomEnum {
    //正常
    NORMAL,
    //缩小
    RETRACT,
    //放大
    EXPAND
}
