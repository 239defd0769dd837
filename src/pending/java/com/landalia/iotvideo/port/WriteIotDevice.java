/*
 * Contract for writing one setting at a time to a device keyed by tencentId. Each result comes
 * back through IotDeviceWriteUtils.OnDeviceWriteListener. Values travel as strings, so each
 * implementation decides how a setting is encoded. Eight of the nineteen methods also take a
 * needWrite flag, whose effect is left to the implementation. writeTimeZone alone replaces the
 * value string with an isDSTenable flag and a separate zone string.
 */
package com.landalia.iotvideo.port;

import com.landalia.iotvideo.util.utils.device.IotDeviceWriteUtils;

public interface WriteIotDevice {

    //告警时长
    void writeAlarmRecordDur(String tencentId, String value, boolean needWrite, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //声音
    void writeSoundEn(String tencentId, String value, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //移动追踪
    void writeMotionTrack(String tencentId, String value,IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //周期告警
    void writeScheduleAlert(String tencentId, String value, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //灵敏度
    void writeMDSensitity(String tencentId, String value, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //录像分辨率
    void writeRecordRes(String tencentId, String value, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //RTSP开关
    void writeRTSPEnable(String tencentId, String value, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //图像质量
    void writeVisionQuality(String tencentId, String value, boolean needWrite, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //循环录像
    void writeLoopRecord(String tencentId, String value, boolean needWrite, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //屏幕翻转
    void writeScreenFlip(String tencentId, String value, boolean needWrite, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //通过告警
    void writePassAlert(String tencentId, String value, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //录像模式
    void writeRecordMode(String tencentId, String value, boolean needWrite, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //上传录像
    void writeUploadVideo(String tencentId, String value, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //录像时段
    void writeScheduleRecord(String tencentId, String value, boolean needWrite, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //对讲音量
    void writeIntercomVolume(String tencentId, String value, boolean needWrite, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    /**
     * Same shape as the other writers without a needWrite flag: device id, string value and
     * listener.
     */
    void writeSassAlert(String tencentId, String value, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //指示灯
    void writeLightEn(String tencentId, String value, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //时区
    void writeTimeZone(String tencentId, boolean isDSTenable, String zone, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);

    //反闪烁
    void writeAntiFlick(String tencentId, String value, boolean needWrite, IotDeviceWriteUtils.OnDeviceWriteListener onDeviceWriteListener);


}
