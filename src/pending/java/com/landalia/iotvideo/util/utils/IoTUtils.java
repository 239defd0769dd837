/*
 * Groups independent static helpers for the device layer: JSON serialization through a lazily
 * created shared Gson, building an IoTDevice from a stored LocalDevice, firmware version
 * comparison, month and time-zone arithmetic, hex-to-decimal id conversion, chunked logging, size
 * conversion, bit tests, and launching the cloud purchase page and image viewer. The only shared
 * state is the static gson field, created by entity2Json on first use.
 */
package com.landalia.iotvideo.util.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.landalia.activity.ImageSeeActivity;
import com.landalia.activity.vas.cloudservice.ValueAddedWebActivity;
import com.landalia.contact.Contact;
import com.landalia.entity.FilterOption;
import com.landalia.entity.LocalDevice;
import com.landalia.entity.LocalRec;
import com.landalia.global.AppConfig;
import com.landalia.global.WebApiConstants;
import com.landalia.iotvideo.IoTDevice;
import com.landalia.iotvideo.bean.local.BuyVasDevice;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.utils.LocalRecUtils;
import com.cydara.entity.DeviceSync;
import com.cydara.entity.HttpMode;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class IoTUtils {
    /**
     * Builds the shared Gson before checking obj, so even a call that throws for a null obj leaves
     * gson initialized for later calls.
     */
    public static String entity2Json(Object obj) {
        if (gson == null) {
            gson = new Gson();
        }
        if (obj == null) {
            throw new NullPointerException("Please init obj first");
        }
        return gson.toJson(obj);
    }

    public static Gson gson;

    /**
     * 将 LocalDevice 对象转换为 IoTDevice 对象
     *
     * @param localDevice
     * @return
     */
    public static IoTDevice LocalDeviceCast2IoTDevice(LocalDevice localDevice) {
        // Copies the two id fields and the name into a DeviceSync with permission fixed to "3"; a
        // null localDevice throws NullPointerException on the first field read.
        DeviceSync deviceSync = new DeviceSync();
        deviceSync.setDeviceID(localDevice.contactId);
        deviceSync.tid = localDevice.tencentId;
        deviceSync.setRemarkName(localDevice.name);
        deviceSync.setPermission("3");
        return new IoTDevice(deviceSync);

    }

    /**
     * 当前版本和指定的版本进行比较
     *
     * @param currentVersion 当前设备固件版本
     * @param targetVersion  指定的版本
     * @return 是否低于指定的版本
     */
    public static boolean compareVersion(String currentVersion, String targetVersion) {
        // Returns true only when currentVersion is strictly lower than targetVersion, compared
        // part by part as integers; trim() lets spaces around the numbers pass, but a non-numeric
        // part throws NumberFormatException.
        String[] currentVersionsArray = currentVersion.split("\\.");
        String[] targetVersionsArray = targetVersion.split("\\.");
        // Any version without exactly three dot-separated parts, such as "1.2", gives false.
        if (currentVersionsArray.length != 3 || targetVersionsArray.length != 3) {
            return false;
        }
        if ((Integer.parseInt(currentVersionsArray[0].trim()) == Integer.parseInt(targetVersionsArray[0].trim()))) {
            if (Integer.parseInt(currentVersionsArray[1].trim()) == Integer.parseInt(targetVersionsArray[1].trim())) {
                return Integer.parseInt(currentVersionsArray[2].trim()) < Integer.parseInt(targetVersionsArray[2].trim());
            }
            // Reached only when the minors differ, so <= acts as strict <: "1.3.0" vs "1.4.0"
            // gives true, "1.4.0" vs "1.3.9" gives false.
            return Integer.parseInt(currentVersionsArray[1].trim()) <= Integer.parseInt(targetVersionsArray[1].trim());
        }
        return Integer.parseInt(currentVersionsArray[0].trim()) <= Integer.parseInt(targetVersionsArray[0].trim());
    }

    /**
     * 根据年 月 获取对应的月份 天数
     */
    public static int getMaxDayOfMonth(int year, int month) {
        // month is 1-based here; e.g. month 4 gives 30, and February gives 28 or 29 depending on
        // the year.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month - 1);//注意,Calendar对象默认一月为0
        time.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        time.roll(Calendar.DAY_OF_MONTH, -1);//在本月内滚动到最后一天
        return time.get(Calendar.DAY_OF_MONTH);
    }

    public static String getTime(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    /**
     * Reads the string as little-endian bytes, each hex pair one byte with the first pair lowest:
     * "0102" gives 1 + (2 << 8) = 513. An odd length makes charAt(i + 1) throw
     * StringIndexOutOfBoundsException, and 16 characters whose last pair is 80 or above give a
     * negative result.
     */
    public static long hexString2Long(String strHex) {
        long nRtn = 0;
        int sLen = strHex.length();
        int iCurr;
        int i;
        for (i = 0; i < sLen; i += 2) {
            iCurr = (char2Int(strHex.charAt(i)) << 4);
            iCurr |= char2Int(strHex.charAt(i + 1));
            nRtn += ((long) iCurr) << (8 * (i / 2));
        }
        return nRtn;
    }

    /**
     * Case-insensitive digit value: '7' gives 7, 'a' and 'A' both give 10; anything that is
     * neither a digit nor a letter gives 0.
     */
    public static int char2Int(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'z') {
            return (c - 'a') + 10;
        }
        if (c >= 'A' && c <= 'Z') {
            return (c - 'A') + 10;
        }
        return 0;
    }

    /**
     * Strips dashes and converts the first 16 hex characters through hexString2Long to decimal
     * text; null input or fewer than 16 characters after stripping give null. The little-endian
     * reading makes the first byte pair least significant, and the result may be negative.
     */
    public static String uuid2Did(String uuid) {
        if (uuid == null) {
            return null;
        }
        String uuidWithoutSplit = uuid.replace("-", "");
        if (uuidWithoutSplit.length() < 16) {
            return null;
        }
        return String.valueOf(hexString2Long(uuidWithoutSplit.substring(0, 16)));
    }

    // 长日志分段打印
    public static void longLog(String tag, String text) {
        if (tag == null || tag.length() == 0 || text == null || text.length() == 0)
            return;
        // Chunk size is 3072 characters: a 7000-character text prints as 3072, 3072 and a final
        // 856.
        int segmentSize = 3 * 1024;
        long length = text.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            LogUtils.d(tag, text);
        } else {
            // The strict > means an exact multiple ends on a full chunk, never an empty one: 6144
            // characters print as two 3072-character entries.
            while (text.length() > segmentSize) {// 循环分段打印日志
                String logContent = text.substring(0, segmentSize);
                text = text.substring(segmentSize);
                LogUtils.d(tag, logContent);
            }
            LogUtils.d(tag, text);// 打印剩余日志
        }
    }

    public static int kb2MbInt(int kbValue) {
        return kbValue / 1024;
    }

    public static double kb2MbDouble(int kbValue) {

        // Keeps two decimals, rounding half up: 1536 gives 1.5 and 1000 gives 0.98 (from
        // 0.9765625).
        return new BigDecimal(kbValue).
                divide(new BigDecimal(1024), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getCurrentTimeZone() {
        // getRawOffset excludes daylight saving, so this is the standard offset in hours, e.g.
        // 19800000 ms gives 5.5.
        double curTimeZone = TimeZone.getDefault().getRawOffset() / 3600000.0;
        // Rounds the offset up to the next value in a fixed list of whole hours plus -3.5, 3.5,
        // 4.5, 5.5, 6.5 and 9.5: 5.75 gives 6, 5.5 stays 5.5, -9.5 gives -9. Anything at or below
        // -11 becomes -11, and anything above 12 matches no branch and is returned unchanged.
        if (curTimeZone <= -11) {
            curTimeZone = -11;
        } else if (curTimeZone > -11 && curTimeZone <= -10) {
            curTimeZone = -10;
        } else if (curTimeZone > -10 && curTimeZone <= -9) {
            curTimeZone = -9;
        } else if (curTimeZone > -9 && curTimeZone <= -8) {
            curTimeZone = -8;
        } else if (curTimeZone > -8 && curTimeZone <= -7) {
            curTimeZone = -7;
        } else if (curTimeZone > -7 && curTimeZone <= -6) {
            curTimeZone = -6;
        } else if (curTimeZone > -6 && curTimeZone <= -5) {
            curTimeZone = -5;
        } else if (curTimeZone > -5 && curTimeZone <= -4) {
            curTimeZone = -4;
        } else if (curTimeZone > -4 && curTimeZone <= -3.5) {
            curTimeZone = -3.5;
        } else if (curTimeZone > -3.5 && curTimeZone <= -3) {
            curTimeZone = -3;
        } else if (curTimeZone > -3 && curTimeZone <= -2) {
            curTimeZone = -2;
        } else if (curTimeZone > -2 && curTimeZone <= -1) {
            curTimeZone = -1;
        } else if (curTimeZone > -1 && curTimeZone <= 0) {
            curTimeZone = 0;
        } else if (curTimeZone > 0 && curTimeZone <= 1) {
            curTimeZone = 1;
        } else if (curTimeZone > 1 && curTimeZone <= 2) {
            curTimeZone = 2;
        } else if (curTimeZone > 2 && curTimeZone <= 3) {
            curTimeZone = 3;
        } else if (curTimeZone > 3 && curTimeZone <= 3.5) {
            curTimeZone = 3.5;
        } else if (curTimeZone > 3.5 && curTimeZone <= 4) {
            curTimeZone = 4;
        } else if (curTimeZone > 4 && curTimeZone <= 4.5) {
            curTimeZone = 4.5;
        } else if (curTimeZone > 4.5 && curTimeZone <= 5) {
            curTimeZone = 5;
        } else if (curTimeZone > 5 && curTimeZone <= 5.5) {
            curTimeZone = 5.5;
        } else if (curTimeZone > 5.5 && curTimeZone <= 6) {
            curTimeZone = 6;
        } else if (curTimeZone > 6 && curTimeZone <= 6.5) {
            curTimeZone = 6.5;
        } else if (curTimeZone > 6.5 && curTimeZone <= 7) {
            curTimeZone = 7;
        } else if (curTimeZone > 7 && curTimeZone <= 8) {
            curTimeZone = 8;
        } else if (curTimeZone > 8 && curTimeZone <= 9) {
            curTimeZone = 9;
        } else if (curTimeZone > 9 && curTimeZone <= 9.5) {
            curTimeZone = 9.5;
        } else if (curTimeZone > 9.5 && curTimeZone <= 10) {
            curTimeZone = 10;
        } else if (curTimeZone > 10 && curTimeZone <= 11) {
            curTimeZone = 11;
        } else if (curTimeZone > 11 && curTimeZone <= 12) {
            curTimeZone = 12;
        }
        return curTimeZone;
    }

    public static void go2BuyCloud(Context context, Contact contact) {
        // Passes the contact's id and name, the version DeviceInfoUtils holds for that id and a
        // fixed "1" to the page as JSON in the "currentDevice" extra.
        BuyVasDevice device = new BuyVasDevice(contact.contactId, contact.contactName,
                DeviceInfoUtils.getInstance().getDeviceVersion(contact.contactId), "1");
        String deviceStr = entity2Json(device);
        Intent intent = new Intent(context, ValueAddedWebActivity.class);
        String url;
        // DEBUG http mode uses a fixed development page; every other mode takes the base URL from
        // WebApiConstants.
        if (AppConfig.httpMode.equals(HttpMode.DEBUG)) {
            url = "https://saas-trade-develop.cloudlinks.cn/h5/vas/#/";
        } else {
            url = WebApiConstants.getIoTVasServerUrl();
        }
        intent.putExtra("url", url);
        intent.putExtra("currentDevice", deviceStr);
        context.startActivity(intent);
    }

    /**
     * 打开图片查看界面
     */
    public static void go2ImageSeeActivity(Context context, String contactId, String filePath) {
        // The tapped file goes as an image-type LocalRec and the device's full local image list
        // inside a FilterOption; both types must be Serializable or Parcelable for these putExtra
        // calls to accept them.
        Intent intent = new Intent();
        FilterOption filter = new FilterOption();
        filter.setFilterDeviceId(contactId);
        //获取对应设备所有图片
        ArrayList<LocalRec> list = LocalRecUtils.getAllLocalImgById(contactId);
        filter.setFilterResults(list);
        intent.setClass(context, ImageSeeActivity.class);
        LocalRec rec = new LocalRec();
        rec.type = LocalRec.Type.TypeImage;
        rec.setFile(new File(filePath));
        intent.putExtra("localrec", rec);
        intent.putExtra("filterOption", filter);
        context.startActivity(intent);
    }

    /**
     * 获取指定位置的值，true为1，false为0
     *
     * @param head 需要获取的值
     * @param i    在第几个位
     * @return
     */
    public static boolean getBit(int head, int i) {
        // Bit 0 is the least significant: for head 5 (binary 101), bits 0 and 2 give true and bit
        // 1 gives false.
        return ((head & (1 << i)) != 0);
    }


}
