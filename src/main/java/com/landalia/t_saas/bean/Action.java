/*
 * Holds a device's action section as Gson-mapped objects: the outer class has one field per
 * action, and the nested value classes carry the stVal payload under each key. Integer constants
 * give off and on codes, and ZoomFocusA's string constants name zoom and focus step kinds.
 * ActionStrValue adds two extra fields and a check over its stVal text. Any section whose key is
 * absent stays null, and each toString renders a null section as the text "null".
 */
package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;
import com.landalia.t_saas.bean.action.CameraOn;

import com.google.gson.annotations.SerializedName;

/**
 * Device action section. Each field's JSON key comes from its SerializedName, and each value object
 * pairs a state with a t timestamp.
 */
public class Action implements IJsonEntity {

    /**
     * Off is 1 and on is 2, so an int stVal left at 0 by a missing key equals neither code.
     */
    public static final int LASER_OFF = 1;        //镭射灯关
    public static final int LASER_ON = 2;         //镭射灯开

    /**
     * The expeller codes mirror the laser codes: 1 is off and 2 is on.
     */
    public static final int EXPEL_OFF = 1;         //驱逐器关
    public static final int EXPEL_ON = 2;          //驱逐器开

    @SerializedName("_otaVersion")
    public ActionStrValue otaVersion;   // OTA检测版本

    @SerializedName("_otaUpgrade")
    public ActionIntValue otaUpgrade;   //OTA升级

    @SerializedName("formatTFCard")
    public ActionIntValue formatTF; //格式化TF卡

    @SerializedName("whiteLightCtrl")
    public ActionIntValue whiteLightCtrl;  // 开关探照灯

    @SerializedName("laserCtrl")
    public ActionIntValue laserCtrl;  // 开关镭射灯

    @SerializedName("expelCtrl")
    public ActionIntValue expelCtrl;  // 开关驱逐器

    @SerializedName("zoomFocusA")
    public ZoomFocusA zoomFocusA;

    @SerializedName("ptzCheck")
    public ActionIntValue ptzCheck;

    @SerializedName("cameraOn")
    public CameraOn cameraOn;


    @Override
    public String toString() {
        return "Action{" +
                "otaVersion=" + otaVersion +
                ", otaUpgrade=" + otaUpgrade +
                ", formatTF=" + formatTF +
                ", whiteLightCtrl=" + whiteLightCtrl +
                ", laserCtrl=" + laserCtrl +
                ", expelCtrl=" + expelCtrl +
                ", zoomFocusA=" + zoomFocusA +
                ", ptzCheck=" + ptzCheck +
                ", cameraOn=" + cameraOn +
                '}';
    }

    /**
     * Wraps a zoom or focus request; unlike ActionIntValue, its t is read into a long and its
     * stVal is an object rather than a number.
     */
    public static class ZoomFocusA implements IJsonEntity {

        /**
         * Each step kind pairs zoom or focus with reduce or add and an up or dn suffix, which
         * gives eight distinct strings.
         */
        public static final String TYPE_ZOOM_REDUCE_UP = "zoom_reduce_up";
        public static final String TYPE_ZOOM_REDUCE_DN = "zoom_reduce_dn";
        public static final String TYPE_ZOOM_ADD_UP = "zoom_add_up";
        public static final String TYPE_ZOOM_ADD_DN = "zoom_add_dn";

        public static final String TYPE_FOCUS_REDUCE_UP = "focus_reduce_up";
        public static final String TYPE_FOCUS_REDUCE_DN = "focus_reduce_dn";
        public static final String TYPE_FOCUS_ADD_UP = "focus_add_up";
        public static final String TYPE_FOCUS_ADD_DN = "focus_add_dn";


        @SerializedName("stVal")
        public ZoomFocus zoomFocus;

        @SerializedName("t")
        public long time;

        /**
         * A missing currentZoom stays at 0.0, and a missing actionType stays null, which toString
         * prints as 'null'.
         */
        public static class ZoomFocus implements IJsonEntity {
            @SerializedName("actionType")
            public String actionType;
            @SerializedName("currentZoom")
            public float currentZoom;

            @Override
            public String toString() {
                return "ZoomFocus{" +
                        "actionType='" + actionType + '\'' +
                        ", currentZoom=" + currentZoom +
                        '}';
            }
        }


        @Override
        public String toString() {
            return "ZoomFocusA{" +
                    "zoomFocus=" + zoomFocus +
                    ", time=" + time +
                    '}';
        }
    }

    public static class ActionStrValue implements IJsonEntity {
        @SerializedName("stVal")
        public String version;

        @SerializedName("t")
        public int t;

        /**
         * These two have no SerializedName. They change only through setNewVersion or direct assignment.
         */
        public String newVersion;
        public boolean isHaveCheckVersion;
        /**
         * Reads version (the stVal text), not newVersion: null gives false, "" gives false, and
         * any other text such as "1.0" gives true.
         */
        public boolean getHasNewVersion() {
            return version != null ? !version.equals("") : false;
        }

        /**
         * Sets isHaveCheckVersion to true even when newVersion is null, and nothing shown here
         * sets it back to false.
         */
        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
            this.isHaveCheckVersion = true;
        }

        @Override
        public String toString() {
            return "ActionStrValue{" +
                    "newVersion='" + version + '\'' +
                    ", t=" + t +
                    '}';
        }
    }

    public static class ActionIntValue implements IJsonEntity {
        @SerializedName("stVal")
        public int intVal;

        /**
         * Held as an int here, whereas ZoomFocusA keeps its t as a long.
         */
        @SerializedName("t")
        public int time;

        @Override
        public String toString() {
            return "ActionIntValue{" +
                    "intVal='" + intVal + '\'' +
                    ", t=" + time +
                    '}';
        }
    }
}
