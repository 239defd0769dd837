/*
 * Holds one ad-server reply: a status code, a message and a request id at the top, and in DataBean
 * the ad's id, title, type numbers, media and link URLs and an extension name. Every field is
 * private with a getter, and setExtendName is the only setter, so extendName is the one value a
 * caller can change once the object exists.
 */
package com.raltara.gwAdvertise.httpentity;

/**
 * The ad server's answer for one of the app's own ads: code 0 with the ad in data, or no ad.
 */
public class GwAdInfoEntity {
    private int code;
    private String msg;
    private String requestId;
    /**
     * Nothing in this class fills data, so a caller should check getData for null before reading
     * the ad's fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int advId;
        private String title;
        private int advType;
        private int openWayType;
        private int fileType;
        private String url;
        private String linkUrl;
        private String extendName;

        public int getAdvId() {
            return advId;
        }

        public String getTitle() {
            return title;
        }

        public int getAdvType() {
            return advType;
        }

        public int getOpenWayType() {
            return openWayType;
        }

        public int getFileType() {
            return fileType;
        }

        public String getUrl() {
            return url;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getExtendName() {
            return extendName;
        }

        public void setExtendName(String extendName) {
            this.extendName = extendName;
        }
    }
}
