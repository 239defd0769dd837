package com.cydara.entity;

import java.util.List;

/**
 * Which devices of the account support AI detection.
 */
public class SupportAIResult extends HttpResult {
    public List<DataBean> data;

    public static class DataBean {
        public String deviceId;
        public String deviceName;
        public String area;
        public String areaSupport;
        public int support;
    }
}
