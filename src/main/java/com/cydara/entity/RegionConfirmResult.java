/*
 * Holds a region confirmation response: a request ID and a nested DataBean whose only field is an
 * area string. Reading the area through getData().getArea() requires data to be non-null.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

public class RegionConfirmResult extends HttpResult {
    private String requestId;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "RegionConfirmResult{" +
                "requestId='" + requestId + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Nested payload with a single area value. Its toString is embedded in the outer toString.
     */
    public static class DataBean implements IJsonEntity {
        private String area;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "area='" + area + '\'' +
                    '}';
        }
    }
}
