/*
 * Holds a device's read-only state as a Gson-deserialized tree. Each top-level field maps one JSON
 * section whose object pairs a timestamp under "t" with a payload under "stVal". The sections
 * cover heartbeat, system version, TF card, connection, hardware, battery, SIM and AI-model
 * download state. The classes are plain public-field holders with no shared state, and their
 * static constants name codes and thresholds for payload values. Only DevInfo computes anything:
 * it reads up to three video channel resolutions to pick the widest or narrowest stream, or to
 * report whether two or three streams exist.
 */
package com.landalia.t_saas.bean;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.lib_json_kit.IJsonEntity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProReadOnly implements IJsonEntity {

    // 心跳
    @SerializedName("_online")
    public ReadValue online;
    // 系统版本中
    @SerializedName("sysVer")
    public ReadValue sysVer;
    // TF卡属性
    @SerializedName("tfInfo")
    public TFCardInfo tfCardInfo;
    // 设备连接方式
    @SerializedName("connectInfo")
    public ConnectInfo connectInfo;
    // 设备硬件类, 分辨率
    @SerializedName("devInfo")
    public DevInfo devInfo;
    // 设备电池属性(如果设备是电池版的话)
    @SerializedName("power")
    public PowerInfo power;
    // 设备SIM卡信息
    @SerializedName("simCard")
    public SimCardInfo simCardInfo;

    //AI模型状态
    @SerializedName("aiModeDownL")
    public AiModelDownload aiModelDownload;

    /**
     * Each section prints through its own toString, so a section whose key was absent shows as
     * "null"; the AI model field is labeled aiModel rather than by its field name.
     */
    @Override
    public String toString() {
        return "ProReadOnly{" +
                "online=" + online +
                ", sysVer=" + sysVer +
                ", tfCardInfo=" + tfCardInfo +
                ", connectInfo=" + connectInfo +
                ", devInfo=" + devInfo +
                ", power=" + power +
                ", simCardInfo=" + simCardInfo +
                ", aiModel=" + aiModelDownload +
                '}';
    }

    /**
     * Used for both the heartbeat and the system-version sections, so the single int value holds
     * whichever code that section sends; t is a long here, as in AiModelDownload, while the other
     * sections use int.
     */
    public static class ReadValue implements IJsonEntity {

        @SerializedName("t")
        public long t;
        // 在线状态: 0 在线， 1离线， 2未知
        @SerializedName("stVal")
        public int value;

        /**
         * Labels value as onlineType even when the instance holds the system version.
         */
        @Override
        public String toString() {
            return "ReadValue{" +
                    "onlineType=" + value +
                    ", t=" + t +
                    '}';
        }
    }

    /**
     * The CARD_TYPE_* codes below are declared on this wrapper, not on the nested CardInfo.
     */
    public static class TFCardInfo implements IJsonEntity {
        // 时间信息
        @SerializedName("t")
        public int t;
        // TF卡信息
        @SerializedName("stVal")
        public CardInfo info;

        @Override
        @NonNull
        public String toString() {
            return "TFCardInfo{" +
                    "setVal=" + info +
                    ", t=" + t +
                    '}';
        }

        /**
         * Capacities are doubles and stay 0.0 when their keys are absent, so any
         * remainSpace/totalSpace ratio needs a zero check on totalSpace; formatTip starts at -1 so
         * an absent key can be told apart from a sent 0, because Gson builds the object through
         * its no-arg constructor and only overwrites fields whose keys appear.
         */
        public static class CardInfo implements IJsonEntity {
            // 总空间 单位M
            @SerializedName("total")
            public double totalSpace;
            // 剩余空间 单位M
            @SerializedName("remain")
            public double remainSpace;
            // TF 卡状态
            @SerializedName("stat")
            public int tfCardStatus;
            // TF 卡插入时间
            @SerializedName("insertTime")
            public int insertTime;
            // 是否提示格式化(安卓没有TP卡提示)
            @SerializedName("formatTip")
            public int formatTip = -1;

            @Override
            @NonNull
            public String toString() {
                return "CardInfo{" +
                        "totalSpace=" + totalSpace +
                        ", remainSpace=" + remainSpace +
                        ", tfCardStatus=" + tfCardStatus +
                        ", insertTime=" + insertTime +
                        ", formatTip=" + formatTip +
                        '}';
            }

        }

        /**
         * 未插卡
         */
        public static final int CARD_TYPE_NOT_INSERT = 0;
        /**
         * sdcard 可用
         */
        public static final int CARD_TYPE_NORMAL = 1;
        /**
         * sdcard 异常(os识别都异常，不可用)
         */
        public static final int CARD_TYPE_ERROR = 3;
        /**
         * sdcard 循环录像
         */
        public static final int CARD_TYPE_LOOP_RECORD = 5;

    }

    /**
     * 设备连接信息
     */
    public static class ConnectInfo implements IJsonEntity {

        // 时间戳
        @SerializedName("t")
        public int t;
        // 连接数据
        @SerializedName("stVal")
        public ConnectValue connectValue;

        // 无连接
        public static final int TYPE_DISCONNECT = 0;
        // 有线连接
        public static final int TYPE_WIRED_CONNECT = 1;
        // WiFi 连接
        public static final int TYPE_WIFI_CONNECT = 2;
        // 4G连接
        public static final int TYPE_4G_CONNECT = 3;


        /**
         * Returns the payload exactly as deserialized, which is null when the stVal key is
         * missing, so callers must check it before reading connectType.
         */
        public ConnectValue getConnectValue() {
            return connectValue;
        }

        @Override
        public String toString() {
            return "ConnectInfo{" +
                    "connectValue=" + connectValue +
                    ", t=" + t +
                    '}';
        }

        public static class ConnectValue implements IJsonEntity {
            // 连接类型
            @SerializedName("type")
            public int connectType;

            // 1-100, wifi的时候具体信号质量值
            @SerializedName("signal")
            public int signalQuality;

            @SerializedName("rssi1")
            public int rssi1;
            @SerializedName("rssi2")
            public int rssi2;

            /**
             * Prints only connectType and signalQuality; rssi1 and rssi2 are left out of the
             * output.
             */
            @Override
            public String toString() {
                return "ConnectValue{" +
                        "connectType=" + connectType +
                        ", signalQuality=" + signalQuality +
                        '}';
            }
        }

    }

    /**
     * 设备信息支持什么分辨率模式
     */
    public static class DevInfo implements IJsonEntity {

        // 时间戳
        @SerializedName("t")
        public int t;
        // 分辨率模式
        @SerializedName("stVal")
        public StVal stVal;

        /**
         * Not final: getVideoChanelSize returns whichever values these hold at call time, so
         * assigning them changes what that method reports.
         */
        public static int VIDEO_RESOLUTION_COUNT_2 = 2;
        public static int VIDEO_RESOLUTION_COUNT_3 = 3;

        /**
         * cameraCfg starts at -1 for the same reason as formatTip, so an absent key stays
         * distinguishable from a sent 0.
         */
        public static class StVal implements IJsonEntity {
            // 视频属性
            @SerializedName("video")
            public Video video;
            // 音频属性
            @SerializedName("audio")
            public Audio audio;
            // 云台信息, 0表示不支持, 1表示支持
            @SerializedName("ptzInfo")
            public PtzInfo ptzInfo;
            // 摄像头配置
            @SerializedName("cameraCfg")
            public int cameraCfg = -1;

            @SerializedName("mcuVer")
            public String mcuVer;

            /**
             * The JSON key keeps its capital W, and Gson matches keys case-sensitively, so
             * lowercasing it would leave wifiVersion null.
             */
            @SerializedName("WlanVer")
            public String wifiVersion;

            @Override
            public String toString() {
                return "StVal{" +
                        "video=" + video +
                        ", audio=" + audio +
                        ", ptzInfo=" + ptzInfo +
                        ", cameraCfg=" + cameraCfg +
                        ", mcuVer='" + mcuVer + '\'' +
                        ", wifiVersion='" + wifiVersion + '\'' +
                        '}';
            }

            /**
             * A channel is null when its chN key is absent; the DevInfo size helpers treat a null
             * channel or a null res as a 0x0 resolution.
             */
            public static class Video implements IJsonEntity {
                // 0: 主码流   1: 次码流   2: 远程回放码流
                @SerializedName("ch1")
                public Chanel chanel1;
                // 0: 主码流   1: 次码流   2: 远程回放码流
                @SerializedName("ch2")
                public Chanel chanel2;
                // 0: 主码流   1: 次码流   2: 远程回放码流
                @SerializedName("ch3")
                public Chanel chanel3;

                @Override
                public String toString() {
                    return "Video{" +
                            "chanel1=" + chanel1 +
                            ", chanel2=" + chanel2 +
                            ", chanel3=" + chanel3 +
                            '}';
                }

                public static class Chanel implements IJsonEntity {
                    //分辨率
                    @SerializedName("res")
                    public Res res;
                    // 视频编码 0: h264    1: mjpeg  2: h265  3: mjpeg
                    @SerializedName("enc")
                    public int enc;

                    @Override
                    public String toString() {
                        return "Chanel{" +
                                "res=" + res +
                                ", enc=" + enc +
                                '}';
                    }

                    /**
                     * Both values default to 0 when absent, and getMinDefinitionSize treats a 0 in
                     * either one as no resolution.
                     */
                    public static class Res implements IJsonEntity {
                        // 视频宽
                        @SerializedName("w")
                        public int videoWidth;
                        // 视频高
                        @SerializedName("h")
                        public int videoHeight;

                        @Override
                        public String toString() {
                            return "Res{" +
                                    "videoWidth=" + videoWidth +
                                    ", videoHeight=" + videoHeight +
                                    '}';
                        }
                    }
                }
            }

            public static class Audio implements IJsonEntity {
                // 音频采样率
                @SerializedName("samplerate")
                public int rate;
                // 音频编码松 0: 未压缩  1:g726  2:aac
                @SerializedName("enc")
                public int enc;

                @Override
                public String toString() {
                    return "Audio{" +
                            "rate=" + rate +
                            ", enc=" + enc +
                            '}';
                }
            }
        }

        /**
         * Picks the channel with the largest width, ignoring height; stVal and stVal.video must be
         * non-null, or a NullPointerException is thrown before any channel is read.
         */
        public Size getMaxDefinitionSize() {
            StVal.Video video = stVal.video;

            int video1Width = 0;
            int video1Height = 0;
            int video2Width = 0;
            int video2Height = 0;
            int video3Width = 0;
            int video3Height = 0;

            // A null channel or null res leaves that channel at 0x0, so it can only win when every
            // width is 0.
            StVal.Video.Chanel chanel3 = video.chanel3;
            if (chanel3 != null && chanel3.res != null) {
                video3Width = chanel3.res.videoWidth;
                video3Height = chanel3.res.videoHeight;
            }

            StVal.Video.Chanel chanel2 = video.chanel2;
            if (chanel2 != null && chanel2.res != null) {
                video2Width = chanel2.res.videoWidth;
                video2Height = chanel2.res.videoHeight;
            }

            StVal.Video.Chanel chanel1 = video.chanel1;
            if (chanel1 != null && chanel1.res != null) {
                video1Width = chanel1.res.videoWidth;
                video1Height = chanel1.res.videoHeight;
            }

            // Ties go to chanel1, then chanel2, because the equality checks run in that order:
            // with ch1 1280x720 and ch3 1280x960, maxWidth 1280 equals video1Width and 1280x720 is
            // returned.
            int maxWidth = Math.max(video1Width, Math.max(video3Width, video2Width));
            // With ch1 1920x1080, ch2 640x360 and no ch3, maxWidth is 1920 and this branch returns
            // 1920x1080; with no channels at all, 0 equals video1Width and the result is 0x0, so
            // this method never returns null.
            if (maxWidth == video1Width) {
                return new Size(video1Width, video1Height);
            }
            if (maxWidth == video2Width) {
                return new Size(video2Width, video2Height);
            }
            return new Size(video3Width, video3Height);
        }

        /**
         * Unlike the max helper, this returns null when no channel has both a non-zero width and a
         * non-zero height; it has the same non-null requirement on stVal and stVal.video.
         */
        @Nullable
        public Size getMinDefinitionSize() {
            int video1Width = 0;
            int video1Height = 0;
            int video2Width = 0;
            int video2Height = 0;
            int video3Width = 0;
            int video3Height = 0;

            StVal.Video.Chanel chanel3 = stVal.video.chanel3;
            if (chanel3 != null && chanel3.res != null) {
                video3Width = chanel3.res.videoWidth;
                video3Height = chanel3.res.videoHeight;
            }
            // A Size is built for every channel, but only those passing the non-zero checks below
            // enter the list, in the order ch3, ch2, ch1.
            Size size0 = new Size(video3Width, video3Height);

            StVal.Video.Chanel chanel2 = stVal.video.chanel2;
            if (chanel2 != null && chanel2.res != null) {
                video2Width = chanel2.res.videoWidth;
                video2Height = chanel2.res.videoHeight;
            }
            Size size1 = new Size(video2Width, video2Height);

            StVal.Video.Chanel chanel1 = stVal.video.chanel1;
            if (chanel1 != null && chanel1.res != null) {
                video1Width = chanel1.res.videoWidth;
                video1Height = chanel1.res.videoHeight;
            }
            Size size2 = new Size(video1Width, video1Height);
            List<Size> sizes = new ArrayList<>();
            // A channel with width or height 0 counts as absent; negative values pass this check.
            if (video3Width != 0 && video3Height != 0) {
                sizes.add(size0);
            }
            if (video2Width != 0 && video2Height != 0) {
                sizes.add(size1);
            }
            if (video1Width != 0 && video1Height != 0) {
                sizes.add(size2);
            }
            Size minSize = null;
            // The first entry seeds minSize and only a strictly smaller width replaces it, so on
            // equal widths the earlier entry wins (ch3, then ch2, then ch1); ch1 1920x1080, ch2
            // 640x360 and no ch3 give the list [640x360, 1920x1080] and return 640x360.
            for (Size s : sizes) {
                if (minSize == null) {
                    minSize = s;
                } else {
                    if (s.getWidth() < minSize.getWidth()) {
                        minSize = s;
                    }
                }
            }
            return minSize;
        }

        /**
         * 根据 DeviceInfo判断是几分辨率
         */
        public int getVideoChanelSize() {
            // Returns 3 as soon as chanel3 is present, even when its res is null, and 2 otherwise,
            // including when stVal or video is null, so unlike the size helpers it never throws on
            // missing data.
            int size = VIDEO_RESOLUTION_COUNT_2;
            if (stVal != null && stVal.video != null) {
                StVal.Video video = stVal.video;
                if (video.chanel3 != null) {
                    size = VIDEO_RESOLUTION_COUNT_3;
                } else {
                    size = VIDEO_RESOLUTION_COUNT_2;
                }
            }
            return size;
        }

        @Override
        public String toString() {
            return "DevInfo{" +
                    "stVal=" + stVal +
                    ", t=" + t +
                    '}';
        }

    }

    public static class PowerInfo implements IJsonEntity {

        // 时间戳
        @SerializedName("t")
        public int time;
        // 电池相关的属性信息
        @SerializedName("stVal")
        public Info info;


        // 未改变模式 (使用 module 提供的模式)
        public static final int MODE_UNCHANGED = 0;
        // 正常充电模式 (芯片自带充电保护)
        public static final int MODE_CHARGING = 1;
        // 低压防护充电模式
        public static final int MODE_CHARGING_LOW_VOLTAGE = 2;
        // 高压防护充电模式
        public static final int MODE_CHARGING_HIGH_VOLTAGE = 3;

        /**
         * battery is a float, so it compares directly against the float BATTERY_* thresholds
         * declared on PowerInfo.
         */
        public static class Info implements IJsonEntity {
            // 电池模式  参考 MODE_* 展示充电图标
            @SerializedName("mode")
            public int mode;
            // 是否正在充电 0/1
            @SerializedName("charging")
            public int charging;
            // 电池容量 0%-100%
            @SerializedName("battery")
            public float battery;
            // 电池当前配置 0=休眠关闭,1=24小时待机开启,2=可编程,3表示存在待机不休眠
            @SerializedName("powerCfg")
            public int powerCfg;

            @Override
            public String toString() {
                return "Info{" +
                        "mode=" + mode +
                        ", charging=" + charging +
                        ", battery=" + battery +
                        ", powerCfg=" + powerCfg +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "PowerInfo{" +
                    "info=" + info +
                    ", time=" + time +
                    '}';
        }

        /**
         * Quarter steps (25, 50, 75, 100) of the 0-100 range held in Info.battery.
         */
        public static final float BATTERY_ONE = 25.f;
        public static final float BATTERY_TWO = 50f;
        public static final float BATTERY_THREE = 75f;
        public static final float BATTERY_FOUR = 100.f;


        // 省电版本 39.0.180
        public static final String MODE_SAVE_POWER_UPDATE = "39.0.180";
        // 省电版本 设备电量少于 40%
        public static final float BATTERY_SAVE_POWER_UPDATE = 40;
    }

    /**
     * sim卡信息
     */
    public static class SimCardInfo implements IJsonEntity {
        // 时间戳
        @SerializedName("t")
        public int time;
        // 卡相关的属性信息
        @SerializedName("stVal")
        public Info info;

        // 当前sim卡和模块支不支持4G
        public static final int TYPE_NOT_SUPPORT_4G = 0;
        // 支持内置sim卡，但内置sim卡未插卡
        public static final int TYPE_SUPPORT_BUILT_IN_CARD = 1;
        // 使用内置卡
        public static final int TYPE_USE_BUILT_IN_CARD = 2;
        // 支持外接 4G支持 但未插卡
        public static final int TYPE_SUPPORT_EXTERNAL_4G = 3;
        // 使用 外接 4G 模块
        public static final int TYPE_USE_EXTERNAL_4G = 4;

        @Override
        public String toString() {
            return "SimCardInfo{" +
                    "info=" + info +
                    ", time=" + time +
                    '}';
        }

        public static class Info implements IJsonEntity {
            @SerializedName("iccid")
            public String iccId;
            @SerializedName("iccid2")
            public String iccId2;
            @SerializedName("exOpt")
            public int type;
            @SerializedName("moduleType")
            public String moduleType;
            @SerializedName("mccmnc")
            public String mccMnc;
            @SerializedName("imei1")
            public String imei1;
            @SerializedName("imei2")
            public String imei2;

            /**
             * Prints iccId, type, moduleType and mccMnc only; iccId2, imei1 and imei2 are left out
             * of the log string.
             */
            @Override
            public String toString() {
                return "Info{" +
                        "iccId='" + iccId + '\'' +
                        ", type=" + type +
                        ", moduleType='" + moduleType + '\'' +
                        ", mccMnc='" + mccMnc + '\'' +
                        '}';
            }
        }
    }

    public static class AiModelDownload implements IJsonEntity {

        // 时间戳
        @SerializedName("t")
        public long time;

        @SerializedName("stVal")
        public AiModel stVal;

        public static class AiModel implements IJsonEntity {
            // 模型下载状态, 0:默认值, 1-下载成功, 2-下载中, 3-下载失败
            @SerializedName("modelStatus")
            public int modelStatus;
            // 0表示AI模型数据完整，1则反
            @SerializedName("resv")
            public int resv;

            /**
             * Uses the same AiModelDownload label as the enclosing class, so the nested output
             * reads AiModelDownload{stVal=AiModelDownload{...}, time=...}.
             */
            @Override
            public String toString() {
                return "AiModelDownload{" +
                        "modelStatus=" + modelStatus +
                        ", resv=" + resv +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "AiModelDownload{" +
                    "stVal=" + stVal +
                    ", time=" + time +
                    '}';
        }

// 模型下状态, 0:默认值, 1-下载成功, 2-下载中, 3-下载失败
        public static final int STATUS_DEFAULT = 0;
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_DOWNLOADING = 2;
        public static final int STATUS_FAILED = 3;
    }

    /**
     * Three status words, read from id0_status to id2_status; the constants below are expressed as
     * bit values.
     */
    public static class PtzInfo implements IJsonEntity {

        @SerializedName("id0_status")
        public int ptz0Status;
        @SerializedName("id1_status")
        public int ptz1Status;
        @SerializedName("id2_status")
        public int ptz2Status;

        // 是否有云台
        public static final int PTZ_UN_SUPPORT = -1;
        /**
         * PTZ_ALL, PTZ_HORIZONTAL and PTZ_VERTICAL (7, 3 and 5) all fit within the low three bits,
         * below every single-bit flag declared here.
         */
        public static final int PTZ_ALL = 7;
        public static final int PTZ_HORIZONTAL = 3;

        // ipc 为 1 ，1 为支持上下移动
        public static final int PTZ_VERTICAL = 5;
        /**
         * Single-bit flags: 1 << 9 is 512, 1 << 10 is 1024 and 1 << 11 is 2048, so each occupies
         * its own bit and none overlaps bits 4 to 6 used by the zoom flags or the 4-bit field
         * starting at bit 12.
         */
        public static final int PTZ_ENABLE = 1 << 9;
        //启用新协议
        public static final int PTZ_NEW_AGREEMENT = 1 << 11;
        //最新的ptz0 状态中的多云台为 12位偏移(取4位)
        public static final int MULTI_GUARD_BIT = 12;

        // 是否支持新的 ZOOM check 指令
        public static final int DEV_SUPPORT_NEW_ZOOM_CHECK = 1 << 4;
        // 支持 zoom a 放大
        public static final int DEV_SUPPORT_ZOOMW = 1 << 5;
        // 支持 zoom a 缩小
        public static final int DEV_SUPPORT_ZOOMA = 1 << 6;
        public static final int WHITE_LIGHT_ENABLE = 1 << 10;      // 是否开启白光灯

        @Override
        public String toString() {
            return "PtzInfo{" +
                    "ptz0Status=" + ptz0Status +
                    ", ptz1Status=" + ptz1Status +
                    ", ptz2Status=" + ptz2Status +
                    '}';
        }
    }

}
