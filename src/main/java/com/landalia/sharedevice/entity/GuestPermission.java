/*
 * Holds a guest's permissions as a bitmask, plus a type flag (0 for G, 1 for T) and a second mask
 * of bits the firmware supports. Bits are read and written by index. The one-argument constructor
 * leaves the support mask at 0, so `isSupport` is false for every index. The constants give
 * default support masks and the index range for each type.
 */
package com.landalia.sharedevice.entity;

import java.io.Serializable;

/**
 * 用户权限信息
 */
public class GuestPermission implements Serializable {
    private int mPermissionType;//权限类型 0:G权限  1:t权限
    private long mPermission;
    private long mSupportPermission;//bit'v'==1,对应权限支持

    /**
     * Bits 4, 5 and 6 make 16 + 32 + 64 = 112.
     */
    public static final Long T_DEFAULT_SUPPORT_PERMISSION = (long) (Math.pow(2, 4) + Math.pow(2, 5) + Math.pow(2, 6));
    /**
     * Bits 0 and 2 to 8 make 1 + 4 + 8 + 16 + 32 + 64 + 128 + 256 = 509.
     */
    public static final Long G_DEFAULT_SUPPORT_PERMISSION = (long) (Math.pow(2, 0) + Math.pow(2, 2) + Math.pow(2, 3) + Math.pow(2, 4) + Math.pow(2, 5) + Math.pow(2, 6) + Math.pow(2, 7) + Math.pow(2, 8));
    /**
     * Bits 0 and 2 make 1 + 4 = 5.
     */
    public static final Long G_OLD_DEFAULT_SUPPORT_PERMISSION = (long) (Math.pow(2, 0) + Math.pow(2, 2));

    /**
     * These match the T default's bits 4..6 and the G default's bits 2..8.
     */
    public static final int T_START_PERMISSION_INDEX = 4; //起始权限
    public static final int T_END_PERMISSION_INDEX = 6; //结尾权限
    public static final int G_START_PERMISSION_INDEX = 2; //起始权限
    public static final int G_END_PERMISSION_INDEX = 8; //结尾权限

    public GuestPermission(long permission) {
        mPermissionType = 0;
        mPermission = permission;
    }

    public GuestPermission(int permissionType, long permission, long supportPermission) {
        mPermissionType = permissionType;
        mPermission = permission;
        mSupportPermission = supportPermission;
    }

    public int getItemPermission(int index) {
        // Shifts the bit down and masks it, so the result is 0 or 1; e.g. mask 5 (binary 101)
        // gives 1 at index 2 and 0 at index 1.
        return (int) ((mPermission >> index) & 1L);
    }

    public void setItemPermission(int index, int permissionValue) {
        long item = (long) (Math.pow(2, index));

        // A value of 1 ORs the bit in; any other value clears it.
        if (permissionValue == 1) {
            mPermission = (permissionValue << index) | mPermission;
        } else {
            // `Long.MAX_VALUE` minus 2^index has bits 0..62 set except bit `index`, so the AND
            // clears that bit; e.g. 7 with index 1 gives 5.
            mPermission = (Long.MAX_VALUE - item) & mPermission;
        }
    }

    /**
     * @return 获取当前支持限制权限
     */
    public long getPermission() {
        return mPermission;
    }

    /**
     * @return 判断当前传入的权限固件是否支持，固件上的权限值从0开始
     */
    public boolean isSupport(int index) {
        // Same shift-and-mask as `getItemPermission`, but on the support mask.
        return ((mSupportPermission >> index) & 1L) == 1;
    }

    public boolean isGPermission() {
        return mPermissionType == 0;
    }

    public boolean isTPermission() {
        return mPermissionType == 1;
    }

    public int getPermissionType() {
        return mPermissionType;
    }

    @Override
    public String toString() {
        return "GuestPermission{" +
                "mPermissionType=" + mPermissionType +
                ", mPermission=" + mPermission +
                ", mSupportPermission=" + mSupportPermission +
                '}';
    }
}
