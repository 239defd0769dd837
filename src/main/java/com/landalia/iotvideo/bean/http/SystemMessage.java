/*
 * Gson model for a system-message reply. The "data" object splits into three lists: H5DoMain
 * tag/url pairs, Notice entries and Banner entries. SystemMessage adds this payload to the code
 * and msg it inherits from HttpResult. Each list may be null when its key is absent. The class
 * also holds int constants naming which screen shows a dialog, and string tags in NoticeTag.
 */
package com.landalia.iotvideo.bean.http;

import com.google.gson.annotations.SerializedName;
import com.cydara.entity.HttpResult;

import java.util.List;

/**
 * code and msg come from HttpResult and are printed by toString next to data.
 */
public class SystemMessage extends HttpResult {

    /**
     * Int codes 0 to 4, where 0 means no dialog and each other value names one screen.
     */
    public static final int TYPE_NOT_SHOW_DIALOG = 0;
    public static final int TYPE_HOME_SHOW_DIALOG = 1;
    public static final int TYPE_MONITOR_SHOW_DIALOG = 2;
    public static final int TYPE_KEYBOARD_SHOW_DIALOG = 3;
    public static final int TYPE_MY_SHOW_DIALOG = 4;

    /**
     * Gson fills this from the "data" key; it stays null when that key is missing from the reply.
     */
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null" through string concatenation, so this does not
        // throw on a partly filled reply.
        return "SystemMessage{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Holds three independent lists; any of them is null when its JSON key is absent, and an empty
     * array gives an empty list.
     */
    public static class Data {

        /**
         * The Java name differs from the JSON key "h5ver". Renaming the field is harmless, but the
         * annotation value must keep matching the server key.
         */
        @SerializedName("h5ver")
        public List<H5DoMain> h5DoMains;
        @SerializedName("notice")
        public List<Notice> notices;
        @SerializedName("banner")
        public List<Banner> banners;

        public List<Banner> getBanners() {
            return banners;
        }

        public List<H5DoMain> getH5DoMains() {
            return h5DoMains;
        }

        public List<Notice> getNotices() {
            return notices;
        }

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

        public static class H5DoMain {
            @SerializedName("tag")
            public String tag;
            @SerializedName("url")
            public String url;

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

        /**
         * One notice carrying a tag, a link url, an icon url, a title and an int display option.
         */
        public static class Notice {
            @SerializedName("tag")
            public String tag;
            @SerializedName("url")
            public String url;
            @SerializedName("iconUrl")
            public String iconUrl;
            @SerializedName("title")
            public String title;
            /**
             * showOpt is an int even though its getter is named isShowOpt, so callers compare it
             * against values rather than treat it as a flag.
             */
            @SerializedName("showOpt")
            public int showOpt;

            public String getIconUrl() {
                return iconUrl;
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

            /**
             * Returns the raw int, for example 2, not a boolean.
             */
            public int isShowOpt() {
                return showOpt;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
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
                        '}';
            }
        }

        /**
         * One banner holding a tag, a link url and the url of its picture.
         */
        public static class Banner {
            @SerializedName("tag")
            public String tag;
            @SerializedName("url")
            public String url;
            @SerializedName("picUrl")
            public String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public String getTag() {
                return tag;
            }

            public String getUrl() {
                return url;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "Banner{" +
                        "tag='" + tag + '\'' +
                        ", url='" + url + '\'' +
                        ", picUrl='" + picUrl + '\'' +
                        '}';
            }
        }

    }

    /**
     * Interface fields are implicitly public static final. TAG_SYSMAINTANCE holds the exact text
     * "SysMaintance", so any string compared with it must use that spelling.
     */
    public interface NoticeTag {
        String TAG_APPUPGRADE = "AppUpgrade";
        String TAG_PROMOTION = "Promotion";
        String TAG_SYSMAINTANCE = "SysMaintance";
        String TAG_RENEWTIPS = "RenewTips";
    }

}
