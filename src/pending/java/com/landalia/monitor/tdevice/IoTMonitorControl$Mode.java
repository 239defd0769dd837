package com.landalia.monitor.tdevice;

/**
 * 监控状态
 */
public enum IoTMonitorControl$Mode {
    /**
     * Monitor states carry no values, only their names and ordinals.
     */
    ShowDirectCtl,        //显示方向控制
    ShowPopupMenu,        //显示弹出菜单
    Playback,            //历史录像回放
    Alarm,                //报警
    Infrared,            //红外灯
    WhiteLight,            //白光灯
    Light,                //灯
    Sensor,                //传感器
    PresetPoint,        //预设点
    MultiCall,            //多人通话
    AudioMode,          //音频场景模式

}
