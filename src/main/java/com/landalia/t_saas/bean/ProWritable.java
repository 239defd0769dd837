/*
 * Gson-annotated model of a device's writable properties, in which each top-level field maps one
 * JSON key to a wrapper class. Most wrappers extend TimeStamp, so they carry an int "t" beside a
 * "setVal" payload; that payload is either a primitive or a nested object that implements
 * IJsonEntity. Integer constants on each wrapper name the codes that its payload fields hold.
 * AutoWorkModel works differently: its payload uses nullable Integer fields, reads go through
 * accessors that return copies, and writes go through setValForWrite, which creates the payload on
 * first use.
 */
package com.landalia.t_saas.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_json_kit.IJsonEntity;
import com.landalia.t_saas.bean.prowritable.AIModel;
import com.landalia.t_saas.bean.prowritable.RecordEventSettingParam;
import com.landalia.t_saas.bean.prowritable.ScreenSwitch;
import com.landalia.t_saas.bean.prowritable.TimeSwitchParm;

import com.google.gson.annotations.SerializedName;

public class ProWritable implements IJsonEntity {
    /**
     * Generic integer codes that nothing in this class reads. VALUE_NONE is -1, which lies below
     * the non-negative codes.
     */
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_NONE = -1;

    @SerializedName("_cloudStoage")
    public CloudStoageBean cloudStroage;
    @SerializedName("_otaMode")
    public WriteIntValue otaMode;
    @SerializedName("_logLevel")
    public WriteIntValue logLevel;
    /**
     * This is the nested ProWritable.TimeZone wrapper below, not java.util.TimeZone.
     */
    @SerializedName("timeZone")
    public TimeZone timeZone;
    @SerializedName("volume")
    public WriteIntValue volume;
    @SerializedName("onvifEn")
    public WriteIntValue rtspEnable;
    @SerializedName("recordParm")
    public RecordParam recordParam;
    @SerializedName("csVideoRes")
    public WriteIntValue recordRes;
    @SerializedName("guardParm")
    public GuardParam guardParm;
    @SerializedName("antiFlickerSwitch")
    public WriteIntValue antiFlick;
    @SerializedName("videoParm")
    public VideoParam videoParam;
    @SerializedName("_almEvtSetting")
    public AlmEvtSetting almEvtSetting;
    @SerializedName("whiteLightCtrl")
    public WriteIntValue whiteLightCtrl;
    @SerializedName("whiteLightPlan")
    public WhiteLightPlan whiteLightPlan;
    @SerializedName("autoWhiteLight")
    public AutoWhiteLight autoWhiteLight;
    @SerializedName("pressKeyCall")
    public WriteIntValue pressKeyCall;
    @SerializedName("zoomFocusW")
    public WriteFloatValue zoomFocusW;
    @SerializedName("resFile")
    public ResFile resFile;
    @SerializedName("indicatorLight")
    public WriteIntValue indicatorLight;
    @SerializedName("audioMode")
    public WriteIntValue audioMode;//0driver 1 alsa
    @SerializedName("motionZone")
    public MotionZone motionZone;
    @SerializedName("workMode")
    public WriteIntValue workMode;
    @SerializedName("screenSwitch")
    public ScreenSwitch screenSwitch;
    @SerializedName("timeSwitchParm")
    public TimeSwitchParm timeSwitchParm;
    @SerializedName("nightViewModeV2")
    public NightViewModelV2 nightViewModeV2;
    @SerializedName("eventParam")
    public @Nullable RecordEventSettingParam eventParam;
    @SerializedName("autoWorkMode")
    public AutoWorkModel autoWorkModel;
    /**
     * The JSON key is "aiModeId", but the value is parsed into an AIModel object rather than a
     * bare id.
     */
    @SerializedName("aiModeId")
    public AIModel aiModel;

    /**
     * The output lists the fields only up to screenSwitch. timeSwitchParm, nightViewModeV2,
     * eventParam, autoWorkModel and aiModel do not appear in it.
     */
    @Override
    public String toString() {
        return "ProWritable{" +
                "cloudStroage=" + cloudStroage +
                ", otaMode=" + otaMode +
                ", logLevel=" + logLevel +
                ", timeZone=" + timeZone +
                ", volume=" + volume +
                ", rtspEnable=" + rtspEnable +
                ", recordParam=" + recordParam +
                ", recordRes=" + recordRes +
                ", guardParm=" + guardParm +
                ", antiFlick=" + antiFlick +
                ", videoParam=" + videoParam +
                ", almEvtSetting=" + almEvtSetting +
                ", whiteLightCtrl=" + whiteLightCtrl +
                ", whiteLightPlan=" + whiteLightPlan +
                ", autoWhiteLight=" + autoWhiteLight +
                ", pressKeyCall=" + pressKeyCall +
                ", zoomFocusW=" + zoomFocusW +
                ", resFile=" + resFile +
                ", indicatorLight=" + indicatorLight +
                ", audioMode=" + audioMode +
                ", motionZone=" + motionZone +
                ", workMode=" + workMode +
                ", screenSwitch=" + screenSwitch +
                '}';
    }

    /**
     * The "setVal" payload here is a whole Storage object, not a single value, and "t" comes from
     * TimeStamp.
     */
    public static class CloudStoageBean extends TimeStamp {
        @SerializedName("setVal")
        public Storage storage;

        @Override
        public String toString() {
            return "CloudStoageBean{" +
                    "storage=" + storage +
                    ", t=" + time +
                    '}';
        }

        public static class Storage implements IJsonEntity {
            /**
             * 0无云存，1全天云存，2事件型云存，3免费型云存
             */
            public static final int NO_CLOUD = 0;
            public static final int CLOUD_ALL_DAY = 1;
            public static final int CLOUD_EVENT = 2;
            public static final int CLOUD_FREE = 3;

            /**
             * Holds one of the four service-type constants above, NO_CLOUD (0) through CLOUD_FREE
             * (3).
             */
            @SerializedName("serviceType")
            public int serviceType;
            @SerializedName("utcExpire")
            public int utcExpire;
            @SerializedName("pause")
            public int pause;
            @SerializedName("serviceParm")
            public String serviceParm;

            @Override
            public String toString() {
                return "Storage{" +
                        "serviceType=" + serviceType +
                        ", utcExpire=" + utcExpire +
                        ", pause=" + pause +
                        ", serviceParm='" + serviceParm + '\'' +
                        '}';
            }
        }
    }

    /**
     * Shared wrapper for every property whose "setVal" is a single int, such as otaMode, volume,
     * rtspEnable and workMode. What setVal means depends on which field holds the wrapper.
     */
    public static class WriteIntValue extends TimeStamp {
        @SerializedName("setVal")
        public int setVal;

        @Override
        public String toString() {
            return "WriteIntValue{" +
                    "setVal=" + setVal +
                    ", t=" + time +
                    '}';
        }
    }

    public static class TimeZone extends TimeStamp {
        /**
         * Declared as double, so a fractional number in the JSON is kept as it is and is not
         * truncated.
         */
        @SerializedName("setVal")
        public double setVal;

        @Override
        public String toString() {
            return "TimeZone{" +
                    "setVal=" + setVal +
                    ", t=" + time +
                    '}';
        }
    }

    public static class RecordParam extends TimeStamp {
        /**
         * These codes describe Param.tfVideoRes. RES_TF_RECORD_NOT_SUPPORT (-1) is also that
         * field's default.
         */
        public static final int RES_TF_RECORD_FHD = 0;
        public static final int RES_TF_RECORD_HD = 1;
        public static final int RES_TF_RECORD_LD = 2;
        public static final int RES_TF_RECORD_NOT_SUPPORT = -1;

        @SerializedName("setVal")
        public Param param;

        @Override
        public String toString() {
            return "RecordParam{" +
                    "param=" + param +
                    ", t=" + time +
                    '}';
        }

        public static class Param implements IJsonEntity {
            public static final int MANUAL_RECORD = 0;
            public static final int SCHEDULE_RECORD = 1;
            public static final int ALARM_RECORD = 2;

            @SerializedName("mode")
            public int mode;// 录像模式 0 手动录像 1计划录像 2 报警录像
            @SerializedName("loop")
            public int loop;// 循环覆盖 1开 0关
            @SerializedName("dur")
            public int dur;// 文件大小 单位M
            @SerializedName("plan")
            public Plan plan;// 计划
            @SerializedName("alldayEn")
            public int allDayEn;// 全天计划 0表示计划录像生效 1表示全天录像生效
            /**
             * Param has an implicit no-arg constructor, so Gson runs this initializer before it
             * fills in fields. After parsing, a value of -1 therefore means either that the
             * "tfVideoRes" key was absent or that the device sent -1.
             */
            @SerializedName("tfVideoRes")
            public int tfVideoRes = RecordParam.RES_TF_RECORD_NOT_SUPPORT;
            /**
             * 录音
             */
            @SerializedName("recordAudioEn")
            public int recordAudioEn;

            @Override
            public String toString() {
                return "Param{" +
                        "mode=" + mode +
                        ", loop=" + loop +
                        ", dur=" + dur +
                        ", plan=" + plan +
                        ", allDayEn=" + allDayEn +
                        ", tfVideoRes=" + tfVideoRes +
                        ", recordAudioEn=" + recordAudioEn +
                        '}';
            }
        }
    }

    public static class GuardParam extends TimeStamp {
        /**
         * NOT_SUPPORT_CRY, CLOSE_CRY and OPEN_CRY are values for Param.cryDetectEn.
         * CLOSE_SHOW_FRAME and OPEN_SHOW_FRAME are values for Param.showFrame. The two sets
         * overlap at 0, so check which field a constant belongs to before using it.
         */
        public static final int NOT_SUPPORT_CRY = 0x00;
        // 哭声检测
        public static final int CLOSE_CRY = 0x01;//关闭哭声检测
        public static final int OPEN_CRY = 0x02;//开启哭声检测
        // pir 显示帧率
        public static final int CLOSE_SHOW_FRAME = 0x00;//关闭pir显示
        public static final int OPEN_SHOW_FRAME = 0x3F; //开启pir显示

        @SerializedName("setVal")
        public Param param;

        @Override
        public String toString() {
            return "GuardParam{" +
                    "param=" + param +
                    ", t=" + time +
                    '}';
        }

        public static class Param implements IJsonEntity {
            @SerializedName("enable")
            public int enable;
            @SerializedName("mdSen")
            public int mdSen;
            @SerializedName("mtEn")
            public int mtEn;
            @SerializedName("soundEn")
            public int soundEn;
            @SerializedName("lightEn")
            public int lightEn;
            /**
             * This is the shared ProWritable.Plan schedule, the same type that
             * RecordParam.Param.plan uses.
             */
            @SerializedName("plan")
            public Plan plan;
            @SerializedName("RBLightEn")
            public int rbLightEn;
            /**
             * 哭声检测 0 不支持哭声检测，1 关闭哭声检测的功能，2 打开哭声检测的功能
             */
            @SerializedName("cryDetectEn")
            public int cryDetectEn;
            /**
             * 0 不显示帧率，[1,15] 显示帧率
             */
            @SerializedName("showFrame")
            public int showFrame;

            @SerializedName("pirSen")
            public int pirSen;
            /**
             * 0：不检测 1：检测人体
             */
            @SerializedName("humanDetectEn")
            public int humanDetectEn;

            /**
             * 表示设备支持AI识别，0xFF――支持，0x00――不支持
             */
            @SerializedName("aiDetectEn")
            public int aiDetectEn;

            /**
             * The output stops at plan. rbLightEn, cryDetectEn, showFrame, pirSen, humanDetectEn
             * and aiDetectEn do not appear in it.
             */
            @Override
            public String toString() {
                return "Param{" +
                        ", enable=" + enable +
                        "，mdSen=" + mdSen +
                        ", mtEn=" + mtEn +
                        ", soundEn=" + soundEn +
                        ", lightEn=" + lightEn +
                        ", plan=" + plan +
                        '}';
            }
        }
    }

    public static class VideoParam extends TimeStamp {
        @SerializedName("setVal")
        public Param param;

        @Override
        public String toString() {
            // Unlike most wrappers here, this output leaves out the inherited "t" value.
            return "VideoParam{" +
                    "param=" + param +
                    '}';
        }

        public static class Param implements IJsonEntity {
            /**
             * Gson keeps this -1 default whenever "multiFlip" is missing from the JSON, because
             * Param has a no-arg constructor that runs the initializer.
             */
            public static final int MULTI_FLIP_UNSUPPORT = -1;

            /**
             * These codes are for nightViewMode. They differ from NightViewModelV2.Param's codes,
             * where 3 means auto, so don't mix the two sets.
             */
            public static final int NIGHT_VIEW_AUTO = 0;
            public static final int NIGHT_VIEW_CLOSE = 1;
            public static final int NIGHT_VIEW_OPEN = 2;

            @SerializedName("flip")
            public int flip;
            @SerializedName("videoLevel")
            public int videoLevel;
            @SerializedName("nightViewMode")
            public int nightViewMode;
            @SerializedName("closeUp")
            public int closeUp;
            /**
             * The JSON key is "videoSetting". The field is a bit set that the two methods below
             * read.
             */
            @SerializedName("videoSetting")
            public int osdFormat;
            @SerializedName("multiFlip")
            public int multiFlip = MULTI_FLIP_UNSUPPORT;

            /**
             * 是否支持osd时间日期格式设置
             *
             * @return true 支持
             */
            public boolean isOsdFormatSupported() {
                // Tests bit 0. For example, osdFormat = 3 gives 3 & 1 = 1, which returns true, and
                // osdFormat = 2 gives 0, which returns false.
                return (osdFormat & 0x01) == 1;
            }

            /**
             * 24=0 12=1   osd格式 24小时0（默认） 12小时1
             */
            public boolean isOsdTimeFormat24() {
                // Tests bit 1, where 0 means 24-hour. For example, 3 >> 1 & 1 = 1 returns false
                // (12-hour), and 1 >> 1 & 1 = 0 returns true. With osdFormat = 0 this also returns
                // true, so call isOsdFormatSupported first.
                return ((osdFormat >> 1) & 0x01) == 0;
            }

            @Override
            public String toString() {
                return "Param{" +
                        "flip=" + flip +
                        ", videoLevel=" + videoLevel +
                        ", nightViewMode=" + nightViewMode +
                        ", osdFormat=" + osdFormat +
                        '}';
            }
        }
    }

    public static class AlmEvtSetting extends TimeStamp {
        @SerializedName("setVal")
        public Setting setVal;

        @Override
        public String toString() {
            // Setting has no toString override, so setVal prints as the default Object form of a
            // class name and hash.
            return "AlmEvtSetting{" +
                    "setVal=" + setVal +
                    ", t=" + time +
                    '}';
        }

        public static class Setting implements IJsonEntity {
            @SerializedName("enable")
            public int enable;
            @SerializedName("cloudAI")
            public int cloudAI;
            @SerializedName("uploadImgEna")
            public int uploadImgEna;
        }
    }

    public static class WhiteLightPlan extends TimeStamp {
        public static final int CLOSE_PLAN = 0;
        public static final int OPEN_PLAN = 1;
        public static final int NOT_SUPPORT = -1;

        @SerializedName("setVal")
        public LightPlan lightPlan;

        @Override
        public String toString() {
            return "WhiteLightPlan{" +
                    "lightPlan=" + lightPlan +
                    ", time=" + time +
                    '}';
        }

        public static class LightPlan implements IJsonEntity {
            @SerializedName("planEn")
            public int planEn;
            /**
             * The JSON uses six separate keys, plan1 to plan6, so there are six fixed fields
             * rather than an array. Any of them stays null if its key is absent.
             */
            @SerializedName("plan1")
            public Plan plan1;
            @SerializedName("plan2")
            public Plan plan2;
            @SerializedName("plan3")
            public Plan plan3;
            @SerializedName("plan4")
            public Plan plan4;
            @SerializedName("plan5")
            public Plan plan5;
            @SerializedName("plan6")
            public Plan plan6;

            @Override
            public String toString() {
                return "LightPlan{" +
                        "planEn=" + planEn +
                        ", plan1=" + plan1 +
                        ", plan2=" + plan2 +
                        ", plan3=" + plan3 +
                        ", plan4=" + plan4 +
                        ", plan5=" + plan5 +
                        ", plan6=" + plan6 +
                        '}';
            }

            /**
             * This Plan is nested in LightPlan, so inside LightPlan the simple name Plan means
             * this class, which has enable, time and action. It does not mean ProWritable.Plan.
             */
            public static class Plan implements IJsonEntity {
                @SerializedName("enable")
                public int enable;
                /**
                 * The name is written out in full because an unqualified Plan here would resolve
                 * to this enclosing LightPlan.Plan.
                 */
                @SerializedName("time")
                public ProWritable.Plan.Time planTime;
                @SerializedName("action")
                public int openLight;//0关灯 1开灯

                @Override
                public String toString() {
                    return "Plan{" +
                            "enable=" + enable +
                            ", planTime=" + planTime +
                            ", openLight=" + openLight +
                            '}';
                }
            }
        }
    }

    public static class AutoWhiteLight extends TimeStamp {
        public static final int CLOSE_PLAN = 0;
        /**
         * OPEN_PLAN is 2 here but 1 in WhiteLightPlan, so these codes must not be swapped between
         * the two classes.
         */
        public static final int OPEN_PLAN = 2;
        public static final int NOT_SUPPORT = -1;

        /**
         * AutoWhiteLight does not override toString, so printing it, including from
         * ProWritable.toString, shows only the inherited "TimeStamp:" plus "t".
         */
        @SerializedName("setVal")
        public LightPlan lightPlan;

        public static class LightPlan implements IJsonEntity {
            @SerializedName("enable")
            public int enable;
            @SerializedName("timePeriod")
            public TimePeriod timePeriod;
            @SerializedName("brightness")
            public int brightness;

            public static class TimePeriod implements IJsonEntity {
                @SerializedName("weekdayEn")
                public int weekdayEn;
                /**
                 * The JSON key is "onTime", while the Java field is named openTime.
                 */
                @SerializedName("onTime")
                public int openTime;
                @SerializedName("offTime")
                public int offTime;
            }
        }
    }

    public static class WriteFloatValue extends TimeStamp {
        /**
         * Used by zoomFocusW. The JSON key is still "setVal", even though the Java field is named
         * value.
         */
        @SerializedName("setVal")
        public float value;

        @Override
        public String toString() {
            return "WriteFloatValue{" +
                    "value=" + value +
                    ", time=" + time +
                    '}';
        }
    }

    public static class ResFile extends TimeStamp {

        /**
         * These constants match the four supportFunc values that FileValue documents, from 0
         * (TYPE_UN_SUPPORT) to 3 (TYPE_OPEN).
         */
        public static final int TYPE_UN_SUPPORT = 0;
        public static final int TYPE_SUPPORT_BUT_CLOSE = 1;
        public static final int TYPE_CLOSE = 2;
        public static final int TYPE_OPEN = 3;

        @SerializedName("setVal")
        public FileValue fileValue;

        @Override
        public String toString() {
            return "ResFile{" +
                    "fileValue=" + fileValue +
                    ", time=" + time +
                    '}';
        }

        public static class FileValue implements IJsonEntity {
            /**
             * 0 不支持相关功能
             * 1 支持相关功能 但没有选择变换的资源
             * 2 关闭这个功能
             * 3 打开这个功能
             */
            @SerializedName("supportFunc")
            public int supportFunc;
            @SerializedName("resName")
            public String resName;
            @SerializedName("resId")
            public String resId;

            @Override
            public String toString() {
                return "FileValue{" +
                        "supportFunc=" + supportFunc +
                        ", resName='" + resName + '\'' +
                        ", resId='" + resId + '\'' +
                        '}';
            }
        }
    }

    /**
     * MotionZone does not override toString, so printing it falls back to TimeStamp's "TimeStamp:"
     * plus "t" and leaves zoneValue out.
     */
    public static class MotionZone extends TimeStamp implements IJsonEntity {
        /**
         * 关闭剧透视范围
         */
        public static final int CLOSE_VIEW_ZONE = 14;

        /**
         * 打开剧透视范围
         */
        public static final int OPEN_VIEW_ZONE = 15;

        @SerializedName("setVal")
        public ZoneValue zoneValue;

        public static class ZoneValue implements IJsonEntity {
            /**
             * The JSON key is "widthHeight", which is read into a single int named resolution.
             */
            @SerializedName("widthHeight")
            public int resolution;

            @SerializedName("enable")
            public int enable;

            /**
             * There are three fixed zone slots, each null unless its "zoneN" key is present.
             */
            @SerializedName("zone1")
            public Zone zone1;
            @SerializedName("zone2")
            public Zone zone2;
            @SerializedName("zone3")
            public Zone zone3;

            @Override
            public String toString() {
                return "ZoneValue{" +
                        "resolution=" + resolution +
                        ", enable=" + enable +
                        ", zone1=" + zone1 +
                        ", zone2=" + zone2 +
                        ", zone3=" + zone3 +
                        '}';
            }

            /**
             * Holds six ints read from keys "p1" to "p6", named coordinate1 to coordinate6.
             */
            public static class Zone implements IJsonEntity {
                @SerializedName("p1")
                public int coordinate1;
                @SerializedName("p2")
                public int coordinate2;
                @SerializedName("p3")
                public int coordinate3;
                @SerializedName("p4")
                public int coordinate4;
                @SerializedName("p5")
                public int coordinate5;
                @SerializedName("p6")
                public int coordinate6;

                @Override
                public String toString() {
                    return "Zone{" +
                            "coordinate1=" + coordinate1 +
                            ", coordinate2=" + coordinate2 +
                            ", coordinate3=" + coordinate3 +
                            ", coordinate4=" + coordinate4 +
                            ", coordinate5=" + coordinate5 +
                            ", coordinate6=" + coordinate6 +
                            '}';
                }
            }
        }
    }

    /**
     * 写入时间戳，其他可写属性的基类
     */
    public static class TimeStamp implements IJsonEntity {
        /**
         * Every wrapper that extends this class inherits the "t" value. It is an int, so the JSON
         * number must fit in 32 bits.
         */
        @SerializedName("t")
        public int time;

        @Override
        public String toString() {
            return "TimeStamp:" + time;
        }
    }

    /**
     * Schedule type shared by RecordParam.Param.plan and GuardParam.Param.plan. Its Time class is
     * also used by WhiteLightPlan's LightPlan.Plan. The fields are public, so the setters are one
     * of two ways to write them.
     */
    public static class Plan implements IJsonEntity {
        @SerializedName("end")
        public Time end;
        @SerializedName("start")
        public Time start;
        @SerializedName("weekdayEn")
        public int weekdayEn;

        public void setEnd(Time end) {
            this.end = end;
        }

        public void setStart(Time start) {
            this.start = start;
        }

        public void setWeekdayEn(int weekdayEn) {
            this.weekdayEn = weekdayEn;
        }

        /**
         * Hour and minute of a schedule endpoint. The JSON key "min" is read into the field
         * minute.
         */
        public static class Time implements IJsonEntity {
            @SerializedName("hour")
            public int hour;
            @SerializedName("min")
            public int minute;
        }
    }

    public static class NightViewModelV2 extends TimeStamp {
        /**
         * Param carries only enable, which is meant to hold one of the codes listed in Param. This
         * class has no toString override either.
         */
        @SerializedName("setVal")
        public Param param;

        public static class Param implements IJsonEntity {
            public static final int NIGHT_VIEW_MODE_UN_SINGLE = 0; // 无单独夜视模式控制
            public static final int NIGHT_VIEW_MODE_BLACK = 1;// 黑白夜视
            public static final int NIGHT_VIEW_MODE_COLOR = 2;// 彩色夜视
            public static final int NIGHT_VIEW_MODE_AUTO = 3;// 自动 对应之前的自动模式
            public static final int NIGHT_VIEW_MODE_CLOSE = 4;// 关闭 对应之前的彩色+黑白
            public static final int NIGHT_CONDITION_LOW_LIGHT = 5;// 微光
            public static final int NIGHT_CONDITION_EXTREMELY_WEAK_LIGHT = 6;// 星光
            public static final int NIGHT_VIEW_MODE_SUPPORT_BLACK = 8;// 仅支持 黑白夜视
            public static final int NIGHT_VIEW_MODE_SUPPORT_COLOR = 9;// 仅支持 彩色夜视
            public static final int NIGHT_VIEW_MODE_SUPPORT_AUTO = 10;// 仅支持 自动
            public static final int NIGHT_VIEW_MODE_SUPPORT_CLOSE = 11;// 仅支持 关闭
            public static final int NIGHT_VIEW_MODE_SUPPORT_CONDITION = 12;// 仅支持 学习
            public static final int NIGHT_VIEW_MODE_BLACK_LIGHT_DEVICE = 13;// 手电筒

            @SerializedName("enable")
            public int enable;
        }
    }

    public static class AutoWorkModel extends TimeStamp implements IJsonEntity {
        /**
         * Only the enum itself and other code in ProWritable can read level, because it is
         * package-private and has no accessor.
         */
        public static enum PIRLevelDef {
            THREE(3), FIVE(5);
            final int level;

            PIRLevelDef(int level) {
                this.level = level;
            }
        }

        public SetVal setVal = null;

        /**
         * Returns a new SetVal copied from the field, so it never returns null; when the field is
         * null, the copy has all fields null. Changes to the copy's own fields do not reach this
         * model.
         */
        public SetVal setVal() {
            return new SetVal(setVal);
        }

        @NonNull
        public SetVal setValForWrite() {
            if (this.setVal == null) {
                this.setVal = new SetVal();
            }
            return this.setVal;
        }

        @NonNull
        @Override
        public String toString() {
            // Output comes from GsonKit.toJson rather than a hand-written field list, so new
            // fields appear without editing this method.
            return GsonKit.Companion.toJson(this);
        }

        public static class SetVal implements IJsonEntity {

            /**
             * A null argument leaves every field null. Otherwise the Integer fields are copied,
             * and SentinelMode is copied by reference, not cloned. A copy and its source therefore
             * share one SentinelMode object, so setting its interval through either one changes
             * both.
             */
            public SetVal(SetVal value) {
                if (value == null) {
                    return;
                }
                enable = value.enable;
                userWorkMode = value.userWorkMode;
                SentinelMode = value.SentinelMode;
                powerSaving = value.powerSaving;
                standby = value.standby;
            }

            public SetVal() {
            }

            /**
             * 自动工作模式：0 关闭，1 开启
             */
            public Integer enable = null;
            /**
             * 用户当前工作模式：1 人体检测 2 PIR检测 4 关闭自动
             */
            public Integer userWorkMode = null;

            /**
             * The method and the field share the type's name. Here the constructor call names the
             * class, while the argument names the field. The result is a copy and is never null.
             */
            public SentinelMode SentinelMode() {
                return new SentinelMode(SentinelMode);
            }

            public SentinelMode SentinelMode = null;

            public Integer enable() {
                return enable;
            }

            public Integer powerSaving(){
            	return powerSaving;
            }
            
            /**
             * Creates a SentinelMode if none exists, with threshold left null, and then sets only
             * the interval. If the object already exists, it may be shared with a copy made by the
             * copy constructor.
             */
            public void setSentinelModeInterval(Integer interval) {
                if (this.SentinelMode == null) {
                    this.SentinelMode = new SentinelMode();
                }
                this.SentinelMode.setInterval(interval);
            }

            @NonNull
            @Override
            public String toString() {
                return GsonKit.Companion.toJson(this);
            }
            /**
             * 是否支持节电 1支持 0不支持
             */
            public Integer powerSaving = null;
            /**
             * 是否支持节电 0开启 1关闭
             */
            public Integer standby = null;
            
            /**
             * Setter for enable. Its name differs from the enable() getter.
             */
            public void userEnable(Integer enable) {
                this.enable = enable;
            }

            public Integer userWorkMode() {
                return userWorkMode;
            }

            /**
             * Setter overload of userWorkMode(): the no-argument form reads the value and this
             * form writes it.
             */
            public void userWorkMode(Integer userWorkMode) {
                this.userWorkMode = userWorkMode;
            }

			public Integer standby() {
                return standby;
            }
        }

        /**
         * Both fields are nullable Integers and stay null unless the JSON or a setter supplies
         * them.
         */
        public static class SentinelMode implements IJsonEntity {


            /**
             * A null argument leaves threshold and interval null. Otherwise both Integer values
             * are copied.
             */
            public SentinelMode(SentinelMode value) {
                if (value == null) {
                    return;
                }
                threshold = value.threshold;
                interval = value.interval;
            }

            public SentinelMode() {
            }

            public Integer threshold;

            public Integer interval() {
                return interval;
            }

            public void setInterval(Integer interval) {
                this.interval = interval;
            }

            public Integer threshold() {
                return threshold;
            }

            public Integer interval;

            @NonNull
            @Override
            public String toString() {
                return GsonKit.Companion.toJson(this);
            }
        }
    }

    /**
     * In the current declaration order, each constant's mode equals its ordinal(). Inserting or
     * reordering constants would break that match, so code should read mode rather than ordinal().
     */
    public static enum LightMode {
        NOT_SUPPORT(0), //不支持

        NORMAL(1), //旧
        SAVE_POWER_OLD(2), //省电模式，旧
        SAVE_POWER_NEW(3), //省电模式，新
        M41_HAISI_MINI(4);//24MIN小白 41海思

        LightMode(int mode) {
            this.mode = mode;
        }

        /**
         * This field is public and not final, so any caller can change the code of a shared enum
         * constant.
         */
        public int mode;
    }
}
