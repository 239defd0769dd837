package com.cydara.entity;

import java.util.List;

/**
 * Which devices of the account have cloud storage (status) and cloud events (eventStatus).
 */
public class SupportVasResult extends HttpResult {
    public List<DataBean> data;

    public static class DataBean {
        public String deviceId;
        public String deviceName;
        public String area;
        public String areaSupport;
        public String status;
        public String eventStatus;
    }
}
