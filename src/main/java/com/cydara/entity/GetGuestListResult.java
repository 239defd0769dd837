/*
 * Holds a guest list response: the current guests, the pending guests, and the counts that came
 * with them as text. From these it works out how many more guests can be added. The guest count is
 * the size of GuestList when that list is present, and GuestCount is parsed only when the list is
 * null. getCanShareCount combines that count with the parsed GuestMax and the size of the pending
 * list. Guests are matched by GuestID alone through the equals and hashCode of GuestListBean, and
 * removeGuest depends on that matching.
 */
package com.cydara.entity;

import android.text.TextUtils;
import android.util.Log;

import com.landalia.lib_json_kit.IJsonEntity;

import java.io.Serializable;
import java.util.ArrayList;

import app.numparse.NumberParser;

import logging.Logger2;

public class GetGuestListResult extends HttpResult implements Serializable {

    private ArrayList<GuestListBean> GuestList;

    /**
     * Count from the response as text. It is read only when GuestList is null, so once a list is
     * set, the list's size takes precedence over this value.
     */
    private String GuestCount = "0";
    /**
     * Parsed on every call to getGuestMax. With this default of "10" and no guests or pending
     * guests, getCanShareCount gives 10.
     */
    private String GuestMax = "10"; // 最大好友数目
    private int CanShareCount;
    /**
     * Pending guests. A null list counts as zero in getPreGuestCount.
     */
    private ArrayList<PreGuestListBean> PreGuestList;

    /**
     * Free slots are the maximum minus current guests minus pending guests, clamped at zero. With
     * GuestMax "10", 3 guests and 2 pending, the result is 5; with 9 guests and 2 pending, the raw
     * value -1 becomes 0.
     */
    public int getCanShareCount() {
        return Math.max(getGuestMax() - getGuestCount() - getPreGuestCount(),0);
    }

    /**
     * Uses the list size whenever the list exists, even if it is empty, and parses GuestCount only
     * when the list is null. An empty list together with GuestCount "4" therefore gives 0.
     */
    public int getGuestCount() {
        if (GuestList != null) {
            return GuestList.size();
        } else {
            try {
                return NumberParser.INSTANCE.parseIntSafe(GuestCount);
            } catch (NumberFormatException e) {
                Logger2.debug("cydara", "NumberFormatException getGuestCount error :" + GuestCount);
                return 0;
            }
        }

    }

    public ArrayList<GuestListBean> getGuestList() {
        return GuestList;
    }

    /**
     * A parse failure gives 0 here, and getCanShareCount then clamps its result to 0.
     */
    public int getGuestMax() {
        try {
            return NumberParser.INSTANCE.parseIntSafe(GuestMax);
        } catch (NumberFormatException e) {
            Log.e("cydara", "NumberFormatException getGuestMax error :" + GuestMax);
            return 0;
        }
    }

    public int getPreGuestCount() {
        if (PreGuestList != null) return PreGuestList.size();
        return 0;
    }

    public ArrayList<PreGuestListBean> getPreGuestList() {
        return PreGuestList;
    }

    /**
     * Removes the first entry whose GuestID matches the given bean's, using GuestListBean.equals.
     * Nothing happens when the list is null or empty, or when the bean has no GuestID.
     */
    public void removeGuest(GuestListBean bean) {
        if (GuestList != null && GuestList.size() > 0) {
            GuestList.remove(bean);
        }
    }

    public void setCanShareCount(int canShareCount) {
        CanShareCount = canShareCount;
    }

    public void setGuestCount(String guestCount) {
        GuestCount = guestCount;
    }

    public void setGuestList(ArrayList<GuestListBean> guestList) {
        GuestList = guestList;
    }

    public void setGuestMax(String guestMax) {
        GuestMax = guestMax;
    }

    public void setPreGuestList(ArrayList<PreGuestListBean> preGuestList) {
        PreGuestList = preGuestList;
    }

    @Override
    public String toString() {
        // Leaves out GuestMax and the pending list.
        return "GetGuestListResult{" +
                super.toString() +
                "GuestCount='" + GuestCount + '\'' +
                ", GuestList=" + GuestList +
                '}';
    }

    /**
     * Guest status codes as int constants. The class has no fields, so an instance carries no
     * data.
     */
    public static class Status implements IJsonEntity,Serializable{
        public static final int DEFAUlT = 0;// 0缺省；
        public static final int NEW_ADD = 1;//新增好友；
        public static final int ALREADY_PULL = 2;//已经拉取；
        public static final int READ = 3;// 被阅读；
        public static final int REJECT = 4;// 拒绝
        public static final int IGNORE = 5;// 忽略

    }

    /**
     * A guest entry identified by its GuestID. Every value is kept as text, and the numeric
     * getters parse it on each call.
     */
    public static class GuestListBean implements Serializable, IJsonEntity {
        @Override
        public boolean equals(Object guest2) {

            if (guest2 == null) return false;
            if (guest2 instanceof GuestListBean) {
                GuestListBean bean2 = (GuestListBean) guest2;
                // Equal only to another GuestListBean with the same non-empty GuestID, so a bean
                // with a null or empty ID matches nothing.
                if (TextUtils.isEmpty(this.GuestID) || TextUtils.isEmpty(bean2.GuestID)) return false;
                return this.GuestID.equals(bean2.getGuestID());
            }
            return false;
        }

        private String GuestID;
        private String ImageID;
        private String ImageURL;
        private String Permission;
        private String Name;
        private String CreateTime;
        private String Status;
        private String NickName;
        private String SupportPermission;

        public String getCreateTime() {
            return CreateTime;
        }

        public String getGuestID() {
            return GuestID;
        }

        public String getImageID() {
            return ImageID;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public String getName() {
            return Name;
        }

        public String getNickName() {
            return NickName;
        }

        /**
         * Parsed from the text on each call and returned as a long.
         */
        public long getPermission() {
            return NumberParser.INSTANCE.parseLongSafe(Permission);
        }

        public int getStatus() {
            // A NumberFormatException from the parser gives 0, the same value as Status.DEFAUlT.
            try {
                return NumberParser.INSTANCE.parseIntSafe(Status);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public long getSupportPermission() {
            try {
                return NumberParser.INSTANCE.parseLongSafe(SupportPermission);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public int hashCode() {
            // Empty IDs hash to 0 and other IDs use the string's hash. Equal beans must share a
            // non-empty GuestID, so they always hash the same, as hash-based collections require.
            if (TextUtils.isEmpty(GuestID)) return 0;
            return GuestID.hashCode();
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setGuestID(String guestID) {
            GuestID = guestID;
        }

        public void setImageID(String imageID) {
            ImageID = imageID;
        }

        public void setImageURL(String imageURL) {
            ImageURL = imageURL;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public void setPermission(String permission) {
            Permission = permission;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public void setSupportPermission(String supportPermission) {
            SupportPermission = supportPermission;
        }

        @Override
        public String toString() {
            return "GuestListBean{" +
                    "GuestID='" + GuestID + '\'' +
                    ", ImageID='" + ImageID + '\'' +
                    ", ImageURL='" + ImageURL + '\'' +
                    ", Permission='" + Permission + '\'' +
                    ", Name='" + Name + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", Status='" + Status + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", SupportPermission='" + SupportPermission + '\'' +
                    '}';
        }
    }

    /**
     * A pending guest. Unlike GuestListBean, it returns Permission as text, and since equals is
     * not overridden, it compares by reference.
     */
    public static class PreGuestListBean implements Serializable, IJsonEntity {

        private String GuestID;
        private String Permission;
        private String CreateTime;
        private String NickName;

        public String getCreateTime() {
            return CreateTime;
        }

        public String getGuestID() {
            return GuestID;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPermission() {
            return Permission;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setGuestID(String guestID) {
            GuestID = guestID;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public void setPermission(String permission) {
            Permission = permission;
        }

        @Override
        public String toString() {
            return "PreGuestListBean{" +
                    "GuestID='" + GuestID + '\'' +
                    ", Permission='" + Permission + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", NickName='" + NickName + '\'' +
                    '}';
        }
    }
}
