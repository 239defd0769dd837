package com.landalia.monitor.tdevice;

public interface IoTMonitorControl {
    /**
     * 清晰度
     */
    enum Definition {
        /**
         * value is the number for each level, from LD 0 to HD 2.
         */
        LD(0), SD(1), HD(2);

        public int value;

        Definition(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 方向
     */
    enum Direction {
        /**
         * Four movement directions, plus None for no direction.
         */
        Top, //上
        Right, //右
        Bottom, //下
        Left, //左
        None;
    }

    /**
     * 监控状态
     */
    enum Mode {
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
}
