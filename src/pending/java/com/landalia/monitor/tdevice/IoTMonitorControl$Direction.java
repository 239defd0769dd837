package com.landalia.monitor.tdevice;

/**
 * 方向
 */
public enum IoTMonitorControl$Direction {
    /**
     * Four movement directions, plus None for no direction.
     */
    Top, //上
    Right, //右
    Bottom, //下
    Left, //左
    None;
}
