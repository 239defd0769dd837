/*
 * System message response. A Data read from "data" holds three lists, mapped from the JSON keys
 * "h5ver", "notice" and "banner", whose entries are H5DoMain, Notice and Banner. Besides their
 * annotated server fields, Banner and Notice keep a jumpType that starts at -1, and Notice keeps
 * an isHaveShow flag that starts false. These have no SerializedName, and callers change them
 * through setters after parsing. Banner is Comparable, but its compareTo only checks whether tag,
 * url and picUrl are equal.
 */
package com.landalia.t_saas.bean.http;

import android.text.TextUtils;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SystemMessage extends HttpResult {

    /**
     * Null when the response has no "data" key; getData returns it as is.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints code and msg from HttpResult and then data; the nested toString calls print every
        // list entry.
        return "SystemMessage{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements IJsonEntity{
        /**
         * Each of the three lists stays null, not empty, when its key is missing, and the getters
         * return it as is.
         */
        @SerializedName("h5ver")
        private List<H5DoMain> h5DoMains;


        /**
         * Filled from the key "notice" into the Notice list.
         */
        @SerializedName("notice")
        private List<Notice> notices;


        /**
         * Filled from the key "banner" into the Banner list.
         */
        @SerializedName("banner")
        private List<Banner> banners;

        public List<Banner> getBanners() {
            return banners;
        }

        public List<H5DoMain> getH5DoMains() {
            return h5DoMains;
        }

        public List<Notice> getNotices() {
            return notices;
        }

        /**
         * The setters replace the list reference itself; the old list is not copied or merged.
         */
        public void setBanners(List<Banner> banners) {
            this.banners = banners;
        }

        public void setH5DoMains(List<H5DoMain> h5DoMains) {
            this.h5DoMains = h5DoMains;
        }

        public void setNotices(List<Notice> notices) {
            this.notices = notices;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "h5DoMains=" + h5DoMains +
                    ", notices=" + notices +
                    ", banners=" + banners +
                    '}';
        }

        /**
         * Server fields come from "tag", "url", "picUrl", "noticeTag" and "title". jumpType is
         * local state with no SerializedName.
         */
        public static class Banner implements IJsonEntity, Comparable<Banner> {

            @SerializedName("tag")
            private String tag;

            @SerializedName("url")
            private String url;

            @SerializedName("picUrl")
            private String picUrl;

            @SerializedName("noticeTag")
            private String noticeTag;

            @SerializedName("title")
            private String title;

            //本地
            private int jumpType = -1;

            /**
             * Returns -1 until setJumpType is called, unless the parsed JSON had a "jumpType" key.
             */
            public int getJumpType() {
                return jumpType;
            }

            public String getNoticeTag() {
                return noticeTag;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getTag() {
                return tag;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setNoticeTag(String noticeTag) {
                this.noticeTag = noticeTag;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Includes the local jumpType alongside the server fields.
             */
            @Override
            public String toString() {
                return "Banner{" +
                        "tag='" + tag + '\'' +
                        ", url='" + url + '\'' +
                        ", picUrl='" + picUrl + '\'' +
                        ", noticeTag='" + noticeTag + '\'' +
                        ", title='" + title + '\'' +
                        ", jumpType=" + jumpType +
                        '}';
            }

            /**
             * Returns only -1 or 0. It gives 0 when tag, url and picUrl all match under
             * TextUtils.equals, and -1 otherwise or for a null argument; title, noticeTag and
             * jumpType are ignored. Since it never returns a positive value, a.compareTo(b) and
             * b.compareTo(a) are both -1 for differing banners, so it acts as an equality test
             * rather than an order.
             */
            @Override
            public int compareTo(Banner banner) {
                // A null argument gives -1 instead of throwing.
                if (banner == null) {
                    return -1;
                } else {
                    // TextUtils.equals counts two nulls as equal, so two banners that both lack a
                    // tag pass this check.
                    if(!TextUtils.equals(this.tag,banner.tag)){
                        return -1;
                    }
                    if(!TextUtils.equals(this.url,banner.url)){
                        return -1;
                    }
                    // picUrl is the last field compared; a banner whose title differs still
                    // compares as 0.
                    if(!TextUtils.equals(this.picUrl,banner.picUrl)){
                        return -1;
                    }
                    // Reached only when all three fields match.
                    return 0;
                }
            }
        }

        /**
         * Server fields come from "tag", "url", "iconUrl", "title" and "showOpt"; isHaveShow and
         * jumpType are local state without SerializedName.
         */
        public static class Notice implements IJsonEntity {

            @SerializedName("tag")
            private String tag;

            @SerializedName("url")
            private String url;

            @SerializedName("iconUrl")
            private String iconUrl;

            @SerializedName("title")
            private String title;

            /**
             * Read as an int and returned unchanged by isShowOpt.
             */
            @SerializedName("showOpt")
            private int showOpt;

            /**
             * False after parsing unless the JSON carries a key named isHaveShow; changed only
             * through setHaveShow.
             */
            private boolean isHaveShow;

            /**
             * Starts at -1, the same as the jumpType of Banner.
             */
            private int jumpType = -1;


            public String getIconUrl() {
                return iconUrl;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getTag() {
                return tag;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public boolean isHaveShow() {
                return isHaveShow;
            }

            public int isShowOpt() {
                return showOpt;
            }

            public void setHaveShow(boolean haveShow) {
                isHaveShow = haveShow;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setShowOpt(int showOpt) {
                this.showOpt = showOpt;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "Notice{" +
                        "tag='" + tag + '\'' +
                        ", url='" + url + '\'' +
                        ", iconUrl='" + iconUrl + '\'' +
                        ", title='" + title + '\'' +
                        ", showOpt=" + showOpt +
                        ", isHaveShow=" + isHaveShow +
                        ", jumpType=" + jumpType +
                        '}';
            }
        }

        /**
         * Pairs a url with a tag from the "h5ver" list, and carries no logic beyond its accessors.
         */
        public static class H5DoMain implements IJsonEntity {

            @SerializedName("url")
            private String url;

            @SerializedName("tag")
            private String tag;

            public String getTag() {
                return tag;
            }

            public String getUrl() {
                return url;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "H5DoMain{" +
                        "tag='" + tag + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }
}
