/*
 * Response listing which alarm types a device supports. Gson fills result from "data" as a Result
 * holding one int for each of the keys bit0 to bit31. getAlarmTypes flattens those 32 values into
 * a list, so a caller looks a type up with list.get(ALARM_HUMAN), which reads bit1. The list is
 * one field reused across calls: each call with a non-null result clears and refills it, and
 * toString shows whatever the last call left in it.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 获取设备支持的报警类型
 */

public class StainInfoResult extends HttpResult {
    /**
     * Each constant is a list index, not a bit mask value; for example ALARM_DOORBELL = 17 reads
     * bit17, not the value 1 << 17.
     */
    public static final int ALARM_MOTION_DECT = 0;
    public static final int ALARM_HUMAN = 1;
    public static final int ALARM_VOLUME = 2;
    public static final int ALARM_LINKAGE = 3;
    public static final int ALARM_AI_FACE = 4;
    /**
     * Index 5 has no constant, yet bit5 is still added to the list, so the index of each later
     * type stays equal to its bit number.
     */
    public static final int ALARM_PRESS_CALL = 6;
    /**
     * The constants jump from 6 to 16 here. Index 15 is declared last as ALARM_VIDEO_BIT, and
     * indices 7 to 14 and 26 to 31 have no constant at all.
     */
    public static final int ALARM_INFRARED = 16;
    public static final int ALARM_DOORBELL = 17;
    public static final int ALARM_KEYBOARD = 18;
    public static final int ALARM_URGENT = 19;
    public static final int ALARM_PET = 20;
    public static final int ALARM_CAR = 21;
    public static final int ALARM_LOW_BATTERY = 22;
    public static final int ALARM_BABY_CRY = 23;
    public static final int ALARM_FIRE_CHECK = 24;
    public static final int ALARM_SMOKE_CHECK = 25;
    /**
     * Declared after the others, but its value 15 puts it just before ALARM_INFRARED in list
     * order.
     */
    public static final int ALARM_VIDEO_BIT = 15;
    // data 中 bitN 的值按下标 N 放入列表，下标与 ALARM_ 常量对应
    private List<Integer> deviceAlarmTypes = new ArrayList<>();
    /**
     * Private and read only by toString in this class.
     */
    @SerializedName("requestId")
    private String requestId;

    /**
     * Rebuilds the list from result in ascending bit order, giving 32 entries. For example, with
     * bit0=1, bit1=0 and bit22=1, get(0) is 1, get(1) is 0 and get(ALARM_LOW_BATTERY) is 1. The
     * same list instance comes back each time, so a list a caller kept is cleared and refilled by
     * the next call.
     */
    public List<Integer> getAlarmTypes() {
        // With no data parsed, nothing is cleared or added: the first call returns an empty list,
        // and later calls return the previous contents.
        if (result != null) {
            // Clearing first keeps the size at 32 instead of adding another 32 entries on each
            // call.
            deviceAlarmTypes.clear();
            // The order of these add calls sets each index. Inserting, removing or reordering a
            // line shifts every later entry away from its ALARM_ constant.
            deviceAlarmTypes.add(Result.getBit0(result));
            deviceAlarmTypes.add(Result.getBit1(result));
            deviceAlarmTypes.add(Result.getBit2(result));
            deviceAlarmTypes.add(Result.getBit3(result));
            deviceAlarmTypes.add(Result.getBit4(result));
            deviceAlarmTypes.add(Result.getBit5(result));
            deviceAlarmTypes.add(Result.getBit6(result));
            deviceAlarmTypes.add(Result.getBit7(result));
            deviceAlarmTypes.add(Result.getBit8(result));
            deviceAlarmTypes.add(Result.getBit9(result));
            deviceAlarmTypes.add(Result.getBit10(result));
            deviceAlarmTypes.add(Result.getBit11(result));
            deviceAlarmTypes.add(Result.getBit12(result));
            deviceAlarmTypes.add(Result.getBit13(result));
            deviceAlarmTypes.add(Result.getBit14(result));
            deviceAlarmTypes.add(Result.getBit15(result));
            deviceAlarmTypes.add(Result.getBit16(result));
            deviceAlarmTypes.add(Result.getBit17(result));
            deviceAlarmTypes.add(Result.getBit18(result));
            deviceAlarmTypes.add(Result.getBit19(result));
            deviceAlarmTypes.add(Result.getBit20(result));
            deviceAlarmTypes.add(Result.getBit21(result));
            deviceAlarmTypes.add(Result.getBit22(result));
            deviceAlarmTypes.add(Result.getBit23(result));
            deviceAlarmTypes.add(Result.getBit24(result));
            deviceAlarmTypes.add(Result.getBit25(result));
            deviceAlarmTypes.add(Result.getBit26(result));
            deviceAlarmTypes.add(Result.getBit27(result));
            deviceAlarmTypes.add(Result.getBit28(result));
            deviceAlarmTypes.add(Result.getBit29(result));
            deviceAlarmTypes.add(Result.getBit30(result));
            // bit31 is added last, at index 31, the final one.
            deviceAlarmTypes.add(Result.getBit31(result));
        }
        // Returns the field itself, not a copy.
        return deviceAlarmTypes;
    }

    @Override
    public String toString() {
        // Prints deviceAlarmTypes as last filled; it is empty if getAlarmTypes has not run with
        // data.
        return "StainInfoResult{" +
                "requestId='" + requestId + '\'' +
                ", result=" + result +
                ", deviceAlarmTypes=" + deviceAlarmTypes +
                '}';
    }

    /**
     * Declared below the methods that use it; Gson fills it from "data" wherever it sits in the
     * class, and it stays null when the key is absent.
     */
    @SerializedName("data")
    private Result result;

    /**
     * Holds 32 ints, one per key from bit0 to bit31. The fields are declared in string order
     * (bit1, then bit10 to bit19, then bit2), which does not affect parsing, because each field is
     * matched by its SerializedName.
     */
    public static class Result implements IJsonEntity {
        /**
         * An absent key leaves its field at 0, which looks the same as a 0 that was sent.
         */
        @SerializedName("bit0")
        private int bit0;
        @SerializedName("bit1")
        private int bit1;
        @SerializedName("bit10")
        private int bit10;
        @SerializedName("bit11")
        private int bit11;
        @SerializedName("bit12")
        private int bit12;
        @SerializedName("bit13")
        private int bit13;
        @SerializedName("bit14")
        private int bit14;
        @SerializedName("bit15")
        private int bit15;
        @SerializedName("bit16")
        private int bit16;
        @SerializedName("bit17")
        private int bit17;
        @SerializedName("bit18")
        private int bit18;
        @SerializedName("bit19")
        private int bit19;
        @SerializedName("bit2")
        private int bit2;
        @SerializedName("bit20")
        private int bit20;
        @SerializedName("bit21")
        private int bit21;
        @SerializedName("bit22")
        private int bit22;
        @SerializedName("bit23")
        private int bit23;
        @SerializedName("bit24")
        private int bit24;
        @SerializedName("bit25")
        private int bit25;
        @SerializedName("bit26")
        private int bit26;
        @SerializedName("bit27")
        private int bit27;
        @SerializedName("bit28")
        private int bit28;
        @SerializedName("bit29")
        private int bit29;
        @SerializedName("bit3")
        private int bit3;
        @SerializedName("bit30")
        private int bit30;
        @SerializedName("bit31")
        private int bit31;
        @SerializedName("bit4")
        private int bit4;
        @SerializedName("bit5")
        private int bit5;
        @SerializedName("bit6")
        private int bit6;
        @SerializedName("bit7")
        private int bit7;
        @SerializedName("bit8")
        private int bit8;
        @SerializedName("bit9")
        private int bit9;

        /**
         * The accessors are static, take the instance as an argument and do not check it for null;
         * getAlarmTypes calls them only after its own null check.
         */
        public static int getBit5(Result result) {
            return result.bit5;
        }

        public static int getBit6(Result result) {
            return result.bit6;
        }

        public static int getBit7(Result result) {
            return result.bit7;
        }

        public static int getBit8(Result result) {
            return result.bit8;
        }

        public static int getBit9(Result result) {
            return result.bit9;
        }

        /**
         * getBit0 is the first accessor called, although it is declared after getBit9; declaration
         * order has no effect on list order.
         */
        public static int getBit0(Result result) {
            return result.bit0;
        }

        public static int getBit1(Result result) {
            return result.bit1;
        }

        public static int getBit10(Result result) {
            return result.bit10;
        }

        public static int getBit11(Result result) {
            return result.bit11;
        }

        public static int getBit12(Result result) {
            return result.bit12;
        }

        public static int getBit13(Result result) {
            return result.bit13;
        }

        public static int getBit14(Result result) {
            return result.bit14;
        }

        public static int getBit15(Result result) {
            return result.bit15;
        }

        public static int getBit16(Result result) {
            return result.bit16;
        }

        public static int getBit17(Result result) {
            return result.bit17;
        }

        public static int getBit18(Result result) {
            return result.bit18;
        }

        public static int getBit19(Result result) {
            return result.bit19;
        }

        public static int getBit2(Result result) {
            return result.bit2;
        }

        public static int getBit20(Result result) {
            return result.bit20;
        }

        public static int getBit21(Result result) {
            return result.bit21;
        }

        public static int getBit22(Result result) {
            return result.bit22;
        }

        public static int getBit23(Result result) {
            return result.bit23;
        }

        public static int getBit24(Result result) {
            return result.bit24;
        }

        public static int getBit25(Result result) {
            return result.bit25;
        }

        public static int getBit26(Result result) {
            return result.bit26;
        }

        public static int getBit27(Result result) {
            return result.bit27;
        }

        public static int getBit28(Result result) {
            return result.bit28;
        }

        public static int getBit29(Result result) {
            return result.bit29;
        }

        public static int getBit3(Result result) {
            return result.bit3;
        }

        public static int getBit30(Result result) {
            return result.bit30;
        }

        public static int getBit31(Result result) {
            return result.bit31;
        }

        public static int getBit4(Result result) {
            return result.bit4;
        }

        /**
         * Prints the fields in the same string order as they are declared, so bit10 to bit19
         * appear before bit2.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "bit0=" + bit0 +
                    ", bit1=" + bit1 +
                    ", bit10=" + bit10 +
                    ", bit11=" + bit11 +
                    ", bit12=" + bit12 +
                    ", bit13=" + bit13 +
                    ", bit14=" + bit14 +
                    ", bit15=" + bit15 +
                    ", bit16=" + bit16 +
                    ", bit17=" + bit17 +
                    ", bit18=" + bit18 +
                    ", bit19=" + bit19 +
                    ", bit2=" + bit2 +
                    ", bit20=" + bit20 +
                    ", bit21=" + bit21 +
                    ", bit22=" + bit22 +
                    ", bit23=" + bit23 +
                    ", bit24=" + bit24 +
                    ", bit25=" + bit25 +
                    ", bit26=" + bit26 +
                    ", bit27=" + bit27 +
                    ", bit28=" + bit28 +
                    ", bit29=" + bit29 +
                    ", bit3=" + bit3 +
                    ", bit30=" + bit30 +
                    ", bit31=" + bit31 +
                    ", bit4=" + bit4 +
                    ", bit5=" + bit5 +
                    ", bit6=" + bit6 +
                    ", bit7=" + bit7 +
                    ", bit8=" + bit8 +
                    ", bit9=" + bit9 +
                    '}';
        }
    }
}
