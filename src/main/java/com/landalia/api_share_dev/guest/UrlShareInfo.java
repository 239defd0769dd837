/*
 * Serializable holder for the fields of a share or login link: callers fill its public fields and
 * read them back through getters and type checks. mType picks the link kind by text comparison
 * against "1", "2", "3" or "pcLogin", and isShareUrl accepts the first two. isNewShareUrl looks at
 * mPermission instead of mType.
 */
package com.landalia.api_share_dev.guest;

import android.text.TextUtils;

import java.io.Serializable;

import app.device.permission.DevicePermissionUtils;

public class UrlShareInfo implements Serializable {
    public static final String SCHEME_HOST_APP_NATIVE_URL = "AppNativeUrl";
    public static final String PC_LOGIN_TAG = "login.vendor.example";
    public static final String TAG = "UrlShareInfo";
    /**
     * String fields start empty and long fields start at 0, so an unset field reads as empty or 0
     * rather than null.
     */
    public String mUrl = "";
    public String mSchemeHostPath = "";
    public String mInviteCode = "";
    public String mSharerName = "";
    public String mDeviceId = "";
    public String mType = "";

    public String mPcLoginToken = "";

    public long mExpireTime = 0L;
    public long mOperatorTime = 0L;
    public long mPermission = 0L;

    public String getDeviceId() {
        return mDeviceId;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public String getInviteCode() {
        return mInviteCode;
    }

    public long getOperateTime() {
        return mOperatorTime;
    }

    public String getPcLoginToken() {
        return mPcLoginToken;
    }

    public long getPermission() {
        return mPermission;
    }

    public String getSchemeHostPath() {
        return mSchemeHostPath;
    }

    public String getSharerName() {
        return mSharerName;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isChangedPermissionInfoUrl() {
        // TextUtils.equals accepts null, so a null mType matches no type and every type check
        // returns false.
        return TextUtils.equals(this.mType, "3");
    }

    public boolean isGShareUrl() {
        return TextUtils.equals(this.mType, "1");
    }

    /**
     * 是否新版分享逻辑
     *
     * @return：新版分享返回true,否则返回false
     */
    public boolean isNewShareUrl() {
        // A zero mask returns false before the bit test runs.
        return (mPermission != 0) && DevicePermissionUtils.INSTANCE.isBit2Set(mPermission);
    }

    public boolean isIotShareUrl() {
        return TextUtils.equals(this.mType, "2");
    }

    public boolean isPcLoginUrl() {
        return TextUtils.equals(this.mType, "pcLogin");
    }

    public boolean isShareUrl() {
        // E.g. mType "2" returns true, while "3" or "pcLogin" return false.
        return isGShareUrl() || isIotShareUrl();
    }

    @Override
    public String toString() {
        return "UrlShareInfo{" +
                "mUrl='" + mUrl + '\'' +
                ", mSchemeHostPath='" + mSchemeHostPath + '\'' +
                ", mInviteCode='" + mInviteCode + '\'' +
                ", mSharerName='" + mSharerName + '\'' +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mType='" + mType + '\'' +
                ", mPcLoginToken='" + mPcLoginToken + '\'' +
                ", mExpireTime=" + mExpireTime +
                ", mOperatorTime=" + mOperatorTime +
                ", mPermission=" + mPermission +
                '}';
    }
}
