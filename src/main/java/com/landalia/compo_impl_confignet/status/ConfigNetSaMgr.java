/*
 * Static helpers that turn device-onboarding steps into analytics events by building a fresh
 * property map per call and sending it with SA.trackWithProperties under a given or fixed event
 * name. No state is shared between calls. Numeric path and mode codes become fixed Chinese labels
 * through per-method switch tables. resolveSADeviceType and convertAddTypeCode produce the
 * device-type enum and the mode codes that the tracking methods take as input.
 */
package com.landalia.compo_impl_confignet.status;

import android.text.TextUtils;

import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity;
import com.landalia.compo_impl_confignet.entity.GwConfigSAEntity;

import java.util.HashMap;
import java.util.Map;

import text.StringFormatter;
import logging.Logger2;
import app.reflect.ReflectionMapper;

public class ConfigNetSaMgr {

    /**
     * Each constant carries the string code sent as the "devtype" property, read through
     * getTypeValue.
     */
    public enum SADeviceType {
        WIFI_DEV("1"),
        FOUR_G_DEV("2"),
        UNKNOWN_DEV("3"),
        //wifi-4g设备
        WIFI_4G_DEV("4");

        private final String type;

        SADeviceType(String type) {
            this.type = type;
        }

        /**
         * Static accessor for the code string; a null argument throws NullPointerException because
         * the field is read directly.
         */
        public static String getTypeValue(SADeviceType type) {
            return type.type;
        }
    }

    /**
     * Empty or null strings are left out of the map rather than sent blank; fields of
     * gwConfigSAEntity are merged in last.
     */
    public static void trackConfigNetResult(String event, String deviceid, String tech_platform,
                                            int addMode, int addPath, String is_success, String errorCode, String fail_reason,
                                            SADeviceType devtype, String devBleMac,
                                            GwConfigSAEntity gwConfigSAEntity) {
        Logger2.debug("ConfigNetSaMgr",
                StringFormatter.format("event: %s, deviceId: %s, platform: %s, addMode: %d, addPath: %d, success: %s, errorCode: %s, fail_reason: %s",
                        event, deviceid, tech_platform, addMode, addPath, is_success, errorCode, fail_reason));
        Map<String, Object> properties = new HashMap<>();
        if (!TextUtils.isEmpty(deviceid)) {
            properties.put("deviceid", deviceid);
        }
        if (!TextUtils.isEmpty(tech_platform)) {
            properties.put("tech_platform", tech_platform);
        }

        // Unlisted codes, including 0 and 3, fall to the default smart-add label; 101 here means
        // wired connection, unlike trackReadyNextStep, where 101 falls to the wired default.
        switch (addMode) {
            case 1:
                properties.put("add_mode", "热点添加");
                break;
            case 7:
                properties.put("add_mode", "蓝牙添加");
                break;
            case 8:
                properties.put("add_mode", "蓝牙弹窗");
                break;
            case 6:
                properties.put("add_mode", "4G设备联网");
                break;
            case 101:
                properties.put("add_mode", "有线连接");
                break;
            default:
                properties.put("add_mode", "智能添加");
                break;
        }
        // Only the two scan codes get their own labels; any other path, such as 0, is reported as
        // manual selection.
        switch (addPath) {
            case 101:
                properties.put("add_path", "扫一扫添加");
                break;
            case 102:
                properties.put("add_path", "相册扫一扫添加");
                break;
            default:
                properties.put("add_path", "手动选择添加");
                break;
        }
        // Only the exact string "1" becomes 1; any other non-empty value, for example "true", is
        // sent as 0.
        if (!TextUtils.isEmpty(is_success)) {
            properties.put("is_success", is_success.equals("1") ? 1 : 0);
        }
        if (!TextUtils.isEmpty(errorCode))
            properties.put("error_code", errorCode);
        if (!TextUtils.isEmpty(fail_reason))
            properties.put("fail_reason", fail_reason);
        // The null check lets callers omit the device type; the property is then absent instead of
        // throwing.
        if (devtype != null && !TextUtils.isEmpty(SADeviceType.getTypeValue(devtype))) {
            properties.put("devtype", SADeviceType.getTypeValue(devtype));
        }
        // Put even when null or empty, so the key is always present in this event's map.
        properties.put("devBleMac", devBleMac);

        //网关额外需要的SA字段
        Map<String, Object> map = ReflectionMapper.INSTANCE.toFieldMap(gwConfigSAEntity);
        // Gateway fields are added after the core properties, so a field whose name equals a key
        // such as "deviceid" overwrites it. Values are stringified, e.g. an Integer 5 becomes "5",
        // and null or empty results are skipped.
        for (Map.Entry<String, Object> en : map.entrySet()) {
            String key = en.getKey();
            String value = en.getValue() == null ? null : String.valueOf(en.getValue());
            if (!TextUtils.isEmpty(value)) {
                properties.put(key, value);
            }
        }
        SA.trackWithProperties(event, properties);
    }

    //点击下一步
    public static void trackReadyNextStep(int addPath, String add_starttime, String add_endtime, SADeviceType devtype, String devBleMac, String firmVersion, int addTypeCode) {
        // Unlike trackConfigNetResult, every property here is put unconditionally, so null strings
        // are sent as null values.
        Map<String, Object> properties = new HashMap<>();
        switch (addPath) {
            case 101:
                properties.put("add_path", "扫一扫添加");
                break;
            case 102:
                properties.put("add_path", "相册扫一扫添加");
                break;
            default:
                properties.put("add_path", "手动选择添加");
                break;
        }
        properties.put("add_starttime", add_starttime);//开始时间
        properties.put("add_time", add_endtime);//操作时间
        // devtype must be non-null, since getTypeValue dereferences it.
        properties.put("devtype", SADeviceType.getTypeValue(devtype));
        properties.put("devBleMac", devBleMac);
        properties.put("firm_version", firmVersion);
        // This table differs from trackConfigNetResult: 102 means scan, 0 and 3 mean smart add,
        // and any other code, such as 101, becomes the wired label.
        switch (addTypeCode) {
            case 102:
                properties.put("add_mode", "扫一扫");
                break;
            case 8:
                properties.put("add_mode", "蓝牙弹窗");
                break;
            case 6:
                properties.put("add_mode", "4G设备联网");
                break;
            case 1:
                properties.put("add_mode", "热点添加");
                break;
            case 7:
                properties.put("add_mode", "蓝牙添加");
                break;
            case 0:
            case 3:
                properties.put("add_mode", "智能添加");
                break;
            default:
                properties.put("add_mode", "有线连接");
                break;
        }
        Logger2.info("ConfigNetSaMgr", "configReadyNext path:" + addPath + ",startTime:" + add_starttime + ",endTime:" + add_endtime);
        SA.trackWithProperties("AddDev_ReadyNextStepClick", properties);
    }

    /**
     * Convenience form that reports no device id, result, error code or failure reason.
     */
    public static void trackConfigWifiSimple(String event, int path, int addtype, String firmVersion) {
        trackConfigWifi(event, path, addtype, null, null, null, null, firmVersion);
    }

    /**
     * 统计填写完Wi-Fi后下一步的操作
     */
    public static void trackConfigWifi(String event, int fromType, int connectType, String deviceid, String is_success, String error_code, String fail_reason, String firmVersion) {
        Logger2.debug("ConfigNetSaMgr", "configWifi event:" + event +
                ",fromType:" + fromType + ",connectType:" + connectType + ",deviceId:" + deviceid + ",addSuccess:" + is_success + ",errorCode:" + error_code + ",failReason:" + fail_reason);
        // Optional fields are added only when non-empty, so a call from trackConfigWifiSimple
        // carries just the path, the mode and possibly the firmware version.
        Map<String, Object> properties = new HashMap<>();
        if (!TextUtils.isEmpty(deviceid)) {
            properties.put("deviceid", deviceid);
        }
        if (!TextUtils.isEmpty(is_success)) {
            properties.put("is_success", is_success.equals("1") ? 1 : 0);
        }
        if (!TextUtils.isEmpty(error_code))
            properties.put("error_code", error_code);
        if (!TextUtils.isEmpty(fail_reason))
            properties.put("fail_reason", fail_reason);
        switch (fromType) {
            case 101:
                properties.put("add_path", "扫一扫添加");
                break;
            case 102:
                properties.put("add_path", "相册扫一扫添加");
                break;
            default:
                properties.put("add_path", "手动选择添加");
                break;
        }
        // Same mode table as trackReadyNextStep, so code 101 yields the wired label by default.
        switch (connectType) {
            case 102:
                properties.put("add_mode", "扫一扫");
                break;
            case 1:
                properties.put("add_mode", "热点添加");
                break;
            case 7:
                properties.put("add_mode", "蓝牙添加");
                break;
            case 8:
                properties.put("add_mode", "蓝牙弹窗");
                break;
            case 6:
                properties.put("add_mode", "4G设备联网");
                break;
            case 0:
            case 3:
                properties.put("add_mode", "智能添加");
                break;
            default:
                properties.put("add_mode", "有线连接");
                break;
        }
        // Firmware version is optional here, unlike in trackReadyNextStep, where it is always put.
        if (!TextUtils.isEmpty(firmVersion)) {
            properties.put("firm_version", firmVersion);
        }
        SA.trackWithProperties(event, properties);
    }

    /**
     * 设备类型
     */
    public static SADeviceType resolveSADeviceType(ConfigNetEntity entity) {
        // The order of checks sets precedence: an entity flagged both wifi-4G and deviceType 0
        // yields WIFI_4G_DEV, and deviceType 0 or 1 or configType 6 yields UNKNOWN_DEV even when
        // is4GDevice is set. The entity must be non-null.
        if (entity.is4GWifiDev) {//wifi4G
            return SADeviceType.WIFI_4G_DEV;
        } else if (entity.deviceType == 1
                || entity.deviceType == 0
                || entity.configType == 6
        ) {
            return SADeviceType.UNKNOWN_DEV;
        } else if (entity.is4GDevice) {
            return SADeviceType.FOUR_G_DEV;
        } else {
            return SADeviceType.WIFI_DEV;
        }
    }

    /**
     * 转换addTypeCode
     */
    public static int convertAddTypeCode(int type) {
        // Maps input types to codes that match the addMode cases of trackConfigNetResult: 2 gives
        // 101 (wired), 3 gives 6 (4G), 5 gives 7 (Bluetooth), 6 gives 8 (Bluetooth popup). Any
        // other type, such as 4, gives 0, which that method labels smart add.
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 101;
            case 3:
                return 6;
            case 5:
                return 7;
            case 6:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * add_mode is passed through as given, not mapped from a numeric code as in the other methods.
     */
    public static void trackModeClick(int addPath, String add_mode, SADeviceType devtype, String deviceBleMac) {
        Map<String, Object> properties = new HashMap<>();
        switch (addPath) {
            case 101:
                properties.put("add_path", "扫一扫添加");
                break;
            case 102:
                properties.put("add_path", "相册扫一扫添加");
                break;
            default:
                properties.put("add_path", "手动选择添加");
                break;
        }
        properties.put("add_mode", add_mode);
        // devtype must be non-null here as well; deviceBleMac is put even when null.
        properties.put("devtype", SADeviceType.getTypeValue(devtype));
        properties.put("devBleMac", deviceBleMac);
        SA.trackWithProperties("AddDev_ModeClick", properties);// 选择配网模式
    }

}
