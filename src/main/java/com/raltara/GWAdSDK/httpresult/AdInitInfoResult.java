/*
 * Holds the result of the init-info call: the inherited code and msg, a request id, and a
 * DataBean. The DataBean nests a list of ad spaces, and each ad space has its own list of ad
 * sources. The beans only carry values through getters and setters with no checks, so any field
 * never set keeps its Java default (0, or null for strings and lists). The outer toString gives
 * JSON of the whole tree through Gson, while the nested toStrings build a shorter text by hand. An
 * instance is what GwAdGlobalListener.onLoadInitInfo receives.
 */
package com.raltara.GWAdSDK.httpresult;

import com.google.gson.Gson;

import java.util.List;

/**
 * code and msg are declared in BaseWebResult; the overrides below only read and write those
 * inherited fields.
 */
public class AdInitInfoResult extends BaseWebResult{
    private String requestId;
    /**
     * Null until setData is called, so a caller of getData must check it before reaching into the
     * nested lists.
     */
    private DataBean data;

    @Override
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Builds a new Gson on each call and serializes this object, including the inherited code and
     * msg and the whole DataBean tree. Gson skips null fields by default, so an unset requestId or
     * data is left out of the JSON rather than printed as null.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static class DataBean {

        private int eliminateAdv;
        private String privilegeUrl;
        private int tabShowFlag;
        private long requestTime;
        private int uploadSplitTime;
        private int requestSplitTime;
        /**
         * One entry per ad space, kept in the order the setter received them; null if never set.
         */
        private List<AdvSpaceSourceListBean> advSpaceSourceList;

        public List<AdvSpaceSourceListBean> getAdvSpaceSourceList() {
            return advSpaceSourceList;
        }

        public int getEliminateAdv() {
            return eliminateAdv;
        }

        public String getPrivilegeUrl() {
            return privilegeUrl;
        }

        public int getRequestSplitTime() {
            return requestSplitTime;
        }

        public long getRequestTime() {
            return requestTime;
        }

        public int getTabShowFlag() {
            return tabShowFlag;
        }

        public int getUploadSplitTime() {
            return uploadSplitTime;
        }

        public void setAdvSpaceSourceList(List<AdvSpaceSourceListBean> advSpaceSourceList) {
            this.advSpaceSourceList = advSpaceSourceList;
        }

        public void setEliminateAdv(int eliminateAdv) {
            this.eliminateAdv = eliminateAdv;
        }

        public void setPrivilegeUrl(String privilegeUrl) {
            this.privilegeUrl = privilegeUrl;
        }

        public void setRequestSplitTime(int requestSplitTime) {
            this.requestSplitTime = requestSplitTime;
        }

        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }

        public void setTabShowFlag(int tabShowFlag) {
            this.tabShowFlag = tabShowFlag;
        }

        public void setUploadSplitTime(int uploadSplitTime) {
            this.uploadSplitTime = uploadSplitTime;
        }

        /**
         * Leaves out eliminateAdv and privilegeUrl, so these two never appear in text built from
         * it. The list is printed through each element's own toString, and an empty list prints as
         * advSpaceSourceList=[].
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "requestTime=" + requestTime +
                    ", requestSplitTime=" + requestSplitTime +
                    ", uploadSplitTime=" + uploadSplitTime +
                    ", tabShowFlag=" + tabShowFlag +
                    ", advSpaceSourceList=" + advSpaceSourceList +
                    '}';
        }

        /**
         * One ad space: its id, type and version, plus the list of sources attached to it.
         */
        public static class AdvSpaceSourceListBean {

            private int advSpaceId;
            private int advSpaceType;
            private int version;
            /**
             * Null if never set; the getter returns the stored list itself, not a copy.
             */
            private List<AdvSourceListBean> advSourceList;

            public List<AdvSourceListBean> getAdvSourceList() {
                return advSourceList;
            }

            public int getAdvSpaceId() {
                return advSpaceId;
            }

            public int getAdvSpaceType() {
                return advSpaceType;
            }

            public int getVersion() {
                return version;
            }

            public void setAdvSourceList(List<AdvSourceListBean> advSourceList) {
                this.advSourceList = advSourceList;
            }

            public void setAdvSpaceId(int advSpaceId) {
                this.advSpaceId = advSpaceId;
            }

            public void setAdvSpaceType(int advSpaceType) {
                this.advSpaceType = advSpaceType;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            /**
             * One ad source entry; platform and the two third-party ids are plain values stored by
             * the setters without validation.
             */
            public static class AdvSourceListBean {

                private int advSourceId;
                private String advSourceNick;
                private int id;
                private int platform;
                private String thirdAdvId;
                private String thirdAppId;

                public int getAdvSourceId() {
                    return advSourceId;
                }

                public String getAdvSourceNick() {
                    return advSourceNick;
                }

                public int getId() {
                    return id;
                }

                public int getPlatform() {
                    return platform;
                }

                public String getThirdAdvId() {
                    return thirdAdvId;
                }

                public String getThirdAppId() {
                    return thirdAppId;
                }

                public void setAdvSourceId(int advSourceId) {
                    this.advSourceId = advSourceId;
                }

                public void setAdvSourceNick(String advSourceNick) {
                    this.advSourceNick = advSourceNick;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setPlatform(int platform) {
                    this.platform = platform;
                }

                public void setThirdAdvId(String thirdAdvId) {
                    this.thirdAdvId = thirdAdvId;
                }

                public void setThirdAppId(String thirdAppId) {
                    this.thirdAppId = thirdAppId;
                }

                /**
                 * id is wrapped in single quotes even though it is an int, so an id of 7 prints as
                 * id='7', while advSourceId and platform print bare.
                 */
                @Override
                public String toString() {
                    return "AdvSourceListBean{" +
                            "id='" + id + '\'' +
                            ", advSourceId=" + advSourceId +
                            ", platform=" + platform +
                            ", advSourceNick='" + advSourceNick + '\'' +
                            ", thirdAppId='" + thirdAppId + '\'' +
                            ", thirdAdvId='" + thirdAdvId + '\'' +
                            '}';
                }
            }

            /**
             * Embeds each source's toString inside the list text, so a whole space prints on one
             * line with its sources in list order.
             */
            @Override
            public String toString() {
                return "AdvSpaceSourceListBean{" +
                        "advSpaceId=" + advSpaceId +
                        ", advSpaceType=" + advSpaceType +
                        ", version=" + version +
                        ", advSourceList=" + advSourceList +
                        '}';
            }
        }
    }
}
