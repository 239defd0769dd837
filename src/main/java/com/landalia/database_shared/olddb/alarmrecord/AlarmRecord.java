/*
 * Serializable data holder for one device alarm: its type, start and end times, group and item,
 * picture and video paths, and list-selection state. Most fields are public and read or written
 * directly, while deviceType, count and option sit behind getters and setters. The cloud tip span
 * is transient, so a record that has been through Java serialization comes back without it.
 */
package com.landalia.database_shared.olddb.alarmrecord;

import android.text.SpannableString;

import java.io.Serializable;

public class AlarmRecord implements Serializable {

    public int id;

    //设备ID
    public String deviceId;

    //报警类型
    public int alarmType;

    //报警时间
    public String alarmTime = "";

    // 报警结束时间
    public String alarmEndTime = "";

    //登录账号
    public String activeUser;

    // 组
    public int group;

    // 项
    public int item;

    //缩略图路径
    public String alarmPictruePath = "";

    //报警传感器名字
    public String sensorName = "";

    //设备名
    public String name = "";

    // 是否加载大图
    public boolean isLoad = false;

    // 加载大图的路径
    public String loadPicPath;

    // 事件视频的播放地址
    public String videoPath;

    // 判断checkbox是否被选中
    public int isCheck = 0;

    // 判断是否显示云存储提示
    public boolean isCloudTip;

    /**
     * Transient, so it is left out of the serialized form and reads back as null after
     * deserialization, even when isCloudTip is true.
     */
    public transient SpannableString cloudTip;

    public String alarmId;

    public boolean isCloudAlarm;

    public long startTime;

    public String duration;

    public long endTime;

    private int deviceType;

    private int count;

    public int getCount() {
        return count;
    }

    private int option;

    public int getDeviceType() {
        return deviceType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    /**
     * Prints only part of the state; alarmEndTime, videoPath, the cloud fields, alarmId,
     * startTime, duration, endTime, deviceType, count and option are left out.
     */
    @Override
    public String toString() {
        return "AlarmRecord{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", alarmType=" + alarmType +
                ", alarmTime='" + alarmTime + '\'' +
                ", activeUser='" + activeUser + '\'' +
                ", group=" + group +
                ", item=" + item +
                ", alarmPictruePath='" + alarmPictruePath + '\'' +
                ", sensorName='" + sensorName + '\'' +
                ", name='" + name + '\'' +
                ", isLoad=" + isLoad +
                ", isCheck=" + isCheck +
                ", loadPicPath='" + loadPicPath + '\'' +
                '}';
    }
}
