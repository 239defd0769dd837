/*
 * Wraps one guest-share record from any of four list sources in a single serializable object.
 * `dataType` selects which bean field is read, and every getter switches on it, so only the field
 * matching `dataType` is ever consulted. When the selected bean is null or `dataType` is outside
 * 0..3, getters fall back to null, `INVALID_PERMISSION` or 0. Types 0 and 1 hold the creation time
 * as a string. Types 2 and 3 hold `shareTime` as a number that is multiplied by 1000 to get
 * milliseconds. `headUrl` is kept apart from the beans and is only changed through `setHeadUrl`.
 */
package com.landalia.sharedevice.entity;

import android.text.TextUtils;

import com.landalia.t_saas.bean.http.IoTListGuestResponse;
import com.cydara.entity.GetGuestListResult;

import java.io.Serializable;

import app.datetime2.DateUtils;
import text.StringFormatter;

/**
 * 整合gGuest，gPerGuest，tGuest，tPreGuest四类分享数据
 */
public class GuestItemData implements Serializable {
    /* 无效权限 */
    public static final long INVALID_PERMISSION = -1;
    /**
     * A value outside 0..3 makes every getter return its fallback and makes `isInvalidShare`
     * return true.
     */
    public int dataType;//0:gGuest  1:gPerGuest  2:tGuest  3:tPreGuest

    /* 4个列表获取到的数据，都是用一个类对其进行存储 */
    public GetGuestListResult.GuestListBean gGuest;
    public GetGuestListResult.PreGuestListBean gPerGuest;
    public IoTListGuestResponse.Data.Guest tGuest;
    public IoTListGuestResponse.Data.PreGuest tPreGuest;
    /**
     * Not derived from any bean; starts as an empty string rather than null until `setHeadUrl` is
     * called.
     */
    private String headUrl = "";

    /**
     * @return 被分享(或将被分享)用户
     */
    public String getGuestId() {
        // Passing false means types 2 and 3 always return `guestId`, never `guestAccessId`.
        return getGuestId(false);
    }

    /**
     * 被分享(或将被分享)用户
     */
    public String getGuestId(boolean accessId) {
        // The flag only affects types 2 and 3: `guestAccessId` is returned when the flag is true
        // and the value is non-null and non-empty, otherwise `guestId`; types 0 and 1 ignore it.
        switch (dataType) {
            case 0:
                if (gGuest == null) return null;
                return gGuest.getGuestID();
            case 1:
                if (gPerGuest == null) return null;
                return gPerGuest.getGuestID();
            case 2:
                if (tGuest == null) return null;
                if (tGuest.guestAccessId != null && !tGuest.guestAccessId.isEmpty() && accessId) {
                    return tGuest.guestAccessId;
                }
                return tGuest.guestId;
            case 3:
                if (tPreGuest == null) return null;
                if (tPreGuest.guestAccessId != null && !tPreGuest.guestAccessId.isEmpty() && accessId) {
                    return tPreGuest.guestAccessId;
                }
                return tPreGuest.guestId;
        }
        return null;
    }

    /**
     * Falls back to the guest id when the display name is null or empty (`TextUtils.isEmpty`);
     * types 0/1 use the nickname, types 2/3 use `remarkName`.
     */
    public String getGuestName() {
        switch (dataType) {
            case 0:
                if (gGuest == null) return null;
                if (TextUtils.isEmpty(gGuest.getNickName())) return gGuest.getGuestID();
                return gGuest.getNickName();
            case 1:
                if (gPerGuest == null) return null;
                if (TextUtils.isEmpty(gPerGuest.getNickName())) return gPerGuest.getGuestID();
                return gPerGuest.getNickName();
            case 2:
                if (tGuest == null) return null;
                if (TextUtils.isEmpty(tGuest.remarkName)) return tGuest.guestId;
                return tGuest.remarkName;

            case 3:
                if (tPreGuest == null) return null;
                if (TextUtils.isEmpty(tPreGuest.remarkName)) return tPreGuest.guestId;
                return tPreGuest.remarkName;
        }
        return null;
    }

    /**
     * Type 0 already holds a numeric permission; types 1 to 3 hold strings parsed with
     * `INVALID_PERMISSION` (-1) given as the default value.
     */
    public long getPermission() {
        switch (dataType) {
            case 0:
                if (gGuest == null) return INVALID_PERMISSION;
                return gGuest.getPermission();
            case 1:
                if (gPerGuest == null) return INVALID_PERMISSION;
                return StringFormatter.parseLongOrDefault(gPerGuest.getPermission(), INVALID_PERMISSION);
            case 2:
                if (tGuest == null) return INVALID_PERMISSION;
                return StringFormatter.parseLongOrDefault(tGuest.permission, INVALID_PERMISSION);
            case 3:
                if (tPreGuest == null) return INVALID_PERMISSION;
                return StringFormatter.parseLongOrDefault(tPreGuest.permission, INVALID_PERMISSION);
        }
        return INVALID_PERMISSION;
    }

    /**
     * Returns milliseconds, or 0 for a null bean or unknown type; e.g. a `shareTime` of 1500 gives
     * 1500000.
     */
    public long getCreateTimeInLong() {
        switch (dataType) {
            case 0:
                if (gGuest == null) return 0;
                // The string is handed to `parseUtcToMillis` with the pattern `yyyy-MM-dd
                // HH:mm:ss`.
                return DateUtils.parseUtcToMillis(gGuest.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            case 1:
                if (gPerGuest == null) return 0;
                return DateUtils.parseUtcToMillis(gPerGuest.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            case 2:
                if (tGuest == null) return 0;
                // The `L` suffix keeps the multiplication in long arithmetic.
                return tGuest.shareTime * 1000L;
            case 3:
                if (tPreGuest == null) return 0;
                return tPreGuest.shareTime * 1000L;
        }
        return 0;
    }

    /**
     * Returns a local-time display string, or null for a null bean or unknown type.
     */
    public String getCreateTimeInStr() {
        switch (dataType) {
            case 0:
                if (gGuest == null) return null;
                String time1 = DateUtils.convertUtcToLocal(gGuest.getCreateTime(), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                // If the conversion yields null, the raw server string is shown unchanged rather
                // than nothing.
                return time1 == null ? gGuest.getCreateTime() : time1;
            case 1:
                if (gPerGuest == null) return null;
                String time2 = DateUtils.convertUtcToLocal(gPerGuest.getCreateTime(), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                return time2 == null ? gPerGuest.getCreateTime() : time2;
            case 2:
                if (tGuest == null) return null;
                // Seconds are turned into milliseconds before formatting, as in
                // `getCreateTimeInLong`.
                return DateUtils.formatTimestampLocal(tGuest.shareTime * 1000L, "yyyy-MM-dd HH:mm:ss");
            case 3:
                if (tPreGuest == null) return null;
                return DateUtils.formatTimestampLocal(tPreGuest.shareTime * 1000L, "yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * A share counts as invalid when the selected bean is null or the type is unknown.
     */
    public boolean isInvalidShare() {
        switch (dataType) {
            case 0:
                return gGuest == null;
            case 1:
                return gPerGuest == null;
            case 2:
                return tGuest == null;
            case 3:
                if (tPreGuest == null) return true;
                // Only type 3 has an extra rule: a `shareType` of 4 also marks it invalid.
                return tPreGuest.shareType == 4;
        }
        return true;
    }

    @Override
    public String toString() {
        return "GuestItemData{" +
                "dataType=" + dataType +
                ", gGuest=" + gGuest +
                ", gPerGuest=" + gPerGuest +
                ", tGuest=" + tGuest +
                ", tPreGuest=" + tPreGuest +
                '}';
    }
}
