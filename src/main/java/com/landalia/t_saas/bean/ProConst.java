/*
 * Maps the constant section of a device model: version strings, product details with a nested
 * resolution, a function-code object, zoom limits and step size, and a single int of feature
 * configuration. The CFG constants are consecutive ints from 0 to 29 naming features such as night
 * mode, PTZ, 4G and detection types, but nothing in this class reads devFuncCfg against them.
 * Nested classes are plain Gson-mapped holders, and the toString output covers only versions,
 * product info and devFuncCfg.
 */
package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class ProConst implements IJsonEntity {
    @SerializedName("_versionInfo")
    public VersionInfo versionInfo;
    @SerializedName("_productInfo")
    public ProductInfo productInfo;
    @SerializedName("devFunCode")
    public DevFunCode devFunCode;

    @SerializedName("zoomFocusC")
    public ZoomFocusC zoomFocusC;   //缩放焦距
    /**
     * A single int; a missing key leaves it at 0, the same value as CFG_NIGHT_AUTO.
     */
    @SerializedName("devFuncCfg")
    public int devFuncCfg;


    /**
     * Values run without gaps from 0 here up to CFG_SUPPORT_SPEED at 29, thirty constants in all,
     * so a new one would need 30 to stay distinct from all of them.
     */
    public static final int CFG_NIGHT_AUTO = 0; //自动夜晚模式
    public static final int CFG_NIGHT_MANUAL = 1; //手动夜晚模式
    public static final int CFG_SUPPORT_BATTERY = 2; //支持电池
    public static final int CFG_SUPPORT_PTZ = 3;  //支持PTZ

    public static final int CFG_SUPPORT_BUZZER = 4; //支持蜂鸣器
    public static final int CFG_SUPPORT_4G = 5; //支持4G

    public static final int CFG_SUPPORT_ZOOM = 6; //支持缩放
    public static final int CFG_SUPPORT_ZOOM_FOCUS_A = 7; //支持T版型缩放调焦
    public static final int CFG_SHOW_ZOOM_FOCUS_W = 8; //显示W版型缩放调焦

    public static final int CFG_SHOW_AUDIO_MODE = 9; //支持接听模式设置
    public static final int CFG_SUPPORT_ORACLE = 10; //支持声控

    public static final int CFG_SUPPORT_HUMAN_TRACK = 11; //支持人体跟踪
    public static final int CFG_SUPPORT_FIRE_CHECK = 12; //支持火焰检测

    public static final int CFG_SUPPORT_CAR_CHECK = 13; //支持车种检测
    public static final int CFG_SUPPORT_PET_CHECK = 14; //支持宠物检测
    public static final int CFG_SUPPORT_SMOKE_CHECK = 15; //支持烟雾检测
    public static final int CFG_SUPPORT_GUN_BALL = 16; //支持枪球
    public static final int CFG_SUPPORT_DIGITAL_GUN_BALL = 17; //支持数字枪球
    public static final int CFG_SUPPORT_RECORD_AUDIO_CONTROL = 18; //支持边录像边说话开关
    public static final int CFG_SUPPORT_QINIU_CLOUD = 19; //支持七牛云
    public static final int CFG_SUPPORT_SAVE_POWER = 20; //支持节电显示模式
    public static final int CFG_SUPPORT_SHOW_HUMAN_FRAME = 21; //节电模式下显示人形框
    public static final int CFG_SUPPORT_SHOW_FRAME = 22; // 节电模式下显示框
    public static final int CFG_SUPPORT_CLOUD_EVENT = 23; //支持云存事件保存
    public static final int CFG_SCREEN_DEVICE = 24; //支持通话和云存显示绿框，录像，拍照和云存录像
    public static final int CFG_SUPPORT_BALL_BALL = 25; //支持一球双闪


    public static final int CFG_SUPPORT_PANO = 26;    //全景拼接功能
    public static final int CFG_SUPPORT_PIR_LEVEL_5 = 27;    //人体探测灵敏度更改为5级
    public static final int CFG_SUPPORT_PWM = 28;    //PWM调速功能
    public static final int CFG_SUPPORT_SPEED = 29;  //  调速功能


    /**
     * All three version fields are strings that stay null when their keys are absent, and toString
     * then prints 'null' inside the quotes.
     */
    public static class VersionInfo implements IJsonEntity {
        @SerializedName("sdkVer")
        public String sdkVer;
        @SerializedName("swVer")
        public String swVer;
        @SerializedName("hwVer")
        public String hwVer;

        @Override
        public String toString() {
            return "VersionInfo{" +
                    "sdkVer='" + sdkVer + '\'' +
                    ", swVer='" + swVer + '\'' +
                    ", hwVer='" + hwVer + '\'' +
                    '}';
        }
    }

    /**
     * Float fields default to 0.0 when their keys are missing, so stepSize, zoomUp and zoomDown
     * read as zero rather than null.
     */
    public static class ZoomFocusC implements IJsonEntity {
        @SerializedName("stepSize")
        public float stepSize;
        @SerializedName("zoomUp")
        public float zoomUp;
        @SerializedName("zoomDown")
        public float zoomDown;
    }

    public static class ProductInfo implements IJsonEntity {
        @SerializedName("productModel")
        public String productModel;
        @SerializedName("productID")
        public String productID;
        /**
         * funcCode is a plain int in product info, separate from the devFunCode object and the
         * devFuncCfg int on the outer class.
         */
        @SerializedName("funcCode")
        public int funcCode;
        @SerializedName("revision")
        public int revision;
        @SerializedName("revisionUtc")
        public int revisionUtc;
        @SerializedName("resolution")
        public Resolution resolution;
        @SerializedName("videoCodec")
        public String videoCodec;
        @SerializedName("audioCodec")
        public String audioCodec;
        @SerializedName("streamChnNum")
        public int streamChnNum;

        /**
         * The nested Resolution text comes from its own toString, or is "null" when no resolution
         * object was parsed.
         */
        @Override
        public String toString() {
            return "ProductInfo{" +
                    "productModel='" + productModel + '\'' +
                    ", productID='" + productID + '\'' +
                    ", funcCode=" + funcCode + '\'' +
                    ", revision=" + revision + '\'' +
                    ", revisionUtc=" + revisionUtc + '\'' +
                    ", resolution=" + resolution + '\'' +
                    ", videoCodec='" + videoCodec + '\'' +
                    ", audioCodec='" + audioCodec + '\'' +
                    ", streamChnNum=" + streamChnNum +
                    '}';
        }

        public static class Resolution implements IJsonEntity {
            @SerializedName("width")
            public int width;
            @SerializedName("height")
            public int height;

            @Override
            public String toString() {
                return "Resolution{" +
                        "width=" + width +
                        ", height=" + height +
                        '}';
            }
        }
    }


    /**
     * devFunCode and zoomFocusC are left out of this text, so logs built from it do not show them.
     */
    @Override
    public String toString() {
        return "ProConst{" +
                "versionInfo=" + versionInfo +
                ", productInfo=" + productInfo +
                ", devFuncCfg=" + devFuncCfg +
                '}';
    }
}
