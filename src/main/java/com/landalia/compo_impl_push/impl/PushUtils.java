/*
 * Turns alarm push data into AlarmRecord objects and broadcasts each one with action
 * com.prinodex.ALARM_MESSAGE under the extra alarmRecord. Three deprecated overloads take a JSON
 * string, a ready record or a string map and fill only the device id, type, group and item. The
 * ten-string overload also parses count, record type and device type, builds the alarm picture
 * path from the start time, stores the start time in seconds and returns the record it sent. The
 * JSON, record and ten-string overloads add FLAG_INCLUDE_STOPPED_PACKAGES; the map overload sends
 * without it. One shared instance is created lazily by getInstance.
 */
package com.landalia.compo_impl_push.impl;

import android.content.Intent;

import com.landalia.compo_api_push.api.PushUtilsApi;
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord;

import app.device.NetUtils2;

import app.app.AppBuildInfo;

import app.numparse.NumberParser;

import com.landalia.p2p.utils.ByteUtils;

import app.datetime2.DateUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtils implements PushUtilsApi {
    private static final String TAG = "PushUtils";
    private static PushUtils mPushUtils = null;

    private PushUtils() {
    }

    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, and the
     * inner one stops two racing threads from each creating one.
     */
    public static PushUtils getInstance() {
        if (mPushUtils == null) {
            synchronized (PushUtils.class) {
                if (mPushUtils == null) {
                    mPushUtils = new PushUtils();
                }
            }
        }
        return mPushUtils;
    }

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    /**
     * 报警处理
     */
    @Deprecated
    public void alarm(String msg) {
        // A missing gwId, gwType, gwGroup or gwItem key makes getString throw JSONException,
        // caught below, so no broadcast is sent.
        try {
            JSONObject data = new JSONObject(msg);
            String deviceId = data.getString("gwId");
            String alarmType = data.getString("gwType");
            String group = data.getString("gwGroup");
            String item = data.getString("gwItem");

            Intent intent = new Intent();
            AlarmRecord record = new AlarmRecord();
            record.deviceId = deviceId;
            // A parse failure stops at the failing field: if alarmType parses but group does not,
            // group and item keep the record's defaults and the broadcast still goes out.
            try {
                record.alarmType = Integer.valueOf(alarmType);
                // A group string longer than nine characters is replaced by 0 before parsing, so a
                // value such as 12345678901, too large for an int, gives group 0 instead of an
                // exception.
                record.group = Integer.valueOf(group.length() > 9 ? "0" : group);
                record.item = Integer.valueOf(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.setAction("com.prinodex.ALARM_MESSAGE");
            intent.putExtra("alarmRecord", record);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            AppBuildInfo.application.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void alarm(AlarmRecord alarmRecord) {
        Intent intent = new Intent();
        intent.setAction("com.prinodex.ALARM_MESSAGE");
        intent.putExtra("alarmRecord", alarmRecord);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        AppBuildInfo.application.sendBroadcast(intent);
    }

    public AlarmRecord alarm(String deviceId, String alarmType, String recordType, String group, String item, String startTime,
                             String count, String alarmPictruePath, String name, String deviceType) {

        Intent intent = new Intent();
        AlarmRecord alarmRecord = new AlarmRecord();
        alarmRecord.deviceId = deviceId;
        String mPictruePath = "";
        byte mRecordType = 0;
        int recordTypeValue = 0;
        int mGroup = 0;
        int mItem = 0;
        int mCount = 0;
        int devType = 0;
        try {
            try {
                recordTypeValue = NumberParser.INSTANCE.parseIntSafe(recordType);
                mGroup = NumberParser.INSTANCE.parseIntSafe(group);
                mItem = NumberParser.INSTANCE.parseIntSafe(item);
                mCount = NumberParser.INSTANCE.parseIntSafe(count);
                devType = NumberParser.INSTANCE.parseIntSafe(deviceType);
            } catch (NumberFormatException e) {
                // 数字无效时停止解析，其余字段保持 0，继续拼接图片路径
            }
            // The two shorts read from buf at offsets 0 and 2 are what isSpecialDeviceModel uses
            // to choose the picture path layout.
            byte[] buf = ByteUtils.shortToBytes(devType);
            // Byte index 2 of the record type's byte form becomes the record option set below.
            mRecordType = ByteUtils.intToBytes(recordTypeValue)[2];
            int deviseTypeH = ByteUtils.bytesToShort(buf, 0);
            int deviseTypeL = ByteUtils.bytesToShort(buf, 2);
            // startTime must split on slashes into at least six numeric parts; fewer parts, a
            // non-number or a null startTime throws, is caught below, and leaves the picture path
            // empty while the numbers parsed above are still stored.
            String[] split = startTime.split("/");
            // The first part is kept as given, and each later part is passed through padTwoDigits
            // before being appended.
            String time = split[0] + NetUtils2.padTwoDigits(Integer.valueOf(split[1]), 2) +
                    NetUtils2.padTwoDigits(Integer.valueOf(split[2]), 2) +
                    NetUtils2.padTwoDigits(Integer.valueOf(split[3]), 2) +
                    NetUtils2.padTwoDigits(Integer.valueOf(split[4]), 2) +
                    NetUtils2.padTwoDigits(Integer.valueOf(split[5]), 2);
            // Ordinary models put the group and item digits after G; special models put a fixed
            // 0000 there. Both then append the time string and the count.
            if (NetUtils2.isSpecialDeviceModel(deviseTypeH,deviseTypeL)) {
                mPictruePath = alarmPictruePath + "G0000" + time + NetUtils2.padTwoDigits(mCount, 2);
            } else {
                mPictruePath = alarmPictruePath + "G" + NetUtils2.padTwoDigits(mGroup, 2) +
                        NetUtils2.padTwoDigits(mItem, 2) + time + NetUtils2.padTwoDigits(mCount, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        alarmRecord.setOption(mRecordType);
        alarmRecord.group = mGroup;
        alarmRecord.item = mItem;
        long s = 1000;
        // Parsed with the same slash-separated pattern and divided by 1000, so the record holds
        // the start time in seconds, not milliseconds.
        alarmRecord.startTime = DateUtils.parseMillisSafe(startTime, "yyyy/MM/dd/HH/mm/ss") / s;
        alarmRecord.setCount(mCount);
        alarmRecord.alarmPictruePath = mPictruePath;
        alarmRecord.name = name;
        alarmRecord.setDeviceType(devType);
        int typeIndex = NumberParser.INSTANCE.parseIntSafe(alarmType);
        alarmRecord.alarmType = typeIndex;
        // When alarmType parses to 99, the composed path is replaced by the caller's
        // alarmPictruePath exactly as passed in.
        if (typeIndex == 99) {
            alarmRecord.alarmPictruePath = alarmPictruePath;
        }
        intent.setAction("com.prinodex.ALARM_MESSAGE");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("alarmRecord", alarmRecord);
        AppBuildInfo.application.sendBroadcast(intent);
        // The caller gets the same record object that was put into the broadcast.
        return alarmRecord;
    }

    @Deprecated
    public void alarm(Map<String, String> messages) {
        // Missing keys come back as null; a null type or item makes Integer.valueOf throw and a
        // null group fails on length(), both caught below, so the record is broadcast with only
        // the fields parsed before the failure.
        String deviceId = messages.get("gwId");
        String alarmType = messages.get("gwType");
        String group = messages.get("gwGroup");
        String item = messages.get("gwItem");

        Intent intent = new Intent();
        AlarmRecord record = new AlarmRecord();
        record.deviceId = deviceId;
        try {
            record.alarmType = Integer.valueOf(alarmType);
            record.group = Integer.valueOf(group.length() > 9 ? "0" : group);
            record.item = Integer.valueOf(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.setAction("com.prinodex.ALARM_MESSAGE");
        intent.putExtra("alarmRecord", record);
        AppBuildInfo.application.sendBroadcast(intent);
    }
}
